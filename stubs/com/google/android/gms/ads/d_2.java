package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request and its builder (there is no ad network here).
 */
public class d_2 {

    public static class a_2 {
        /** Adds a test device; with no ad network there is nothing to tell it. */
        public a_2 b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public d_2 a() {
            return new d_2();
        }
    }
}
