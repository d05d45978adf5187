package com.fentenex.coolfont.utils.ads;

import android.content.Context;
import android.os.Bundle;

public class AnalyticsEvents {

    public static String defaultAction = "SHOW";

    private static Bundle params = new Bundle();

    /**
     * Post an event with two parameters, first is an id and second is a name.
     *
     * @param category The event category.
     * @param id       The id param.
     * @param name     The name param.
     */
    public static void logEvent(String category, String id, String... name) {
        // Only name[0] goes into the logged event. params is cleared on each pass, so it ends
        // holding only the last label.
        if (name != null && name.length > 0) {
            for (int i = 0; i < name.length; i++) {
                params.clear();
                params.putString("label_" + i, name[i]);
            }
            AnalyticsManager.getInstance().logSelectContent(category, id, name[0]);
        } else {
            AnalyticsManager.getInstance().logSelectContent(category, id, null);
        }
    }


    /**
     * Post an activity start event.
     *
     * @param context      The current context.
     * @param activityName The activity name.
     */
    public static void logActivityStart(Context context, String activityName) {
        // Logged under category "FM_start" with id "activity". The context argument is not used.
        AnalyticsManager.getInstance().logSelectContent("FM_start", "activity", activityName);
        params.clear();
        params.putString("activityName", activityName);
    }

}
