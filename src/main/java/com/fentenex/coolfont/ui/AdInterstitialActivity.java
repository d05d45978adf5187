/*
 * Shows a native ad screen before moving on to a target app, built on BrandSplashActivity.
 * onCreate loads the ad from AdController keyed by getAppName() and builds its view into the ad
 * container. When there is no view or no ad, it goes straight to launchTargetApp. Otherwise a skip
 * button either finishes or launches the target, as subclasses choose through shouldFinishOnSkip.
 * finish releases the ad and returns RESULT_OK with getResultIntent().
 */
package com.fentenex.coolfont.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.utils.AdController;

/**
 * A base class for an activity display an interstitial admob.
 */

public abstract class AdInterstitialActivity extends BrandSplashActivity {
    /**
     * Held from onCreate until finish, and read by bindBrandViews to build the ad view.
     */
    private NativeAd nativeAd;

    /**
     * Override this to set the result intent that's returning when the activity finishes
     */
    protected Intent getResultIntent() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Get the params from the intent that started the activity
         */
        Intent intent = getIntent();
        boolean showsponsored = intent.getBooleanExtra("extra_show_brand", false);

        setContentView(R.layout.mad_activity_admob_brand_interstitial_acitivity);

        // Must run before bindBrandViews, which reads this field; binding runs even when the ad is
        // null, and either failure sends the user straight to the target app.
        nativeAd = loadNativeAd();
        // Bind the views to that ad.
        if (!bindBrandViews() || nativeAd == null) {
            launchTargetApp(getIntent());
        } else {
            // The brand view shows only when the starting intent set extra_show_brand to true.
            findViewById(R.id.brand).setVisibility(
                    showsponsored ? View.VISIBLE : View.GONE);

            /* On click of the skip button, either finish or launch the target */
            findViewById(R.id.nativeAdSkip)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (shouldFinishOnSkip(getIntent())) {
                                finish();
                            } else {
                                launchTargetApp(getIntent());
                            }
                        }
                    });
        }
    }

    /**
     * Default false, so skipping launches the target app; subclasses override to finish instead.
     */
    protected boolean shouldFinishOnSkip(Intent intent) {
        return false;
    }

    @Override
    public void finish() {
        // Released before the result is set; clearing the field means a later finish call destroys
        // nothing twice.
        releaseNativeAd();
        // Return the result
        setResult(RESULT_OK, getResultIntent());
        super.finish();
    }

    protected NativeAd loadNativeAd() {
        return AdController.getInstance().getNativeAd(getAppName());
    }

    /**
     * Only the two listed ad types are destroyed; any other NativeAd subtype is just dropped when
     * the field is cleared.
     */
    private void releaseNativeAd() {
        if (nativeAd != null) {
            if (nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) nativeAd).destroy();
            } else if (nativeAd instanceof NativeContentAd) {
                ((NativeContentAd) nativeAd).destroy();
            }
            nativeAd = null;
        }
    }

    /**
     * Calls the base binding, then adds the ad's view to ad_container. The base result is ignored,
     * and only a missing ad view makes this return false.
     */
    @Override
    public boolean bindBrandViews() {
        super.bindBrandViews();

        FrameLayout adContainer = findViewById(R.id.ad_container);
        View adView = AdController.getInstance().createNativeAdView(this, nativeAd);
        if (adView != null) {
            adContainer.addView(adView);
        } else {
            return false;
        }
        return true;
    }
}
