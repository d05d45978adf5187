/*
 * Each test opens TryFontActivity the way a tap on a row does. It builds MainActivity, calls
 * TryFontLauncher.openTryFont for the font at POSITION, and builds the activity from the intent
 * that call records. open writes two preference flags first, and autoinput_flag decides whether
 * the typing demo runs. Timed behaviour is checked by moving the paused main looper's clock
 * forward with idle and then asserting the state after each step.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.ui.TryFontActivity;
import com.fentenex.coolfont.utils.PrefUtils;
import com.fentenex.coolfont.utils.TryFontLauncher;
import com.instagram.whatsapp.facebook.text.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * TryFontActivity as a tap on a font row opens it: live conversion, clipboard, the auto-typing
 * demo, clear, share and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class TryFontTest {

    /**
     * The same index picks the database row and is passed to CoolFontConverter.convert. Expected
     * strings are therefore built with this style.
     */
    private static final int POSITION = 2;

    private TryFontActivity open(boolean demo) {
        Context app = RuntimeEnvironment.getApplication();
        // Both flags are written before MainActivity is built, so anything read during its setup
        // already sees them.
        PrefUtils.setBoolean(app, "is_first_tips", true);
        PrefUtils.setBoolean(app, "autoinput_flag", demo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoolFont font = FontDatabase.init(app).getFonts().get(POSITION);
        // openTryFont starts the activity through main. Robolectric records that start instead of
        // running it, which the next line relies on.
        TryFontLauncher.openTryFont(main, font, main.findViewById(R.id.recyclerview), POSITION, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TryFontActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        // This runs every post and animation frame due within millis of simulated time, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void typingConvertsLiveAndCopies() {
        TryFontActivity activity = open(false);
        TextView preview = activity.findViewById(R.id.tv_preview);
        EditText input = activity.findViewById(R.id.et_input);
        ViewAnimator copyIndicator = activity.findViewById(R.id.clipVw);
        CoolFontConverter converter = CoolFontConverter.getInstance();
        // The hint shown in the preview is the converted form of the input hint, not the raw
        // string.
        assertEquals(converter.convert(activity.getString(R.string.coolfont_input_text_hint), POSITION),
                preview.getHint().toString());

        // setText fires the field's text listeners at once, so conversion and copying happen
        // without idling.
        input.setText("Hi 9!");
        String expected = converter.convert("Hi 9!", POSITION);
        // The five input characters give five output characters. Each letter maps to one
        // character, and the space, digit and '!' pass through unchanged.
        assertEquals("\u24d7\u24d8 9!", expected);
        assertEquals(expected, preview.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every change is copied to the clipboard, not only on a button press.
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, copyIndicator.getVisibility());
        assertEquals(0, copyIndicator.getDisplayedChild());
        // Timeline: child 0 shows at once, child 1 after one second, and the indicator is gone
        // after two seconds.
        idle(1000);
        assertEquals(1, copyIndicator.getDisplayedChild());
        idle(1000);
        assertEquals(View.GONE, copyIndicator.getVisibility());
    }

    @Test
    public void fabShrinksOnEmptyTextAndGrowsBack() {
        TryFontActivity activity = open(false);
        View fab = activity.findViewById(R.id.fab);
        EditText input = activity.findViewById(R.id.et_input);
        // Animations started while opening run out first, so they cannot overwrite the scale
        // checked below.
        idle(400);
        input.setText("a");
        // The text becomes non-empty and then empty, so the listener sees a real change to empty.
        input.setText("");
        idle(400);
        // The shrink to scale 0 must finish within 400 ms.
        assertEquals(0f, fab.getScaleX(), 0.001f);
        input.setText("b");
        idle(400);
        assertEquals(1f, fab.getScaleX(), 0.001f);
    }

    @Test
    public void demoTypesHelloCoolFontOnce() {
        TryFontActivity activity = open(true);
        EditText input = activity.findViewById(R.id.et_input);
        // The demo must finish typing within four seconds of simulated time.
        idle(4000);
        assertEquals("Hello Cool Font", input.getText().toString());
        // The default true passed here means false can only come from the demo writing the flag.
        assertFalse(PrefUtils.getBoolean(activity, "autoinput_flag", true));

        // open(false) writes the flag as false itself, so this part shows that no demo runs with
        // the flag off.
        EditText again = open(false).findViewById(R.id.et_input);
        idle(4000);
        assertEquals("", again.getText().toString());
    }

    @Test
    public void clearEmptiesTheField() {
        TryFontActivity activity = open(false);
        EditText input = activity.findViewById(R.id.et_input);
        input.setText("abc");
        activity.findViewById(R.id.fab).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void shareSendsTheConvertedTextOrToastsWhenEmpty() {
        TryFontActivity activity = open(false);
        // The view argument is passed as null, so the handler must not need it.
        activity.onShareClick(null);
        // With an empty field nothing is started; only the toast appears.
        assertEquals("You didn't input anything.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_input)).setText("abc");
        activity.onShareClick(null);
        // The share is wrapped in a chooser, and the send intent itself travels in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The converted text is shared, not the typed text.
        assertEquals(CoolFontConverter.getInstance().convert("abc", POSITION), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOrATapOutsideFinishesAfterTheExitAnimation() {
        TryFontActivity activity = open(false);
        activity.onBackPressed();
        // Pre-draw is dispatched by hand here, and the exit relies on it to proceed.
        activity.findViewById(R.id.input_layout).getViewTreeObserver().dispatchOnPreDraw();
        // Finishing waits for the exit animation rather than happening on back.
        assertFalse(activity.isFinishing());
        idle(400);
        assertTrue(activity.isFinishing());

        TryFontActivity tapped = open(false);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 400) on the root counts as a tap outside the input area. It
        // ends the same way back does.
        tapped.findViewById(R.id.root_layout).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        tapped.findViewById(R.id.input_layout).getViewTreeObserver().dispatchOnPreDraw();
        idle(400);
        assertTrue(tapped.isFinishing());
    }
}
