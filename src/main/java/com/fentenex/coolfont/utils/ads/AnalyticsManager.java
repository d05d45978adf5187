/*
 * Wraps FirebaseAnalytics behind a lazily created singleton. logSelectContent turns a category, id
 * and name into a SELECT_CONTENT event, and the first call to getFirebaseAnalytics creates the
 * Firebase instance from the application object and tags it with device user properties such as
 * country, language, screen size and network operator.
 */
package com.fentenex.coolfont.utils.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentenex.coolfont.CoolFontApp;

import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsManager {

    public static AnalyticsManager instance;

    private final Object lock = new Object();
    private FirebaseAnalytics firebaseAnalytics;


    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * This method is used to log selected categories of objects and value pairs.
     *
     * @param category Category of event.
     * @param id       Item ID or mark parameter.
     * @param name     Item name.
     */
    public void logSelectContent(String category, String id, String name) {
        // Events without a category are dropped with only a debug log.
        if (TextUtils.isEmpty(category)) {
            Log.d("FirebaseAnalytics", "Event category can't be null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
        // Empty or null id and name are omitted from the bundle rather than sent as blank values.
        if (!TextUtils.isEmpty(id)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        }
        if (!TextUtils.isEmpty(name)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        }
        getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Get FirebaseAnalytics instance.
     *
     * @return FirebaseAnalytics instance.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics local;
        // The lock makes the first caller create the instance and set the user properties once;
        // later callers find the field already set.
        synchronized (lock) {
            if (firebaseAnalytics == null) {
                Context context = CoolFontApp.getInstance();
                local = FirebaseAnalytics.getInstance(context);
                this.firebaseAnalytics = local;
                local.setUserProperty("x_country", Locale.getDefault().getCountry());
                local.setUserProperty("x_language", Locale.getDefault().getLanguage());
                local.setUserProperty("x_manufacturer", Build.MANUFACTURER);
                local.setUserProperty("x_time_zone", TimeZone.getDefault().getID());
                // System display metrics, not the app's resources, give the size, sent as width x
                // height in pixels, e.g. 1080x2340.
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                local.setUserProperty("x_screen_size", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                local.setUserProperty("x_screen_density_dpi", String.valueOf(displayMetrics.densityDpi));
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String name = telephonyManager.getNetworkOperatorName();
                    // Blank operator names are not set; a missing telephony service fails with an
                    // exception that is printed and does not stop setup.
                    if (!TextUtils.isEmpty(name)) {
                        local.setUserProperty("x_network_operator", name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return firebaseAnalytics;
    }
}
