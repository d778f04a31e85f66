package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad. There is no ad network here, so a load never
 * fills: each request tells the listener through onAdFailedToLoad that it failed.
 */
public class InterstitialAd {
    /** The ad service's "no fill" error code. */
    public static final int NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** With no ad network the ad unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** It never fills. */
    public void loadAd(AdRequest request) {
        // Fails synchronously inside loadAd; the real SDK loads asynchronously and calls back
        // later.
        if (listener != null) {
            listener.onAdFailedToLoad(NO_FILL);
        }
    }
}
