/*
 * Stores and reads boolean flags: setBoolean writes only to the private NEW_SHARED_PREFERENCES
 * file, while getBoolean reads that file first and falls back to the app's default preferences for
 * keys it does not contain.
 */
package com.fentenex.coolfont.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        // Once setBoolean has written a key, the named file wins; the default preferences are
        // consulted only for keys never written there.
        if (pref != null && pref.contains(key)) {
            return pref.getBoolean(key, defaultValue);
        } else {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (pref != null) {
                return pref.getBoolean(key, defaultValue);
            } else {
                return defaultValue;
            }
        }
    }
}
