/*
 * Loads the font styles once through FontDatabaseHelper and keeps them in a lazily created
 * singleton. init must run before getFonts is reachable, and every caller shares the same list.
 */
package com.fentenex.coolfont.data;

import android.content.Context;

import java.util.List;

/**
 * One shared handle on the fonts database. The first init copies the asset database when it is
 * missing and loads the styles once; later calls return the same instance and list.
 */
public class FontDatabase {

    private static FontDatabase instance;
    private final List<CoolFont> fonts;

    private FontDatabase(Context context) {
        fonts = new FontDatabaseHelper(context).loadFonts();
    }

    public static synchronized FontDatabase init(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton never holds on to the activity
            // that was passed in.
            instance = new FontDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public List<CoolFont> getFonts() {
        return fonts;
    }
}
