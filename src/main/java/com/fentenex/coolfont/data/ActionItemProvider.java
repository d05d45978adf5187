/*
 * Builds the fixed catalogue of font-pack entries shown as actions, pairing each display name with
 * a mipmap icon from the app's generated R class and a target package name. Callers get a fresh
 * list of ActionItem objects on every call and may change it without affecting later calls.
 */
package com.fentenex.coolfont.data;

import java.util.ArrayList;
import java.util.List;

public class ActionItemProvider {

    /**
     * Returns a new ArrayList of 15 items in a fixed order; that order is the order callers
     * receive and any position-based lookup depends on it.
     */
    public static List<ActionItem> getActionItems() {
            List<ActionItem> actionItems = new ArrayList<>();
            // The display name, icon and package suffix are set independently and need not match:
            // "stylish" uses the stylish_fonts icon, "alwaysforever" uses the anime icon, and
            // "paris_galaxy" points at a package ending in "paris_font".
            actionItems.add(new ActionItem("color_galaxy", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.color_galaxy,"com.monotype.android.font.fontpack.flipfont.color_galaxy"));
        actionItems.add(new ActionItem("beauty", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.beauty,"com.monotype.android.font.fontpack.flipfont.beauty"));
        actionItems.add(new ActionItem("marshmallow", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.marshmallow,"com.monotype.android.font.fontpack.flipfont.marshmallow"));
        actionItems.add(new ActionItem("lovely_korean", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.lovely_korean,"com.monotype.android.font.fontpack.flipfont.lovely_korean"));
        actionItems.add(new ActionItem("stylish", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.stylish_fonts,"com.monotype.android.font.fontpack.flipfont.stylish"));
        actionItems.add(new ActionItem("icecream", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.ice_cream,"com.monotype.android.font.fontpack.flipfont.icecream"));
        actionItems.add(new ActionItem("paris_galaxy", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.paris_galaxy,"com.monotype.android.font.fontpack.flipfont.paris_font"));
        actionItems.add(new ActionItem("light", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.light,"com.monotype.android.font.fontpack.flipfont.light"));
        actionItems.add(new ActionItem("skatesonic", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.skatesonic,"com.monotype.android.font.fontpack.flipfont.skatesonic"));
        actionItems.add(new ActionItem("samsunggalaxy", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.samsung_galaxy,"com.monotype.android.font.fontpack.flipfont.samsunggalaxy"));
        actionItems.add(new ActionItem("color_galaxy2", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.color_galaxy2,"com.monotype.android.font.fontpack.flipfont.color_galaxy2"));
        actionItems.add(new ActionItem("littletiger", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.litter_tiger,"com.monotype.android.font.fontpack.flipfont.littletiger"));
        actionItems.add(new ActionItem("glitterprincess", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.glitter_princess,"com.monotype.android.font.fontpack.flipfont.glitterprincess"));
        actionItems.add(new ActionItem("alwaysforever", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.anime,"com.monotype.android.font.fontpack.flipfont.alwaysforever"));
        actionItems.add(new ActionItem("bestwishes", com.instagram.whatsapp.facebook.text.coolfonts.R.mipmap.best_wishes,"com.monotype.android.font.fontpack.flipfont.bestwishes"));
            return actionItems;
    }
}
