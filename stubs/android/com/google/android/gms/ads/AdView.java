/*
 * Stand-in for the ads SDK (not rebuilt here): the banner is a plain placeholder strip, full width. loadAd
 * reports onAdLoaded when an ad unit id is set, onAdFailedToLoad otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A listener is required here. The SDK's AdView loads without one.
     */
    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(adUnitId))
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        else
            adListener.onAdLoaded();
    }

    public void destroy() {
        adListener = null;
    }
}
