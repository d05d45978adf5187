/*
 * Gathers the generated attribute index arrays for the slide transition and the dashed line view.
 * Code that reads those attributes takes them from here.
 */
package com.fentenex.coolfont;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

/**
 * Styleables of the custom views and transitions, as declared in res/values/attrs.xml.
 */
public final class StyleableRes {

    public static final class Attrs {
        /** Index 0: integer distance factor. */
        public static final int[] DistanceSlide = R.styleable.DistanceSlide;
        /** Index 0: line colour. */
        public static final int[] DashedLine = R.styleable.DashedLine;
    }
}
