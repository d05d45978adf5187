/*
 * Shows a full-width translucent dialog whose home variant displays a converted title, a
 * description and an OK button over a blurred, downscaled snapshot of the host activity's content
 * frame. onCreateDialog reads the arguments given to newInstance, builds the content view,
 * captures and shrinks the screen, blurs it, and sets the result as the content background. Every
 * other variant shows no content and dismisses itself through the shared handler. Both the OK
 * button and the delayed runnable close the dialog through dismissDialog.
 */
package com.fentenex.coolfont.views;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.utils.BitmapBlur;
import com.fentenex.coolfont.utils.BitmapUtils;
import com.fentenex.coolfont.utils.ViewUtils;

/**
 * 带模糊背景的对话框
 */
public class BlurDialogFragment extends DialogFragment {

    private Handler handler = new Handler();
    private View contentView = null;

    /**
     * Arguments are attached only for a non-null bundle; with null, getArguments is null in
     * onCreateDialog and the dialog takes the self-dismissing path.
     */
    public static BlurDialogFragment newInstance(Bundle bundle) {
        BlurDialogFragment fragment = new BlurDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * dismissAllowingStateLoss lets this run even after the host has saved its state, which
     * matters for the delayed runnable.
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Status bar height is kept for the window height and vertical margin set at the end.
        int status = ViewUtils.getStatusBarHeight(getActivity());
        Bundle args = getArguments();
        // Only the "type-home" type inflates the home layout and fills in its title and
        // description; any other dialog has no content and closes itself.
        if (args != null && "type-home".equals(args.getString("tag-type"))) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_home_blur, null);
            AppCompatTextView tvTitle = contentView.findViewById(R.id.tv_fontname);
            String title = args.getString("tag-title");
            if (!TextUtils.isEmpty(title)) {
                // The supplied title and the fallback text both pass through the converter with
                // the same second argument.
                tvTitle.setText(CoolFontConverter.getInstance().convert(title, 2));
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText(CoolFontConverter.getInstance().convert("Cool Fonts", 2));
            }

            TextView desc = contentView.findViewById(R.id.desc);
            desc.setVisibility(View.VISIBLE);
            desc.setText(args.getString("tag-desc"));

            // The decor view is narrowed to android.R.id.content when present, so the snapshot
            // covers only the activity's content frame.
            View view = getActivity().getWindow().getDecorView();
            Bitmap overlay = null;
            if (view != null) {
                View content = view.findViewById(android.R.id.content);
                if (content != null) {
                    view = content;
                }
                Bitmap bitmap = BitmapUtils.fromView(view);
                // Downscaling by 8 means the blur works on 1/64 of the pixels; for example, a
                // 1080x1920 view gives a 135x240 overlay.
                int scaleRatio = 8;

                overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / (float) scaleRatio),
                        (int) (view.getMeasuredHeight() / (float) scaleRatio),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                // Translating by the view's offset and scaling by 1/8 makes the full-size
                // snapshot, drawn at the origin, fill the small overlay; FILTER_BITMAP_FLAG
                // smooths the downscale.
                canvas.translate(-view.getLeft() / (float) scaleRatio, -view.getTop() / (float) scaleRatio);
                canvas.scale(1 / (float) scaleRatio, 1 / (float) scaleRatio);
                Paint paint = new Paint();
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // overlay is null only when the decor view is null; a plain white bitmap is then
            // blurred instead, so a background is always set.
            if (overlay == null) {
                Drawable drawable = new ColorDrawable(0xffffffff);
                overlay = BitmapUtils.fromDrawable(drawable);
            }

            Bitmap blur = BitmapBlur.blur(overlay, 8, true);
            // The blurred bitmap becomes the content view's background, filling the dialog behind
            // the text.
            ViewUtils.setBackground(contentView, BitmapUtils.toDrawable(blur));

            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } else {
            // Without home content the dialog closes itself after 1000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 1000);
        }

        // A transparent window background leaves only the blurred content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (contentView != null) {
            dialog.getWindow().setContentView(contentView);
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window leaves out the status bar; for example, a 1920 px screen with a 72 px bar
        // gives height 1848 and a vertical margin of 72/1920 = 0.0375.
        params.height = (getResources().getDisplayMetrics().heightPixels) - status;
        params.gravity = Gravity.START;
        // The margin is a fraction of the screen height: the status bar height over it.
        params.verticalMargin = status / (float) getResources().getDisplayMetrics().heightPixels;
        params.windowAnimations = R.style.BlurDialog;
        // Touching outside the content cancels the dialog in either variant.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
