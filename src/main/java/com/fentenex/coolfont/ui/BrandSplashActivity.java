/*
 * Abstract full-screen splash screen whose subclasses supply the brand name, icon and app name,
 * and which hands off to another app when it closes. Pressing back or the activity stopping both
 * call launchTargetApp with the activity's own intent. That method reads the target package and
 * optional class from the extras, starts the target, and then finishes this screen with a fade.
 * The launched flag and the removal of the extras make the hand-off happen at most once per
 * instance.
 */
package com.fentenex.coolfont.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

public abstract class BrandSplashActivity extends AppCompatActivity {
    /**
     * Set only after startActivity succeeds, so a back press followed by onStop cannot start the
     * target twice.
     */
    protected boolean launched = false;

    protected abstract String getAppName();

    protected abstract int getBrandIconRes();

    protected abstract String getBrandName();

    protected void launchTargetApp(Intent intent) {
        // When this check fails, nothing is started, but the method still reaches finish below.
        if (!this.launched && intent != null && intent.hasExtra("launchPackage")) {
            String launchPackage = intent.getStringExtra("launchPackage");
            String launchClass = intent.getStringExtra("launchClass");
            // Both keys are removed before the launch is tried, so a later call on the same intent
            // skips the launch even if this one fails.
            intent.removeExtra("launchPackage");
            intent.removeExtra("launchClass");
            try {
                if (!TextUtils.isEmpty(launchPackage)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(launchPackage);
                    // An explicit class replaces the package's default launch activity only if
                    // that activity is exported. An unknown class makes getActivityInfo throw, and
                    // the catch below then skips the launch.
                    if (!TextUtils.isEmpty(launchClass)) {
                        ComponentName componentName = new ComponentName(launchPackage, launchClass);
                        if (getPackageManager().getActivityInfo(componentName, 0).exported) {
                            launchIntent.setComponent(componentName);
                        }
                    }
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The mere presence of this key copies every remaining extra, including
                    // copyExtras itself; the two launch keys are already gone by this point.
                    if (intent.hasExtra("copyExtras")) {
                        launchIntent.putExtras(intent.getExtras());
                    }
                    startActivity(launchIntent);
                    this.launched = true;
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, and the screen still finishes.
                e.printStackTrace();
            }
        }
        finish();
        overridePendingTransition(R.anim.mad_screen_fade_in, R.anim.mad_screen_fade_out);
    }

    /**
     * Both views are optional in the subclass layout, and the method returns true either way.
     */
    public boolean bindBrandViews() {
        TextView brandName = findViewById(R.id.brand_name);
        if (brandName != null) {
            brandName.setText(getBrandName());
        }
        ImageView brandIcon = findViewById(R.id.brand_icon);
        if (brandIcon != null) {
            brandIcon.setImageResource(getBrandIconRes());
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate, because window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back launches the target and is consumed; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            launchTargetApp(getIntent());
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including after a back press has already finished the activity; the
        // flag and the removed extras make that second call a no-op launch.
        launchTargetApp(getIntent());
    }
}
