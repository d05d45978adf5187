package com.fentenex.coolfont.utils.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

/*
 * Holds app open ads by ad unit id.
 */
public class AppOpenAdCache {

    /**
     * The map is static, so every instance shares it. getAd returns null for any id never stored.
     */
    private static HashMap<String, AppOpenAd> cache = new HashMap<>();

    public AppOpenAd getAd(String adUnitId) {
        return cache.get(adUnitId);
    }

}
