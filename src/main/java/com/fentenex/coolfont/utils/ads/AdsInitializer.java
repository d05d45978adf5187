/*
 * Startup entry point: stores the context and a main-looper Handler, then initializes AdsManager
 * before AppInitializer; repeated calls replace both stored values.
 */
package com.fentenex.coolfont.utils.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdsInitializer {

    private static Context appContext;
    private static Handler mainHandler;

    public static void init(Context context) {
        appContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
        AdsManager.init(context);
        AppInitializer.init(context);
    }

}
