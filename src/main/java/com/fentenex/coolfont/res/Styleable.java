package com.fentenex.coolfont.res;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

/**
 * Styleables of the ad layouts' views, as declared in res/values/attrs.xml.
 */
public final class Styleable {

    /** Index 1: the width / height ratio. */
    public static final int[] MADRatioFrameLayout = R.styleable.MADRatioFrameLayout;
}
