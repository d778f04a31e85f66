package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (there is no ad network here). Every callback does
 * nothing unless overridden; the stand-in's interstitial only ever calls onAdFailedToLoad.
 */
public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
