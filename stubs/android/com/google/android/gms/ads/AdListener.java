/*
 * Stand-in for the ads SDK (not rebuilt here): told whether a banner loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
