/*
 * Robolectric tests for the helper classes, each calling a static utility or small view class with
 * chosen input and checking exact output. Most tests need no activity. The status bar test sets up
 * MainActivity and LauncherActivity, and the keyboard test fakes the window frame by overriding
 * getWindowVisibleDisplayFrame. The thread test resets the converter singleton by reflection.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.ui.LauncherActivity;
import com.fentenex.coolfont.utils.AnalyticsUtils;
import com.fentenex.coolfont.utils.BitmapBlur;
import com.fentenex.coolfont.utils.ColorUtils;
import com.fentenex.coolfont.utils.PrefUtils;
import com.fentenex.coolfont.utils.StatusBarUtil;
import com.fentenex.coolfont.utils.TextTruncator;
import com.fentenex.coolfont.utils.ads.AnalyticsEvents;
import com.fentenex.coolfont.views.KeyboardHeightListener;
import com.fentenex.coolfont.views.PulseInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the jobs rest on: glyph conversion, analytics, preferences, colours, the status bar,
 * the blur, the pulse and the keyboard listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Application context shared by the tests that need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void converterMapsLettersAndDigitsByTheirOwnRowsAndPassesTheRest() {
        CoolFontConverter converter = CoolFontConverter.getInstance();
        // Z and z come out as the same glyph, the space stays, and digits pass through unchanged
        // under style 2.
        assertEquals("\u24e9\u24e9\u24d0 09", converter.convert("Zza 09", 2));
        // Characters outside the mapped rows, including a surrogate pair, are copied as they are.
        assertEquals("\u00e9-\uD83D\uDE00", converter.convert("\u00e9-\uD83D\uDE00", 2));
        assertEquals("", converter.convert("", 2));
        // A null style returns the input untouched.
        assertEquals("abc", converter.convert("abc", (CoolFont) null));
    }

    @Test
    public void converterIsLoadedBeforeAnotherThreadGetsIt() throws Exception {
        // The database is created first, so its init only needs the lock and does no load.
        FontDatabase.init(context);
        // Clearing the converter singleton forces the next getInstance to build it again.
        ReflectionHelpers.setStaticField(CoolFontConverter.class, "instance", null);
        final List<String> converted = new ArrayList<>();
        Thread first = new Thread(CoolFontConverter::getInstance);
        Thread second = new Thread(() -> converted.add(CoolFontConverter.getInstance().convert("a", 2)));
        // Holding the database lock stops the first thread inside the converter's init.
        synchronized (FontDatabase.class) {
            first.start();
            // Polls until the first thread is actually parked on the lock, so the second thread
            // starts while construction is under way.
            while (first.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            second.start();
            // The second thread gets up to 300 ms while the lock is still held. If it could slip
            // past the half-built converter, it would convert and finish during that time.
            second.join(300);
        }
        first.join();
        second.join();
        // Only the fully built converter maps a to the same glyph that the first converter test
        // expects.
        assertEquals("[\u24d0]", converted.toString());
    }

    @Test
    public void analyticsEventsReachTheStandIns() {
        // The category, action and two item strings end up as content_type and item_name
        // parameters.
        AnalyticsEvents.logEvent("ItemCoolFont", "click", "first", "second");
        assertTrue(TestSupport.loggedHit("FirebaseAnalytics", "content_type=ItemCoolFont"));
        assertTrue(TestSupport.loggedHit("FirebaseAnalytics", "item_name=first"));
        // An empty category is refused with a logged message instead of an event.
        AnalyticsEvents.logEvent("", "click");
        assertTrue(TestSupport.loggedHit("FirebaseAnalytics", "Event category can't be null"));

        // A null label is left out of the logged map.
        AnalyticsUtils.sendEvent("Share", "click", null);
        assertTrue(TestSupport.loggedHit("GoogleAnalytics", "{category=Share, action=click}"));
        // A null category sends nothing, so its label never appears in the log.
        AnalyticsUtils.sendEvent(null, "click", "label");
        assertFalse(TestSupport.loggedHit("GoogleAnalytics", "label"));
    }

    @Test
    public void prefsFallBackToTheDefaultFile() {
        // The value is written only to the default preferences file, and PrefUtils still finds it
        // there.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("only_default", true).commit();
        assertTrue(PrefUtils.getBoolean(context, "only_default", false));
        PrefUtils.setBoolean(context, "only_default", false);
        assertFalse(PrefUtils.getBoolean(context, "only_default", true));
        // A missing key returns the caller's default.
        assertTrue(PrefUtils.getBoolean(context, "missing", true));
    }

    @Test
    public void colourAndTextRules() {
        // Half of 0xFF is 127.5, which is kept as 0x7F.
        assertEquals(0x7F123456, ColorUtils.withAlpha(0xFF123456, 0.5f));
        // A colour with no alpha byte is scaled as if it were opaque, which also gives 0x7F.
        assertEquals(0x7F336699, StatusBarUtil.withAlpha(0x336699, 0.5f));
        // An explicit alpha is halved, so 0x80 becomes 0x40.
        assertEquals(0x40336699, StatusBarUtil.withAlpha(0x80336699, 0.5f));
        // A 23-character string is cut to its first 20 characters, while a 22-character string is
        // kept whole.
        assertEquals("abcdefghijklmnopqrst", TextTruncator.truncate("abcdefghijklmnopqrstuvw"));
        assertEquals("abcdefghijklmnopqrstuv", TextTruncator.truncate("abcdefghijklmnopqrstuv"));
    }

    @Test
    public void statusBarIsBlendedOrMadeTranslucent() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Alpha 128 scales each channel by (255 − 128) / 255, so 0xFF becomes 0x7F, 0x80 becomes
        // 0x40 and 0x40 becomes 0x20, and the result is made opaque.
        StatusBarUtil.applyStatusBarColor(activity, 0xFF8040, 128);
        assertEquals(0xFF7F4020, activity.getWindow().getStatusBarColor());
        // Alpha 0 leaves the colour exactly as passed, with no alpha byte added.
        StatusBarUtil.applyStatusBarColor(activity, 0xFF8040, 0);
        assertEquals(0xFF8040, activity.getWindow().getStatusBarColor());

        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The launcher's status bar is fully transparent, and its content is laid out beneath it.
        assertEquals(0, launcher.getWindow().getStatusBarColor());
        assertTrue((launcher.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }

    @Test
    public void blurMixesAcrossEdgesAndKeepsTheSource() {
        // The left half is black and the right half white, so the blur has one vertical edge at x
        // = 10.
        Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                source.setPixel(x, y, Color.WHITE);
            }
        }
        // Radius 3 with the flag off returns a new bitmap and leaves the source untouched.
        Bitmap blurred = BitmapBlur.blur(source, 3, false);
        assertNotSame(source, blurred);
        // At the edge, the red channel lands strictly between the values of the two sides.
        int edge = Color.red(blurred.getPixel(10, 10));
        assertTrue(edge > 0 && edge < 255);
        assertEquals(Color.WHITE, source.getPixel(10, 10));
        // At x = 0, only black lies within a 3-pixel radius, so the pixel stays black.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        // Radius 0 yields null instead of a bitmap.
        assertNull(BitmapBlur.blur(source, 0, false));
    }

    @Test
    public void pulseRisesToOneThenFallsBackToZero() {
        PulseInterpolator pulse = new PulseInterpolator();
        // The curve rises linearly to 1 at one third, passing 0.5 at one sixth, then falls back to
        // 0 at the end.
        assertEquals(0f, pulse.getInterpolation(0f), 0.001f);
        assertEquals(1f, pulse.getInterpolation(1f / 3), 0.001f);
        assertEquals(0.5f, pulse.getInterpolation(1f / 6), 0.001f);
        assertEquals(0f, pulse.getInterpolation(1f), 0.001f);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void keyboardListenerReportsOpenAndCloseAroundItsThreshold() {
        // The test moves the frame's bottom to mimic the keyboard. The listener compares the frame
        // against the 1000 px height it was given.
        final Rect frame = new Rect(0, 0, 100, 1000);
        View root = new View(context) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(frame);
            }
        };
        final List<String> events = new ArrayList<>();
        KeyboardHeightListener listener = new KeyboardHeightListener(root, 1000);
        listener.addListener(new KeyboardHeightListener.Listener() {
            @Override
            public void onKeyboardClosed() {
                events.add("closed");
            }

            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                events.add("opened " + keyboardHeight);
            }
        });
        // The threshold is 148 dp, 444 px at this density; bars alone stay below it.
        int[] bottoms = {556, 555, 300, 556, 557};
        // The gap is 1000 minus the bottom. A gap of 444 is not above the threshold, 445 opens,
        // 700 stays open without a second call, 444 closes, and 443 stays closed.
        for (int bottom : bottoms) {
            frame.bottom = bottom;
            listener.onGlobalLayout();
        }
        // Each state change is reported once, with the gap as the keyboard height.
        assertEquals("[opened 445, closed]", events.toString());
    }
}
