/*
 * Pairs an ad id with a type label; the one-argument constructor sets the type to admob_native_ad.
 */
package com.fentenex.coolfont.utils.ads;

public class AdType {

    public String adId;
    public String type;

    public AdType(String adId) {
        this(adId, "admob_native_ad");
    }

    public AdType(String adId, String type) {
        this.adId = adId;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdType(adId = " + adId + ", type = " + type + ")";
    }
}
