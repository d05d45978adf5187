/*
 * Sets up ad support once per process: init creates the singleton under one lock, keeps the first
 * context under another, and starts the Mobile Ads SDK, whose success is cached so later calls
 * skip it.
 */
package com.fentenex.coolfont.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public class AdsManager {

    private static boolean started = false;
    private static final Object lockInit = new Object();
    private static final Object lockContext = new Object();
    private static AdsManager instance = null;
    private static final Object lockInstance = new Object();
    private static Context appContext;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    final AdCallback adCallback = new AdCallback() {

    };

    /**
     * Creates the manager once, keeps the first context and initializes MobileAds.
     */
    public static void init(Context context) {
        synchronized (lockInit) {
            if (instance == null) {
                instance = new AdsManager();
            }
        }
        synchronized (lockContext) {
            // Only the first context is kept; later ones, even from other components, are ignored.
            if (appContext == null) {
                appContext = context;
            }
        }

        // Runs on every init, but returns at once after a first success.
        initMobileAds(context);
        if (!started) {
            try {
                started = true;
            } catch (Exception e) {
                started = false;
            }
        }
    }

    public interface AdCallback {
    }

    private static boolean mobileAdsReady = false;

    private static boolean initMobileAds(Context context) {
        if (mobileAdsReady) {
            return true;
        }
        try {
            // Passes the application context so the SDK does not hold on to an Activity passed to
            // init.
            MobileAds.initialize(context.getApplicationContext());
            mobileAdsReady = true;
        } catch (Throwable t) {
            mobileAdsReady = false;
        }
        return mobileAdsReady;
    }


}
