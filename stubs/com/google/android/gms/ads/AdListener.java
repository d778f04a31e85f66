package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (there is no ad network here). Every callback does
 * nothing unless overridden; the stand-in's interstitial only ever calls a(int), for a load that
 * failed.
 */
public abstract class AdListener {
    public void a() {
    }

    /** The load failed with this error code. */
    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
