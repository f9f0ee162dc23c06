/* Stand-in for the ad service's SDK (see AdRequest): a full-screen ad, used up once shown. */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.IntConsumer;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        }, new IntConsumer() {
            @Override
            public void accept(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the blank ad, which the user closes at once. */
    public void show() {
        if (loaded) {
            loaded = false;
            // Only onAdClosed is reported; the SDK also calls onAdOpened when the ad appears, a
            // callback this AdListener lacks.
            adListener.onAdClosed();
        }
    }
}
