/*
 * Native-ad interstitial whose ad is keyed by the intent's EXTRA_AD_ID, with brand name and icon
 * taken from AdSettings.
 */
package com.fentenex.coolfont.ui;

import android.content.Intent;
import android.os.Bundle;

import com.fentenex.coolfont.utils.ads.AdSettings;

public class AdmobNativeInterstitialActivity extends AdInterstitialActivity {
    private String adId = null;

    @Override
    protected String getAppName() {
        // Serves as the ad key for loadNativeAd; null when the intent had no id.
        return adId;
    }

    @Override
    protected String getBrandName() {
        return AdSettings.getAdSource();
    }

    @Override
    protected int getBrandIconRes() {
        return AdSettings.getAdVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate, because the base onCreate loads the ad through
            // getAppName().
            adId = intent.getStringExtra("EXTRA_AD_ID");
        }
        super.onCreate(savedInstanceState);
    }
}
