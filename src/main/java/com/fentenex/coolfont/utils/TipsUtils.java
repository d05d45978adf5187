/*
 * Shows the first-run home tips as a BlurDialogFragment and records in PrefUtils, under
 * is_first_tips, that they were shown.
 */
package com.fentenex.coolfont.utils;

import android.app.Activity;
import android.os.Bundle;

import com.fentenex.coolfont.views.BlurDialogFragment;

public class TipsUtils {

    public static void showFirstTips(androidx.fragment.app.FragmentManager fm, Activity context) {
        if (null != fm) {
            Bundle args = new Bundle();
            args.putString("tag-type", "type-home");
            args.putString("tag-title", "Cool Fonts");
            args.putString("tag-desc", "Click on any Item and input the text you want to change.");

            BlurDialogFragment dialogFragment = BlurDialogFragment.newInstance(args);
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            // If the activity is finishing, nothing is added and the flag stays unset, so a later
            // call can show the tips again.
            if (!context.isFinishing()) {
                ft.add(dialogFragment, "blur-swipe");
                ft.commit();
                PrefUtils.setBoolean(context.getApplicationContext(), "is_first_tips", true);
            }
        }
    }
}
