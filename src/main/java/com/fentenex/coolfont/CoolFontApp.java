/*
 * Sets up process-wide state when the app starts: it stores itself in a static field, records
 * whether the build is debuggable, opens the font database, fills the ad unit list, configures ad
 * settings, starts the Mobile Ads SDK with an app-open ad cache, and finally configures ad
 * sources. Other classes reach this state through the static fields and getters. initAnalytics and
 * initConfig read resources through the static instance, so onCreate must assign it before calling
 * them. The analytics tracker is only built when it is first requested.
 */
package com.fentenex.coolfont;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.utils.ads.AdConfig;
import com.fentenex.coolfont.utils.ads.AdSettings;
import com.fentenex.coolfont.utils.ads.AdType;
import com.fentenex.coolfont.utils.ads.AdsInitializer;
import com.fentenex.coolfont.utils.ads.AdsManager;
import com.fentenex.coolfont.utils.ads.AppOpenAdCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoolFontApp extends MultiDexApplication {

	private static final String TAG = CoolFontApp.class.getSimpleName();

	/**
	 * Assigned in onCreate, so getInstance returns null to any caller that runs before the
	 * application's onCreate.
	 */
	private static CoolFontApp instance;
	private static Tracker tracker;
	/**
	 * Created by initMobileAds during onCreate; getHelper returns null until then.
	 */
	private static AppOpenAdCache helper;

	public static boolean isDebuggable;
	public static boolean isShowingAppOpenAd;
	public static boolean testMode = false;

	public static boolean adsEnabled = true;
	public static List<AdType> adUnits = new ArrayList<>();
	public static List<AdType> pendingAdUnits = new ArrayList<>();

	public static CoolFontApp getInstance() {
		return instance;
	}

	public static AppOpenAdCache getHelper() {
		return helper;
	}

	/**
	 * Reads the app name through the static instance, so it only works after onCreate has assigned
	 * it; AdsInitializer.init runs after the three config setters.
	 */
	private void initConfig() {
		AdConfig.setSource(instance.getResources().getString(R.string.app_name));
		AdConfig.setPackageInfo("com.instagram.whatsapp.facebook.text.coolfonts", 12, "1.1.0");
		AdConfig.setChannel(R.mipmap.ic_launcher);

		AdsInitializer.init(this.getApplicationContext());
	}

	private void initAdUnits() {
		// Clearing first keeps the list at exactly these four entries even if this method runs
		// more than once.
		adUnits.clear();
		adUnits.add(new AdType("ca-app-pub-0000000000000000/0000000001"));
		adUnits.add(new AdType("ca-app-pub-0000000000000000/0000000002"));
		adUnits.add(new AdType("ca-app-pub-0000000000000000/0000000003"));
		adUnits.add(new AdType("ca-app-pub-0000000000000000/0000000003"));
	}

	private void initAnalytics() {
		AdSettings.setAdSource(instance.getResources().getString(R.string.app_name));
		AdSettings.setAdPackageInfo("com.instagram.whatsapp.facebook.text.coolfonts", 12, "1.1.0");
		AdSettings.setAdVersion(R.mipmap.ic_launcher);

		AdSettings.setPremium(false);

		AdSettings.setOpenAdUnitId("ca-app-pub-0000000000000000/0000000003");
		AdSettings.setBannerAdUnitId("ca-app-pub-0000000000000000/0000000003");

		// The source, package info, premium flag and both unit ids are all set before the manager
		// is initialized.
		AdsManager.init(this.getApplicationContext());
	}

	private void initMobileAds() {
		// The completion callback does nothing, and the cache is constructed as soon as initialize
		// returns, without waiting for initialization to finish.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		helper = new AppOpenAdCache();
	}

	/**
	 * Gets tracker.
	 *
	 * @return the tracker
	 */
	public synchronized Tracker getTracker() {
		// The method is synchronized, so concurrent first calls still build a single Tracker;
		// every later call returns that same static instance.
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker("UA-000000000-1");
			tracker.enableExceptionReporting(true);
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
		}
		return tracker;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			// Runs in attachBaseContext, before onCreate, so classes from secondary dex files can
			// be loaded during onCreate; an exception here is discarded and startup continues.
			MultiDex.install(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Only the path is built and logged; no file is opened or written here.
		File logFile = new File(Environment.getExternalStorageDirectory(), "coolfonts_app.trace");
		Log.e(TAG, "onCreate:: " + logFile.getAbsolutePath());

		instance = this;

		try {
			ApplicationInfo appInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
					.applicationInfo;
			// Tests the FLAG_DEBUGGABLE bit of the installed package's application flags.
			isDebuggable = ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (PackageManager.NameNotFoundException e) {
            /*debuggable variable will remain false*/
		}

		FontDatabase.init(this);

		initAdUnits();
		initAnalytics();
		initMobileAds();

		initConfig();
	}
}
