/*
 * Stand-in for the ads SDK (not rebuilt here): there is no ad network to sign in to, so
 * initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
