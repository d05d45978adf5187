package com.fentenex.coolfont.utils;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fentenex.coolfont.CoolFontApp;

public class AnalyticsUtils {
    public static void sendEvent(String str, String str2, String str3) {
        try {
            Tracker tracker = CoolFontApp.getInstance().getTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            // Without a category nothing is sent; action and label are optional. Any exception
            // while building or sending is only logged, so callers see none.
            if (!TextUtils.isEmpty(str)) {
                eventBuilder.setCategory(str);
                if (!TextUtils.isEmpty(str2)) {
                    eventBuilder.setAction(str2);
                }
                if (!TextUtils.isEmpty(str3)) {
                    eventBuilder.setLabel(str3);
                }
                tracker.send(eventBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
