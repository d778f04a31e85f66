package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request and its builder (there is no ad network here).
 */
public class AdRequest {

    public static class Builder {
        /** With no ad network there is no test device to tell. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
