/*
 * Process-wide singleton that stores loaded ads in six string-keyed maps, each of which arms a
 * one-hour timer on every put. takeNativeAd hands out a native ad once and clears its pending
 * marker. createNativeAdView inflates and binds a view for the two native ad kinds. When a timer
 * reports expiry through onTimeUp, view ads are destroyed and removed on the main thread, and the
 * matching listener is then notified on a shared worker thread. pendingAds is only modified while
 * holding the static lock.
 */
package com.fentenex.coolfont.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.utils.ads.AdSettings;
import com.fentenex.coolfont.utils.ads.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AdController implements TimerMap.TimeUpListener<String> {
    /**
     * Created lazily by the private constructor. Because the constructor runs only once for the
     * holder's instance, a single worker thread exists.
     */
    private static HandlerThread workerThread = null;
    private static Handler workerHandler = null;
    private static final Object lock = new Object();
    private final ConcurrentHashMap<String, AdView> adViews;
    private boolean globalListenerEnabled = false;
    /**
     * Used instead of the per-key listeners whenever globalListenerEnabled is true.
     */
    private WeakReference<AdListener> globalListener = new WeakReference(null);
    private final ConcurrentHashMap<String, InterstitialAd> interstitialAds;
    /**
     * Keyed by key.hashCode(), so two keys with equal hash codes share one slot.
     */
    private final SparseArray<WeakReference<AdListener>> listeners = new SparseArray<>();
    private final Handler mainHandler;
    private final ConcurrentHashMap<String, NativeAd> nativeAds;
    /**
     * Entries are removed when an ad is taken or expires, always under lock.
     */
    private final ConcurrentHashMap<String, Object> pendingAds = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, PublisherAdView> publisherAdViews;
    private final ConcurrentHashMap<String, PublisherAdView> publisherBannerAds;
    private final ConcurrentHashMap<String, PublisherInterstitialAd> publisherInterstitialAds;

    public interface AdListener {
        void onAdExpired(String key, Object ad);
    }

    private static class InstanceHolder {
        /**
         * Built on first use of getInstance through class-holder initialisation.
         */
        private static final AdController instance = new AdController();
    }

    private AdController() {
        if (workerThread == null) {
            workerThread = new HandlerThread("MADAdController_Worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One hour, which is 3,600,000 ms, is passed to each TimerMap as its expiry delay. Each
        // map is typed as a ConcurrentHashMap but is built as a TimerMap with this controller as
        // its listener.
        long millis = TimeUnit.HOURS.toMillis(1);
        this.adViews = new TimerMap(this, millis);
        this.nativeAds = new TimerMap(this, millis);
        this.interstitialAds = new TimerMap(this, millis);
        this.publisherAdViews = new TimerMap(this, millis);
        this.publisherBannerAds = new TimerMap(this, millis);
        this.publisherInterstitialAds = new TimerMap(this, millis);
    }

    public static AdController getInstance() {
        return InstanceHolder.instance;
    }

    public View createNativeAdView(Context context, Object ad) {
        try {
            View adView;
            // Only app-install and content ads get a view. Any other object returns null, and any
            // exception during inflation or binding also yields null.
            if (ad instanceof NativeAppInstallAd) {
                adView = LayoutInflater.from(context).inflate(R.layout.mad_splash_ad_admob_app_install_ad_view, null, false);
                NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) adView;
                TextView headline = adView.findViewById(R.id.nativeAdTitle);
                ImageView iconView = adView.findViewById(R.id.nativeAdIcon);
                TextView body = adView.findViewById(R.id.nativeAdBody);
                TextView callToAction = adView.findViewById(R.id.nativeAdCallToAction);
                MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);
                NativeAd.Image icon = ((NativeAppInstallAd) ad).getIcon();
                // A missing icon or icon view just leaves the image unset. The headline, body and
                // call-to-action views, by contrast, are used without a null check.
                if (!(icon == null || iconView == null)) {
                    iconView.setImageDrawable(icon.getDrawable());
                }
                headline.setText(((NativeAppInstallAd) ad).getHeadline());
                callToAction.setText(((NativeAppInstallAd) ad).getCallToAction());
                body.setText(((NativeAppInstallAd) ad).getBody());
                // Starts a translate animation on the call-to-action button before the views are
                // registered with the ad view.
                AnimationUtils.createTranslateAnimator(callToAction, true);
                nativeAppInstallAdView.setHeadlineView(headline);
                nativeAppInstallAdView.setIconView(iconView);
                nativeAppInstallAdView.setCallToActionView(callToAction);
                nativeAppInstallAdView.setBodyView(body);
                nativeAppInstallAdView.setMediaView(mediaView);
                // setNativeAd comes last, after every asset view is registered.
                nativeAppInstallAdView.setNativeAd((NativeAppInstallAd) ad);
            } else if (!(ad instanceof NativeContentAd)) {
                return null;
            } else {
                adView = LayoutInflater.from(context).inflate(R.layout.mad_splash_ad_admob_app_content_ad_view, null, false);
                NativeContentAdView nativeContentAdView = (NativeContentAdView) adView;
                TextView headline = adView.findViewById(R.id.nativeAdTitle);
                ImageView logoView = adView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image logo = ((NativeContentAd) ad).getLogo();
                TextView callToAction = adView.findViewById(R.id.nativeAdCallToAction);
                TextView body = adView.findViewById(R.id.nativeAdBody);
                MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);
                if (!(logo == null || logoView == null)) {
                    logoView.setImageDrawable(logo.getDrawable());
                }
                headline.setText(((NativeContentAd) ad).getHeadline());
                callToAction.setText(((NativeContentAd) ad).getCallToAction());
                body.setText(((NativeContentAd) ad).getBody());
                AnimationUtils.createTranslateAnimator(callToAction, true);
                nativeContentAdView.setHeadlineView(headline);
                nativeContentAdView.setLogoView(logoView);
                nativeContentAdView.setCallToActionView(callToAction);
                nativeContentAdView.setBodyView(body);
                nativeContentAdView.setMediaView(mediaView);
                nativeContentAdView.setNativeAd((NativeContentAd) ad);
            }
            return adView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public NativeAd getNativeAd(String key) {
        return takeNativeAd(key, false);
    }

    /**
     * force retrieves even when auto-load is off, and debug mode always yields null. The ad is
     * removed from the map, so each one is handed out only once.
     */
    public NativeAd takeNativeAd(String key, boolean force) {
        if (force || AdSettings.isAutoLoad()) {
            // All of these must hold: a non-empty key, debug mode off, and a non-null stored ad.
            // Otherwise null is returned and the map is left untouched.
            if (!TextUtils.isEmpty(key) && !AdSettings.isDebugMode() && this.nativeAds != null && this.nativeAds.containsKey(key) && this.nativeAds.get(key) != null) {
                synchronized (lock) {
                    // Clears the pending marker under the same lock the expiry task uses, so the
                    // two cannot interleave on it.
                    this.pendingAds.remove(key);
                }
                return this.nativeAds.remove(key);
            }
        }
        return null;
    }

    @Override
    public void onTimeUp(final String key, final Object value, final Map map) {
        // Proceeds only when the global listener is enabled or a listener is registered for this
        // key's hash. Otherwise an expiry does nothing at all, so no destroy and no removal take
        // place.
        if (!TextUtils.isEmpty(key) && (this.globalListenerEnabled || !(this.listeners.size() == 0 || this.listeners.get(key.hashCode()) == null))) {
            Runnable expireTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (AdController.lock) {
                        AdController.this.pendingAds.remove(key);
                    }
                    if (value != null) {
                        boolean canDestroy = true;
                        // AdView and PublisherAdView are destroyed and removed, and interstitials
                        // are removed only. Any other value, such as a native ad, is neither
                        // destroyed nor removed from its map.
                        if (value instanceof AdView) {
                            ((AdView) value).destroy();
                        } else if (value instanceof InterstitialAd) {
                            // Interstitials have no destroy; they are only removed from the map.
                        } else {
                            if (value instanceof PublisherAdView) {
                                ((PublisherAdView) value).destroy();
                            } else {
                                canDestroy = false;
                            }
                        }
                        if (canDestroy && map != null) {
                            map.remove(key);
                        }
                    }
                    // The listener is told on the worker thread, after the destroy and removal
                    // have run on the main thread.
                    if (AdController.workerHandler != null) {
                        AdController.workerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdListener adListener;
                                WeakReference weakReference;
                                // With the global listener enabled, the per-key listener is
                                // ignored even if one is registered.
                                if (AdController.this.globalListenerEnabled) {
                                    weakReference = AdController.this.globalListener;
                                } else {
                                    weakReference = AdController.this.listeners.get(key.hashCode());
                                }
                                if (weakReference != null) {
                                    // A listener that has been garbage collected yields null, and
                                    // the notice is then dropped silently.
                                    adListener = (AdListener) weakReference.get();
                                } else {
                                    adListener = null;
                                }
                                if (adListener != null) {
                                    adListener.onAdExpired(key, value);
                                }
                            }
                        });
                    }
                }
            };
            // View destruction must happen on the main thread. The task therefore runs inline when
            // already there and is posted otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                expireTask.run();
            } else {
                this.mainHandler.post(expireTask);
            }
        }
    }
}
