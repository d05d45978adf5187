/*
 * First screen, which waits 200 ms and then replaces itself with LauncherActivity using a fade.
 * When the system only brought an existing task to the front, it finishes at once and starts
 * nothing.
 */
package com.fentenex.coolfont.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

public class LoadingActivity extends FragmentActivity {
    private Handler delayHandler;

    private void launchLauncher() {
        final Intent intent = new Intent(this, LauncherActivity.class);
        startActivity(intent);
        // Called right after startActivity so the fade replaces the default transition for this
        // switch.
        overridePendingTransition(R.anim.m_screen_fade_in, R.anim.m_screen_fade_out);
        // Finishing removes this screen from the back stack, so back from the launcher does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * If the Activity was brought to the front of an existing task, simply finish.
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Created only when a launch is scheduled; onDestroy checks for null because the
        // early-return path never creates it.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchLauncher();
            }
        }, 200);
    }


    @Override
    protected void onDestroy() {
        // A screen left within 200 ms opens no launcher.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        delayHandler = null;
        super.onDestroy();
    }
}
