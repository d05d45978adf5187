/*
 * Robolectric tests for MainActivity's font list. Each test starts from a resumed activity with
 * the tips flag already set. It binds adapter rows by position without scrolling, clicks them, and
 * checks the started intents, the bound views and the shared font state. The item count equals the
 * font count, so promotion and banner rows occupy fixed positions such as 3, 9 and 31 within it.
 * The typing test drives TryFontActivity and relies on the main looper delivering the text before
 * rows are bound.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.coolfont.data.ActionItem;
import com.fentenex.coolfont.data.ActionItemProvider;
import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.ui.TryFontActivity;
import com.fentenex.coolfont.utils.PrefUtils;
import com.fentenex.coolfont.utils.ViewUtils;
import com.fentenex.coolfont.views.BlurDialogFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.instagram.whatsapp.facebook.text.coolfonts.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * MainActivity: the font list, its promotion and banner rows, the pro logo, the first-run tips,
 * the live preview and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FontListTest {

    /**
     * The controller is kept so tests can move the activity through later lifecycle steps such as
     * restart or destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The tips are covered by their own test.
        PrefUtils.setBoolean(RuntimeEnvironment.getApplication(), "is_first_tips", true);
        // setup runs create, start, resume and visible, so the RecyclerView already has its
        // adapter.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerview);
    }

    /**
     * Creates and binds a holder directly for the view type at that position. Any row can then be
     * inspected even if it was never laid out on screen.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter() {
        return castAdapter(list.getAdapter());
    }

    @Test
    public void listShowsEveryStyleWithPromotionAndBannerRows() throws Exception {
        List<CoolFont> fonts = FontDatabase.init(activity).getFonts();
        // Promotion and banner rows do not add to the count, which equals the number of styles.
        assertEquals(fonts.size(), adapter().getItemCount());

        View row0 = bind(adapter(), 0).itemView;
        assertEquals(fonts.get(0).getSample(), ((TextView) row0.findViewById(R.id.tv_fontname)).getText().toString());
        // Row 0's background is a solid ColorDrawable with a fixed colour.
        assertEquals(0xFFC62828, ((ColorDrawable) row0.getBackground()).getColor());
        // A transparent entry in list_item_indicator_color falls back to the computed hue.
        assertNotEquals(0, ((ColorDrawable) bind(adapter(), 6).itemView.getBackground()).getColor());

        // Position 3 is a promotion row, and its preview shows the hifont mipmap.
        ImageView promotion = bind(adapter(), 3).itemView.findViewById(R.id.iv_promotion_preview);
        assertEquals(R.mipmap.hifont, shadowOf(promotion.getDrawable()).getCreatedFromResId());

        // Position 9 is a banner row. Its promotion image is hidden and its ad container holds a
        // PublisherAdView.
        View banner = bind(adapter(), 9).itemView;
        assertEquals(View.GONE, banner.findViewById(R.id.iv_promotion_preview).getVisibility());
        LinearLayout adContainer = banner.findViewById(R.id.ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof PublisherAdView);
        // Position 31 is a later banner row built the same way.
        LinearLayout laterContainer = bind(adapter(), 31).itemView.findViewById(R.id.ad_container);
        assertTrue(laterContainer.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void tappedRowIsTheOnlySelectedAndOpensTryFont() throws Exception {
        List<CoolFont> fonts = FontDatabase.init(activity).getFonts();
        // The first tap selects row 1. Its intent is drained so the next read returns the second
        // tap's intent.
        bind(adapter(), 1).itemView.performClick();
        shadowOf(activity).getNextStartedActivity();
        bind(adapter(), 2).itemView.performClick();
        // Selecting row 2 must clear row 1, so exactly one style ends up selected.
        for (int i = 0; i < fonts.size(); i++) {
            assertEquals(i == 2, fonts.get(i).isSelected());
        }
        Intent tryFont = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryFontActivity.class.getName(), tryFont.getComponent().getClassName());
        // The tapped adapter position travels as extra_position, which is 2 here.
        assertEquals(2, tryFont.getIntExtra("extra_position", -1));
    }

    @Test
    public void promotionRowsAcrossTheListOpenTheirPackagesAndSkipInstalledOnes() throws Exception {
        List<ActionItem> catalogue = ActionItemProvider.getActionItems();
        // Each list position is paired with the catalogue index expected there; for example,
        // position 42 pairs with item 4.
        int[] positions = {20, 42, 53, 64};
        int[] indexes = {2, 4, 5, 6};
        for (int i = 0; i < positions.length; i++) {
            View row = bind(adapter(), positions[i]).itemView;
            ImageView icon = row.findViewById(R.id.iv_promotion_preview);
            // The icon resource and the store link must both come from the same catalogue item.
            assertEquals(catalogue.get(indexes[i]).getIcon(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            row.performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                    .contains("id=" + catalogue.get(indexes[i]).getPackageName() + "&"));
        }

        // The test installs the item shown at 42, then cycles the lifecycle through restart. The
        // installed item is skipped after that, and item 5 moves into that row.
        TestSupport.install(activity, catalogue.get(4).getPackageName());
        controller.pause().stop().restart().start().resume();
        ImageView icon = bind(adapter(), 42).itemView.findViewById(R.id.iv_promotion_preview);
        assertEquals(catalogue.get(5).getIcon(), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * The unchecked cast is confined here so the tests can call the typed create and bind methods.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> castAdapter(RecyclerView.Adapter<?> adapter) {
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Test
    public void promotionOpensTheStoreOrLaunchesTheInstalledApp() throws Exception {
        // Without the package installed, the promotion opens its store page with ACTION_VIEW, with
        // the referrer query appended.
        bind(adapter(), 3).itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.xinmei365.font"
                + "&referrer=utm_source%3DCoolFont%26utm_medium%3D3rdparty", store.getDataString());
        assertTrue(TestSupport.loggedHit("GoogleAnalytics", "HiFontPack"));

        // The pro logo opens the store page for a different package.
        activity.findViewById(R.id.iv_fonts_pro_logo).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("id=com.hyfontstudio.fontspro&"));

        // Once the package is installed, the same row launches it instead of opening the store.
        TestSupport.install(activity, "com.xinmei365.font");
        bind(adapter(), 3).itemView.performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xinmei365.font", launch.getComponent().getPackageName());
    }

    @Test
    public void textTypedInTryFontPreviewsInEveryRow() throws Exception {
        PrefUtils.setBoolean(activity, "autoinput_flag", false);
        bind(adapter(), 0).itemView.performClick();
        // TryFontActivity is built from the very intent that the row click started.
        TryFontActivity tryFont = Robolectric.buildActivity(TryFontActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText input = tryFont.findViewById(R.id.et_input);
        input.setText("Ab1");
        // Typed text reaches the list only after the main looper runs the queued delivery.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 22 is style 23, the double-struck letters and digits.
        View row = bind(adapter(), 22).itemView;
        TextView preview = row.findViewById(R.id.tv_fontpreiview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("\uD835\uDD38\uD835\uDD53\uD835\uDFD9", preview.getText().toString());
        // While a preview is showing, the style name shrinks to 12 px.
        assertEquals(12f, ((TextView) row.findViewById(R.id.tv_fontname)).getTextSize(), 0.01f);

        // Clearing the input hides the preview again.
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bind(adapter(), 22).itemView.findViewById(R.id.tv_fontpreiview).getVisibility());

        // A destroyed list no longer hears the typing.
        RecyclerView.Adapter<RecyclerView.ViewHolder> destroyed = adapter();
        // Destroy must unregister the adapter from EventBus; otherwise it would keep receiving
        // text for a dead list.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(destroyed));
    }

    @Test
    public void shareAppOffersTheSendTargetsOrToastsWhenUnavailable() throws Exception {
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.Share");
        // Registers an activity that answers ACTION_SEND for plain text, so the package manager
        // has exactly one send target to offer.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);

        activity.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent aimed at that resolved component.
        assertEquals(target, send.getComponent());

        // With activity checking on, starting an intent that nothing resolves throws, and the
        // activity answers with its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.share_app).performClick();
        assertEquals("找不到该分享应用组件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunTipsShowAfterTheListAnimationOnce() throws Exception {
        // Clears the tips flag set in setUp so that a newly created activity shows the tips.
        PrefUtils.setBoolean(activity, "is_first_tips", false);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tips wait for the list's layout animation, which only advances while frames are
        // drawn. Two seconds of frames plus 400 ms of looper time let the animation finish and the
        // dialog be posted.
        Frames.draw(fresh.getWindow().getDecorView(), Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        BlurDialogFragment tips = (BlurDialogFragment) fresh.getSupportFragmentManager().findFragmentByTag("blur-swipe");
        Dialog dialog = tips.getDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tv_fontname);
        // The title is the app name converted with style 2, the same call the converter tests use.
        assertEquals(CoolFontConverter.getInstance().convert("Cool Fonts", 2), title.getText().toString());
        assertEquals("Click on any Item and input the text you want to change.",
                ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // Showing the tips stores the flag, so they appear only once.
        assertTrue(PrefUtils.getBoolean(fresh, "is_first_tips", false));
        // The window sits below the status bar: its margin is that height as a share of the screen.
        assertEquals(ViewUtils.getStatusBarHeight(fresh), dialog.getWindow().getAttributes().verticalMargin
                * fresh.getResources().getDisplayMetrics().heightPixels, 0.5f);

        // OK dismisses the dialog once the looper runs.
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A further activity reads the stored flag and never adds the tips fragment.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Frames.draw(again.getWindow().getDecorView(), Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("blur-swipe"));

        // Without home content (no arguments, or another type) the dialog closes itself.
        for (Bundle args : new Bundle[]{null, new Bundle()}) {
            // Each dialog is checked right after show and again one second later, and both
            // argument cases must close on their own.
            BlurDialogFragment plain = BlurDialogFragment.newInstance(args);
            plain.show(again.getSupportFragmentManager(), "plain");
            shadowOf(Looper.getMainLooper()).idle();
            Dialog shown = plain.getDialog();
            assertTrue(shown.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(shown.isShowing());
        }
    }
}
