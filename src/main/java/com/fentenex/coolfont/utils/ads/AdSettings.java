/*
 * Process-wide ad settings in static fields, read and written through plain static getters and
 * setters. Nothing is synchronized or validated, so the last write wins and null strings are
 * accepted. Values hold their initial defaults until a setter runs.
 */
package com.fentenex.coolfont.utils.ads;

public class AdSettings {
    /**
     * Returned by getAdSource as Unspecified until setAdSource is called.
     */
    private static String adSource = "Unspecified";
    private static int adVersion = 0;

    private static String adPackage = "";
    private static int adVersionCode = 0;
    private static String adVersionName = "";

    private static boolean premium = false;
    private static boolean debugMode = false;
    private static boolean reportCrashes = false;
    private static boolean analyticsEnabled = false;
    private static boolean showInterstitial = false;
    private static boolean showOpenAd = false;
    private static boolean showNative = false;
    private static boolean showBanner = false;

    /**
     * Banner, interstitial and open ad unit ids start as fixed strings; native and reward ids, the
     * test device id and the app keys start as null.
     */
    private static String bannerAdUnitId = "YOUR_AD_UNIT_ID";
    private static String interstitialAdUnitId = "YOUR_AD_UNIT_ID";
    private static String openAdUnitId = "YOUR_OPEN_AD_UNIT_ID";
    private static String nativeAdUnitId;
    private static String rewardAdUnitId;
    private static String testDeviceId;

    private static String installerId;
    private static String termsUrl;
    private static String privacyUrl;

    private static String appId;
    private static String appKey;

    /**
     * The only flag here that defaults to true, reported by isAutoLoad.
     */
    private static boolean autoLoad = true;

    private static Class adClass = null;

    /**
     * @return Source string of SDK.
     */
    public static String getAdSource() {
        return adSource;
    }

    /**
     * Set ad version.
     */
    public static void setAdVersion(int version) {
        // Stored as given; getAdVersion returns it, 0 until set.
        adVersion = version;
    }

    /**
     * Set source string.
     */
    public static void setAdSource(String source) {
        adSource = source;
    }

    /**
     * Set package info.
     */
    public static void setAdPackageInfo(String packageName, int versionCode, String versionName) {
        // Package name, version code and version name are always replaced together.
        adPackage = packageName;
        adVersionCode = versionCode;
        adVersionName = versionName;
    }

    /**
     * Set whether the app is premium version.
     */
    public static void setPremium(boolean isPremium) {
        premium = isPremium;
    }

    /**
     * @return Ad version.
     */
    public static int getAdVersion() {
        return adVersion;
    }

    /**
     * Set banner ad unit id.
     */
    public static void setBannerAdUnitId(String adUnitId) {
        bannerAdUnitId = adUnitId;
    }

    /**
     * @return Is SDK in debug mode.
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Set app open ad unit id.
     */
    public static void setOpenAdUnitId(String adUnitId) {
        openAdUnitId = adUnitId;
    }

    /**
     * @return Whether ads load automatically.
     */
    public static boolean isAutoLoad() {
        return autoLoad;
    }

}
