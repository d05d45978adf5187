/*
 * Splash screen that shows layout_launcher, logs its start, makes the status bar translucent and
 * opens the main screen one second later through NavigationUtils. The launch is a Runnable posted
 * on a Handler. onDestroy removes it, so a splash destroyed within that second never opens the
 * main screen.
 */
package com.fentenex.coolfont.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.utils.ads.AnalyticsEvents;
import com.fentenex.coolfont.utils.NavigationUtils;
import com.fentenex.coolfont.utils.StatusBarUtil;

import java.lang.ref.WeakReference;

public class LauncherActivity extends Activity {
    private static final String TAG = LauncherActivity.class.getSimpleName();
    /**
     * Created with the activity on the main thread, so posted runnables run there.
     */
    protected Handler handler = new WeakActivityHandler(this);
    private Runnable launchRunnable = new Runnable() {
        public void run() {
            launchMain();
        }
    };

    /**
     * Handler whose handleMessage does nothing for any message; the activity uses it only to post
     * launchRunnable.
     */
    static class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;
        Activity activity;

        public WeakActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(this.activity);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    private void launchMain() {
         NavigationUtils.startMain(this);
    }

    private void scheduleLaunch() {
        postLaunchDelayed();
    }

    private void postLaunchDelayed() {
        // Removing first keeps at most one launch pending if scheduling happens again.
        handler.removeCallbacks(launchRunnable);
        // 1 * 1000 ms: the main screen opens one second after onCreate.
        handler.postDelayed(launchRunnable, 1 * 1000);
    }

    private void initServices() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_launcher);
        AnalyticsEvents.logActivityStart(this, "LauncherActivity");
        initServices();
        scheduleLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
