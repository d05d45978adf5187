/*
 * Creates its singleton once and keeps the first context passed to init, each under its own lock;
 * later calls change neither.
 */
package com.fentenex.coolfont.utils.ads;

import android.content.Context;

public class AppInitializer {

    private static AppInitializer instance = null;
    private static Context appContext;

    private static final Object lockInstance = new Object();

    private static final Object lockContext = new Object();

    public static void init(Context context) {
        synchronized (lockInstance) {
            if (instance == null) {
                instance = new AppInitializer();
            }
        }
        synchronized (lockContext) {
            if (appContext == null) {
                appContext = context;
            }
        }
    }

}
