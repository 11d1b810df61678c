/*
 * Stand-in for the ads SDK (not rebuilt here): a request carries nothing the stand-in reads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        /**
         * The device id is ignored here. The SDK's builder records it so that device is served
         * test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
