/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. No ad is ever requested or filled.
 */
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
}
