/*
 * Configures the base translation screen for this app by filling language, flag, ad and app keys
 * from string resources, then starting ads.
 */
package cn.syteto.turkmenrussian;

import android.os.Bundle;

import cn.syteto.translatelib.BaseMainActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so it is already false while the base onCreate runs.
        isTTSToAvailable = false;
        super.onCreate(savedInstanceState);
        app_from = getString(R.string.app_from);
        app_to = getString(R.string.app_to);
        flag_from = getString(R.string.flag_from);
        flag_to = getString(R.string.flag_to);
        admob_key = getString(R.string.admob_key);
        app_key = getString(R.string.app_key);
        // Called last, after admob_key and app_key are assigned above.
        initAd();
    }
}
