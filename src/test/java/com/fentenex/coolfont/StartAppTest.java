/*
 * Two Robolectric tests drive the app's start-up. The first reruns Application.onCreate on an
 * empty data folder and with the FontDatabase singleton cleared, then reads the styles back. The
 * second follows the screen chain by letting the paused main looper's clock run forward and
 * picking up each intent that Robolectric records instead of launching. It builds the next
 * activity from that intent. At the end it draws MainActivity's window with native graphics so the
 * saved image has real pixels.
 */
package com.fentenex.coolfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.ui.LauncherActivity;
import com.fentenex.coolfont.ui.LoadingActivity;
import com.instagram.whatsapp.facebook.text.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's start: LoadingActivity, the launcher, hands on to LauncherActivity, which opens the
 * font list. Also the README's start command: it saves the screen reached to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void appStartCopiesTheDatabaseAndLoadsTheStyles() throws Exception {
        // Robolectric has already created and started this application before the test runs, so
        // onCreate has run once. The cast holds only while the manifest names CoolFontApp.
        CoolFontApp app = (CoolFontApp) RuntimeEnvironment.getApplication();
        File database = app.getDatabasePath("fontslite.sqlite");
        // Removing the copied file makes the second onCreate copy it again. Otherwise the exists
        // check below would pass on the file left by the first start.
        database.delete();
        // The cached instance would still point at the deleted file. Clearing it makes init open
        // the fresh copy. The string must match FontDatabase's static field name, or this fails at
        // run time.
        ReflectionHelpers.setStaticField(FontDatabase.class, "instance", null);

        // This is a second call on the same application object; everything it sets up is created
        // again.
        app.onCreate();

        assertTrue(database.exists());
        List<CoolFont> fonts = FontDatabase.init(app).getFonts();
        // 75 is the row count of the shipped database, and splashFlowReachesTheFontList expects
        // the same count in the list adapter.
        assertEquals(75, fonts.size());
        // Index 2 is the same style that TryFontTest opens as POSITION.
        assertEquals("\u24d7\u24d4\u24db\u24db\u24de", fonts.get(2).getSample());
        // This checks that the row's code array was read in full, not only its first entries.
        assertEquals(62, fonts.get(2).getFontCode().length);
        assertNotNull(CoolFontApp.getHelper());
        assertNotNull(app.getTracker());
    }

    @Test
    public void splashFlowReachesTheFontList() throws Exception {
        Activity loading = Robolectric.setupActivity(LoadingActivity.class);
        // Delayed posts due within 200 ms run here. If the handoff is scheduled later than that,
        // getNextStartedActivity returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Robolectric records startActivity calls rather than launching anything. This takes the
        // recorded intent off the queue.
        Intent toLauncher = shadowOf(loading).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), toLauncher.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Building from the recorded intent gives LauncherActivity the same extras it would get on
        // a device.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup();
        // LauncherActivity must start MainActivity within one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toMain = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The adapter holds every row that appStartCopiesTheDatabaseAndLoadsTheStyles counts, so
        // the list is not paged or filtered at start.
        assertEquals(75, list.getAdapter().getItemCount());
        Bitmap screen = Frames.draw(main.getWindow().getDecorView(), Duration.ofSeconds(2));
        // The path is relative to the test JVM's working directory. The target folder must already
        // exist, or FileOutputStream throws FileNotFoundException. The try block closes the stream
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            // PNG is lossless, so the quality value 100 is ignored by the encoder.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
