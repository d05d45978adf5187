/*
 * Sends the user to an app's store page or launches the app, and reports which happened.
 * launchOrDownload checks installation with isPackageInstalled, then either launches the app or
 * builds a store link and hands it to openInPlayStore, which falls back to openInBrowser when the
 * store activity cannot be started.
 */
package com.fentenex.coolfont.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

public class StoreUtils {

    public static final String storeName = TextTruncator.truncate("GooglePlay");

    public static boolean openInPlayStore(Context context, String packageName) {
        try {
            // Despite its name, packageName must be a full URI; launchOrDownload passes the
            // ikey_gp_url string with the package name and a referrer query appended.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
            // Naming the store activity explicitly makes startActivity throw when that app is
            // missing, which routes the same URI to a browser instead.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // NEW_TASK lets a non-Activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return openInBrowser(context, packageName);
        }
    }

    public static boolean openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // A package without a launcher activity gives a null intent; that failure, like any
            // other, is swallowed by the catch.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (final Exception e) {
            // ignore launch failures
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void launchOrDownload(Context context, String packageName) {
        String action;
        if (isPackageInstalled(context, packageName)) {
            launchApp(context, packageName);
            action = "open";
            // One package is reported under its own event category and returns early, so it is
            // never also counted under HiFontPack.
            if ("com.qisiemoji.inputmethod".equals(packageName)) {
                AnalyticsUtils.sendEvent("KikaKeyboard", action, packageName);
                return;
            }
        } else {
            openInPlayStore(context, context.getResources().getString(R.string.ikey_gp_url)
                    + packageName
                    + "&referrer=utm_source%3DCoolFont%26utm_medium%3D3rdparty");
            action = "download";
            if ("com.qisiemoji.inputmethod".equals(packageName)) {
                AnalyticsUtils.sendEvent("KikaKeyboard", action, packageName);
                return;
            }
        }

        AnalyticsUtils.sendEvent("HiFontPack", action, packageName);
    }
}
