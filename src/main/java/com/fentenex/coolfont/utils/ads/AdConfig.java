/*
 * Keeps ad SDK configuration in static fields that hold their initial values until a setter
 * replaces them; the setters store arguments as given, with no checks, so null is accepted.
 */
package com.fentenex.coolfont.utils.ads;

/**
 * Static ad SDK configuration.
 */
public class AdConfig {

    /**
     * Public and writable by any caller, unlike the other fields here, which are private; -1 until
     * some caller writes it.
     */
    public static int status = -1;

    private static String source = "Unspecified";
    private static int channel = 0;
    private static int minLevel = -1;
    private static int maxLevel = -1;
    private static String packageName = "com.monti.lib";
    private static int versionCode = 67;
    private static String versionName = "1.0.67";

    private static String apiKey = "YOUR_API_KEY";
    private static String secret = "";
    private static String adUnitId = "YOUR_AD_UNIT_ID";
    private static String extraId = "";
    private static AdListener listener = null;
    private static boolean enabled = false;
    private static boolean testMode = false;
    private static boolean logging = false;
    private static int color = -12401054;
    private static boolean flag = false;
    private static Integer cachedId = null;
    private static Float cachedScale = null;
    private static Integer cachedCount = null;
    private static boolean ready = false;
    private static boolean extraFlag = false;

    public static void setChannel(int channelId) {
        channel = channelId;
    }

    public static void setSource(String sourceName) {
        source = sourceName;
    }

    /**
     * Sets all three package fields in one call; none of them can be changed alone through this
     * class.
     */
    public static void setPackageInfo(String packageNameStr, int versionCodeInt, String versionNameStr) {
        packageName = packageNameStr;
        versionCode = versionCodeInt;
        versionName = versionNameStr;
    }

}
