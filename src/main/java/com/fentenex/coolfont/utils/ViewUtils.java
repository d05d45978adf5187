/*
 * Thin static wrappers that forward the status bar height lookup to StatusBarUtil and set a view's
 * background drawable.
 */
package com.fentenex.coolfont.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
