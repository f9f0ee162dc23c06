/* Stand-in for the ad service's SDK (see AdRequest): the callbacks of a banner or full-screen ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
