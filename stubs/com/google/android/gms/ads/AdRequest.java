/*
 * Stand-in for the ad service's SDK, which is not rebuilt here. Every request is filled with a
 * blank ad, answered after a short delay on the main looper, never from inside loadAd. As the
 * service does, it fails a request that has no ad unit id or that is made without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final long ANSWER_DELAY_MILLIS = 500;

    private AdRequest() {
    }

    /** Answers this request for the given ad unit: filled, or failed with an error code. */
    public void answer(final Context context, final String adUnitId, final Runnable onFilled, final IntConsumer onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (TextUtils.isEmpty(adUnitId)) {
                    onFailed.accept(ERROR_CODE_INVALID_REQUEST);
                } else if (network == null || !network.isConnected()) {
                    onFailed.accept(ERROR_CODE_NETWORK_ERROR);
                } else {
                    onFilled.run();
                }
            }
        }, ANSWER_DELAY_MILLIS);
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            // A blank ad is the same on every device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
