/*
 * Displays a full-screen app-open ad looked up by the id in EXTRA_AD_ID. With no ad under that id
 * the activity finishes at once. Otherwise the ad goes into a new AppOpenAdView placed in
 * ad_frame, and closing the ad clears CoolFontApp.isShowingAppOpenAd and finishes. onDestroy drops
 * the view and callback references.
 */
package com.fentenex.coolfont.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.CoolFontApp;

public class AdPresentationActivity extends Activity {
    private FrameLayout adFrame;
    private AppOpenAdPresentationCallback presentationCallback;
    private AppOpenAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String adId = getIntent().getStringExtra("EXTRA_AD_ID");
        AppOpenAd appOpenAd = CoolFontApp.getHelper().getAd(adId);
        if (appOpenAd == null) {
            finish();
        } else {
            // Resets the shared showing flag before finishing, so the flag is already false when
            // the activity goes away.
            presentationCallback = new AppOpenAdPresentationCallback() {
                @Override
                public void onAppOpenAdClosed() {
                    CoolFontApp.isShowingAppOpenAd = false;
                    finish();
                }
            };

            setContentView(R.layout.app_open_ad);

            adFrame = findViewById(R.id.ad_frame);

            adView = new AppOpenAdView(this);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adView.setAppOpenAd(appOpenAd);
            adView.setAppOpenAdPresentationCallback(presentationCallback);

            // Clears anything already in the frame, so it holds only this ad view.
            adFrame.removeAllViews();
            adFrame.addView(adView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adFrame = null;
        adView = null;
        presentationCallback = null;
    }
}
