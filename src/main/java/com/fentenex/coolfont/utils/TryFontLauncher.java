/*
 * Opens TryFontActivity with the font, its list position, the tapped view's height and top within
 * its parent, and the input text as extras.
 */
package com.fentenex.coolfont.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.ui.TryFontActivity;

/**
 * The view must be non-null, since its height and top are read unconditionally.
 */
public class TryFontLauncher {
    public static void openTryFont(Activity activity, CoolFont coolFont, View view, int position, String inputContent) {
        Intent intent = new Intent(activity, TryFontActivity.class);
        intent.putExtra("extra_item", coolFont);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_height", view.getHeight());
        intent.putExtra("extra_view_top", view.getTop());
        intent.putExtra("extra_inputcontent", inputContent);
        activity.startActivity(intent);
    }
}
