package com.fentenex.coolfont.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

public abstract class BrandSplashActivity extends AppCompatActivity {
    protected boolean launched = false;

    protected abstract String getAppName();

    protected abstract int getBrandIconRes();

    protected abstract String getBrandName();

    /**
     * Runs at most one launch per activity instance. The launched flag and the removal of the
     * launch extras from getIntent() both stop a repeat when back and onStop fire in turn, even
     * after a failed attempt. The activity finishes on every call, whether or not it launched.
     */
    protected void launchTargetApp(Intent intent) {
        if (!this.launched && intent != null && intent.hasExtra("launchPackage")) {
            String stringExtra = intent.getStringExtra("launchPackage");
            String stringExtra2 = intent.getStringExtra("launchClass");
            intent.removeExtra("launchPackage");
            intent.removeExtra("launchClass");
            try {
                if (!TextUtils.isEmpty(stringExtra)) {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(stringExtra);
                    if (!TextUtils.isEmpty(stringExtra2)) {
                        ComponentName componentName = new ComponentName(stringExtra, stringExtra2);
                        // The named class is set only when it is exported; otherwise the package's
                        // default launch activity is used.
                        if (getPackageManager().getActivityInfo(componentName, 0).exported) {
                            launchIntentForPackage.setComponent(componentName);
                        }
                    }
                    // FLAG_ACTIVITY_NEW_TASK, then FLAG_ACTIVITY_CLEAR_TOP.
                    launchIntentForPackage.addFlags(268435456);
                    launchIntentForPackage.addFlags(67108864);
                    // copyExtras forwards every remaining extra of this intent; the launch keys
                    // are already gone by now.
                    if (intent.hasExtra("copyExtras")) {
                        launchIntentForPackage.putExtras(intent.getExtras());
                    }
                    startActivity(launchIntentForPackage);
                    this.launched = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        overridePendingTransition(R.anim.mad_screen_fade_in, R.anim.mad_screen_fade_out);
    }

    public boolean bindBrandViews() {
        TextView view = (TextView) findViewById(R.id.brand_name);
        if (view != null) {
            view.setText(getBrandName());
        }
        ImageView view2 = (ImageView) findViewById(R.id.brand_icon);
        if (view2 != null) {
            view2.setImageResource(getBrandIconRes());
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // FEATURE_NO_TITLE and FLAG_FULLSCREEN are set before super.onCreate, because window
        // features must be requested before content is added.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK. Back launches the target and is consumed; other keys get default
        // handling.
        if (i == 4) {
            launchTargetApp(getIntent());
        }
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        launchTargetApp(getIntent());
    }
}
