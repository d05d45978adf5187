/*
 * Static helpers for tests that need an app present in Robolectric's package manager or need to
 * check what was logged. install registers a package with one launchable activity. loggedHit
 * searches the captured log for a tag.
 */
package com.fentenex.coolfont;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowLog;

/**
 * What several tests set up or read: an installed app with a launcher activity, and the
 * analytics stand-ins' log.
 */
final class TestSupport {

    /**
     * This class only holds static helpers and is never instantiated.
     */
    private TestSupport() {
    }

    /**
     * For "com.example" this registers the package and the activity "com.example.Main" with a MAIN
     * plus LAUNCHER filter, so queries for launcher activities find it.
     */
    static void install(Context context, String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Any message under the tag that contains text as a substring counts. The first match returns
     * true at once.
     */
    static boolean loggedHit(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
