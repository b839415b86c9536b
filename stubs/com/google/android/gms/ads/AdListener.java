package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not the real SDK): the callbacks that the app overrides,
 * each doing nothing by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
