/*
 * The custom views and DistanceSlide are tested through real layouts and the theme. Views are
 * measured and laid out at exact sizes, then drawn into ARGB bitmaps. Native graphics mode makes
 * the pixels and colours real. Other checks read drawable state, measured sizes and transition
 * translations directly.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fentenex.coolfont.transition.DistanceSlide;
import com.fentenex.coolfont.ui.TryFontActivity;
import com.fentenex.coolfont.views.DashedLine;
import com.fentenex.coolfont.views.HolderTextView;
import com.fentenex.coolfont.views.ParallaxScrLayout;
import com.instagram.whatsapp.facebook.text.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The custom views and the transition where the app's layouts and theme use them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * All inflating and view construction use the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs force the view to width by height whatever it asks for. Layout at the origin
     * lets the whole view land on the bitmap, which starts fully transparent.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The RGB colour of the most opaque pixel drawn. */
    private static int drawnRgb(Bitmap bitmap) {
        // Starting from 0, which has alpha 0, a bitmap with no drawn pixel returns 0. Ties keep
        // the first pixel found, going column by column.
        int strongest = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > Color.alpha(strongest)) {
                    strongest = pixel;
                }
            }
        }
        // Masking drops the alpha byte, so 0xFF212121 gives 0x212121 and colours compare by RGB
        // only.
        return strongest & 0xFFFFFF;
    }

    @Test
    public void dashedLineTakesItsColourFromXmlOrTheDivider() {
        // Inflating with a null parent keeps the layout's own root, which must be a ViewGroup
        // holding a DashedLine.
        View tips = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_home_blur, null);
        DashedLine fromXml = null;
        // This scans direct children in order and stops at the first DashedLine.
        for (int i = 0; fromXml == null; i++) {
            View child = ((android.view.ViewGroup) tips).getChildAt(i);
            fromXml = child instanceof DashedLine ? (DashedLine) child : null;
        }
        // The line's colour set in the layout is 0x212121, drawn into a 100 by 16 strip.
        assertEquals(0x212121, drawnRgb(draw(fromXml, 100, 16)));
        // With null attributes the line falls back to the divider colour from resources.
        assertEquals(context.getResources().getColor(R.color.divider) & 0xFFFFFF,
                drawnRgb(draw(new DashedLine(context, null), 100, 16)));
    }

    @Test
    public void holderTextViewStrokesOnlyItsBottomEdge() {
        Bitmap bitmap = draw(new HolderTextView(context, null), 100, 60);
        // (50, 58) lies two pixels above the bottom of the 60-pixel view, inside the bottom
        // stroke.
        assertEquals(Color.WHITE, bitmap.getPixel(50, 58));
        // A left-edge pixel and a top-edge pixel stay transparent, so no other side is stroked.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 20)));
        assertEquals(0, Color.alpha(bitmap.getPixel(50, 1)));
    }

    @Test
    public void parallaxLayoutIsPinnedOnlyAtItsLimit() {
        ParallaxScrLayout header = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.header);
        // With height 300 and a minimum of 100, the header can move up at most 200.
        header.setMinimumHeight(100);
        // Drawing lays the header out at 300 high, which the limit above depends on.
        draw(header, 320, 300);
        header.setOffset(-50);
        // At -50 the header is still inside its range, so it is not pinned.
        assertFalse(contains(header.getDrawableState(), R.attr.pinned));
        header.setOffset(-500);
        // -500 is clamped to -(300 - 100) = -200, and only at that limit does the pinned state
        // appear.
        assertEquals(-200f, header.getTranslationY(), 0f);
        assertTrue(contains(header.getDrawableState(), R.attr.pinned));
        // Going back to 0 removes the pinned state, so the state is refreshed both ways.
        header.setOffset(0);
        assertFalse(contains(header.getDrawableState(), R.attr.pinned));
    }

    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ratioLayoutDerivesTheFreeSideFromItsXmlRatio() {
        View ad = LayoutInflater.from(context).inflate(R.layout.mad_splash_ad_admob_app_install_ad_view, null);
        // The media view's parent is the ratio layout under test.
        View ratio = (View) ad.findViewById(R.id.nativeAdMedia).getParent();
        // An exact width of 382 with a free height gives 200. The other way, an exact height of
        // 100 gives a width of 191. Both follow a 382 to 200 ratio, since 100 × 1.91 = 191.
        ratio.measure(View.MeasureSpec.makeMeasureSpec(382, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, ratio.getMeasuredHeight());
        ratio.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(191, ratio.getMeasuredWidth());
    }

    @Test
    public void tryFontEnterTransitionSlidesByItsXmlFactor() {
        // Only create is run, which is enough for the theme's window transitions to be applied.
        TryFontActivity activity = Robolectric.buildActivity(TryFontActivity.class).create().get();
        Transition enter = activity.getWindow().getEnterTransition();
        assertTrue(enter instanceof DistanceSlide);

        FrameLayout sceneRoot = new FrameLayout(context);
        // The scene root is laid out at 320 by 300, and its height enters the expected slide
        // distance.
        draw(sceneRoot, 320, 300);
        View view = new View(context);
        TransitionValues end = new TransitionValues();
        // These end values give the appearing view a screen position with y = 100.
        end.values.put("android:visibility:screenLocation", new int[]{0, 100});
        ((DistanceSlide) enter).onAppear(sceneRoot, view, null, end);
        // onAppear leaves the view at translationY 500, which is the root's height of 300 plus 100
        // × 2.
        assertEquals(300 + 100 * 2, view.getTranslationY(), 0f);

        // A view removed from its parent has no end values; it slides out from where it started.
        View removed = new View(context);
        ((DistanceSlide) enter).onDisappear(sceneRoot, removed, end, null).end();
        // end() jumps the returned animator to its final value, so the removed view also ends at
        // 500.
        assertEquals(300 + 100 * 2, removed.getTranslationY(), 0f);
    }
}
