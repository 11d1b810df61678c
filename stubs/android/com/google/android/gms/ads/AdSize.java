/*
 * Stand-in for the ads SDK (not rebuilt here): a banner's height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Fixed at 50 dp here, whereas the SDK's smart banner height varies with screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
