/*
 * Single screen with a pulsing download button that hands a fixed package name to
 * StoreUtils.launchOrDownload when tapped.
 */
package com.fentenex.coolfont.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.utils.StoreUtils;
import com.fentenex.coolfont.utils.ViewPulse;

public class KeyboardActivity extends AppCompatActivity {
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);

        downloadButton = findViewById(R.id.btn_download_keyboard);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreUtils.launchOrDownload(v.getContext(), "com.qisiemoji.inputmethod");
            }
        });
        // The pulse starts after the click listener is set, so the button is already usable while
        // it animates.
        ViewPulse.startPulse(downloadButton, true);
    }
}
