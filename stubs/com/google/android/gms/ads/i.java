package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad. There is no ad network here, so a load never
 * fills: each request tells the listener through a(int) that it failed.
 */
public class i {
    /** The ad service's "no fill" error code. */
    public static final int NO_FILL = 3;

    private AdListener listener;

    public i(Context context) {
    }

    /** Sets the ad unit id; with no ad network it is not used. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: it never fills. */
    public void a(d_2 request) {
        if (listener != null) {
            listener.a(NO_FILL);
        }
    }
}
