/*
 * Robolectric tests for the ad screens and AdController. Helpers reach into private maps by
 * reflection to store ads by key. Each test then drives an activity or the controller and checks
 * the started intent, the views built or the callbacks. AdController is a singleton and
 * AppOpenAdCache keeps a static map, so an ad stored here outlives its test unless it is handed
 * out. The expiry test also disables the listener it installs before returning.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentenex.coolfont.ui.AdPresentationActivity;
import com.fentenex.coolfont.ui.AdmobNativeInterstitialActivity;
import com.fentenex.coolfont.ui.KeyboardActivity;
import com.fentenex.coolfont.utils.AdController;
import com.fentenex.coolfont.utils.ads.AppOpenAdCache;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.instagram.whatsapp.facebook.text.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The keyboard screen, the native interstitial, the app-open ad screen and the ad cache. The ad
 * stand-in never fills an ad, so the tests store one where the SDK's loader would.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Package the interstitial is asked to open afterwards. Tests that expect a launch install it
     * through TestSupport first, so the launch resolves.
     */
    private static final String TARGET = "com.example.target";

    /**
     * Reads AdController's private nativeAds map so a test can put an ad where the loader would
     * store it. The map belongs to the singleton, so its entries persist from test to test.
     */
    private static Map<String, NativeAd> nativeAds() {
        return ReflectionHelpers.getField(AdController.getInstance(), "nativeAds");
    }

    /**
     * Builds an install ad with a chosen headline and a fixed body and call to action, so view
     * tests can check each field. Its icon is null and destroy does nothing.
     */
    private static NativeAppInstallAd installAd(final String headline) {
        return new NativeAppInstallAd() {
            @Override
            public CharSequence getHeadline() {
                return headline;
            }

            @Override
            public CharSequence getBody() {
                return "body";
            }

            @Override
            public CharSequence getCallToAction() {
                return "Install";
            }

            @Override
            public Image getIcon() {
                return null;
            }

            @Override
            public void destroy() {
            }
        };
    }

    /**
     * Builds the intent as an ad launch would: the key to look up, the package to open afterwards,
     * copyExtras set, the from marker that the launch tests expect to see carried across, and the
     * flag that shows the brand view.
     */
    private static Intent interstitialIntent(String adId) {
        return new Intent(RuntimeEnvironment.getApplication(), AdmobNativeInterstitialActivity.class)
                .putExtra("EXTRA_AD_ID", adId)
                .putExtra("launchPackage", TARGET)
                .putExtra("copyExtras", true)
                .putExtra("from", "ad")
                .putExtra("extra_show_brand", true);
    }

    @Test
    public void keyboardButtonOpensTheKeyboardApp() throws Exception {
        // setupActivity runs create, start and resume, so the button is laid out and clickable.
        KeyboardActivity activity = Robolectric.setupActivity(KeyboardActivity.class);
        View button = activity.findViewById(R.id.btn_download_keyboard);
        button.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The trailing & shows that the package is a complete id parameter followed by more query
        // text, not the prefix of a longer id.
        assertTrue(store.getDataString().contains("id=com.qisiemoji.inputmethod&"));
        // The click must also log an analytics hit, which TestSupport records.
        assertTrue(TestSupport.loggedHit("GoogleAnalytics", "KikaKeyboard"));
    }

    @Test
    public void interstitialWithoutAnAdLaunchesTheTargetWithItsExtras() throws Exception {
        TestSupport.install(RuntimeEnvironment.getApplication(), TARGET);
        // Only create runs. With nothing stored under none, the activity hands off to the target
        // and finishes inside onCreate.
        AdmobNativeInterstitialActivity activity =
                Robolectric.buildActivity(AdmobNativeInterstitialActivity.class, interstitialIntent("none")).create().get();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(TARGET, launch.getComponent().getPackageName());
        // The from extra arriving on the launch shows that the original extras are carried across.
        assertEquals("ad", launch.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsTheStoredAdAndSkipOrBackLaunchesTheTarget() throws Exception {
        TestSupport.install(RuntimeEnvironment.getApplication(), TARGET);
        // The ad is stored before the activity is built, because the activity looks the key up
        // while starting.
        nativeAds().put("unit-1", installAd("Try this"));
        ActivityController<AdmobNativeInterstitialActivity> controller =
                Robolectric.buildActivity(AdmobNativeInterstitialActivity.class, interstitialIntent("unit-1")).setup();
        AdmobNativeInterstitialActivity activity = controller.get();
        FrameLayout container = activity.findViewById(R.id.ad_container);
        // The install ad is wrapped in the matching SDK view, placed as the container's first
        // child.
        assertTrue(container.getChildAt(0) instanceof NativeAppInstallAdView);
        // extra_show_brand set to true makes the brand view visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brand).getVisibility());
        assertFalse(activity.isFinishing());

        // Skip hands off to the target and finishes, the same way the no-ad path does.
        activity.findViewById(R.id.nativeAdSkip).performClick();
        assertEquals(TARGET, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());

        // A fresh ad is needed here because the first one was removed from the map when it was
        // handed out, as the once-only test shows.
        nativeAds().put("unit-1", installAd("Again"));
        AdmobNativeInterstitialActivity back =
                Robolectric.buildActivity(AdmobNativeInterstitialActivity.class, interstitialIntent("unit-1")).setup().get();
        // The back key is delivered directly to onKeyDown and launches the target just as Skip
        // does.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(TARGET, shadowOf(back).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appOpenAdScreenShowsTheCachedAdOrFinishes() {
        // No ad exists under this key, so the screen finishes during create without showing
        // anything.
        AdPresentationActivity none = Robolectric.buildActivity(AdPresentationActivity.class,
                new Intent().putExtra("EXTRA_AD_ID", "missing")).create().get();
        assertTrue(none.isFinishing());

        // The static cache is filled directly. An empty anonymous AppOpenAd is enough for the
        // screen to wrap it in an AppOpenAdView.
        Map<String, AppOpenAd> cache = ReflectionHelpers.getStaticField(AppOpenAdCache.class, "cache");
        cache.put("open-1", new AppOpenAd() {
        });
        AdPresentationActivity shown = Robolectric.buildActivity(AdPresentationActivity.class,
                new Intent().putExtra("EXTRA_AD_ID", "open-1")).create().get();
        assertFalse(shown.isFinishing());
        FrameLayout frame = shown.findViewById(R.id.ad_frame);
        assertTrue(frame.getChildAt(0) instanceof AppOpenAdView);
    }

    @Test
    public void storedNativeAdIsHandedOutOnce() {
        NativeAppInstallAd ad = installAd("Once");
        nativeAds().put("unit-2", ad);
        // getNativeAd removes what it returns: the first call gives back the same object, and a
        // second call for the same key gives null.
        assertSame(ad, AdController.getInstance().getNativeAd("unit-2"));
        assertNull(AdController.getInstance().getNativeAd("unit-2"));
        // An empty key finds nothing.
        assertNull(AdController.getInstance().getNativeAd(""));
    }

    @Test
    public void nativeAdViewsAreBuiltForInstallAndContentAds() {
        Context context = RuntimeEnvironment.getApplication();
        AdController controller = AdController.getInstance();
        // An install ad gets a NativeAppInstallAdView, with its headline, body and call to action
        // copied into the title, body and button text views.
        View install = controller.createNativeAdView(context, installAd("Install me"));
        assertTrue(install instanceof NativeAppInstallAdView);
        assertEquals("Install me", ((TextView) install.findViewById(R.id.nativeAdTitle)).getText().toString());
        assertEquals("body", ((TextView) install.findViewById(R.id.nativeAdBody)).getText().toString());
        assertEquals("Install", ((TextView) install.findViewById(R.id.nativeAdCallToAction)).getText().toString());

        // A solid colour drawable serves as the content ad's logo. assertSame below checks that
        // this very object lands in the icon view.
        final Drawable logo = new ColorDrawable(0xFF00FF00);
        View content = controller.createNativeAdView(context, new NativeContentAd() {
            @Override
            public CharSequence getHeadline() {
                return "Read me";
            }

            @Override
            public CharSequence getBody() {
                return "text";
            }

            @Override
            public CharSequence getCallToAction() {
                return "Open";
            }

            @Override
            public Image getLogo() {
                return new Image() {
                    @Override
                    public Drawable getDrawable() {
                        return logo;
                    }
                };
            }

            @Override
            public void destroy() {
            }
        });
        // A content ad gets its own view type, and its logo goes into the same nativeAdIcon slot
        // that install ads use.
        assertTrue(content instanceof NativeContentAdView);
        assertEquals("Open", ((TextView) content.findViewById(R.id.nativeAdCallToAction)).getText().toString());
        assertSame(logo, ((android.widget.ImageView) content.findViewById(R.id.nativeAdIcon)).getDrawable());

        // Any other object, here a String, yields null rather than a view.
        assertNull(controller.createNativeAdView(context, "not an ad"));
    }

    @Test
    public void expiryIsReportedAfterAnHour() {
        AdController controller = AdController.getInstance();
        final List<String> expired = new ArrayList<>();
        // The listener is held by this local variable, so the weak reference placed on the
        // controller stays reachable for the whole test.
        AdController.AdListener listener = new AdController.AdListener() {
            @Override
            public void onAdExpired(String key, Object value) {
                expired.add(key);
            }
        };
        // The listener fields are private, so reflection installs the listener and enables it
        // directly.
        ReflectionHelpers.setField(controller, "globalListener", new WeakReference<>(listener));
        ReflectionHelpers.setField(controller, "globalListenerEnabled", true);
        nativeAds().put("unit-3", installAd("Old"));
        // Expiry reaches the listener through the worker handler's looper, which is not run
        // automatically. The test idles it by hand after each clock step.
        Looper worker = ReflectionHelpers.<Handler>getStaticField(AdController.class, "workerHandler").getLooper();

        // Advancing the main looper moves the shared clock. At 59 minutes the ad is still short of
        // the hour, so idling the worker reports nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        shadowOf(worker).idle();
        assertTrue(expired.isEmpty());
        // One more minute makes 60, so the ad expires and its key is the first one reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        shadowOf(worker).idle();
        assertEquals("unit-3", expired.get(0));
        // The listener is switched off again so the singleton stops calling into this test's
        // listener during later tests.
        ReflectionHelpers.setField(controller, "globalListenerEnabled", false);
    }
}
