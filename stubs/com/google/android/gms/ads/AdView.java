/* Stand-in for the ad service's SDK (see AdRequest): a banner that shows a blank ad of its size. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.function.IntConsumer;

/**
 * Extends View here, where the SDK's AdView is a ViewGroup that holds the ad's own content.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(getContext(), adUnitId, new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        }, new IntConsumer() {
            @Override
            public void accept(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
