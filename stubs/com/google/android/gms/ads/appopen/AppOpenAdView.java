/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. No ad is ever requested or filled.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.widget.FrameLayout;

/** Frame for an app-open ad; with no ad service it shows nothing. */
public class AppOpenAdView extends FrameLayout {

    public AppOpenAdView(Context context) {
        super(context);
    }

    public void setAppOpenAd(AppOpenAd ad) {
    }

    /**
     * The callback is dropped and never called; the SDK calls it when the ad closes.
     */
    public void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
    }
}
