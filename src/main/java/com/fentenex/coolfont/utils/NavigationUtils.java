/*
 * Starts MainActivity from any activity and finishes the caller in the same step, which leaves the
 * font list on top.
 */
package com.fentenex.coolfont.utils;

import android.app.Activity;
import android.content.Intent;

import com.fentenex.coolfont.MainActivity;

public class NavigationUtils {

    /**
     * Opens the font list and closes the calling screen, so back leaves the app from there.
     */
    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
