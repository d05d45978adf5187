/*
 * Sends one event hit to the app's analytics tracker, where the category is required and the
 * action and label are optional.
 */
package com.fentenex.coolfont.utils;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fentenex.coolfont.CoolFontApp;

public class AnalyticsUtils {
    public static void sendEvent(String category, String action, String label) {
        try {
            Tracker tracker = CoolFontApp.getInstance().getTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            // Without a category nothing is sent, even if an action or label is given.
            if (!TextUtils.isEmpty(category)) {
                eventBuilder.setCategory(category);
                if (!TextUtils.isEmpty(action)) {
                    eventBuilder.setAction(action);
                }
                if (!TextUtils.isEmpty(label)) {
                    eventBuilder.setLabel(label);
                }
                tracker.send(eventBuilder.build());
            }
        } catch (Exception e) {
            // Failures, including a missing app instance or tracker, are printed and never reach
            // the caller.
            e.printStackTrace();
        }
    }
}
