/*
 * Colors the system status bar of an activity or window. On Lollipop and above it sets the
 * window's status bar color directly; on KitKat it makes the bar translucent and lays a
 * status-bar-high colored View into the decor view in its place. Two color rules coexist: the
 * applyToWindow path scales the color's own alpha with withAlpha, while applyStatusBarColor
 * darkens the color with blendColor. setTranslucent applies the static statusBarColor and
 * statusBarAlpha through the first path.
 */
package com.fentenex.coolfont.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.instagram.whatsapp.facebook.text.coolfonts.R;

public class StatusBarUtil {

    /**
     * 默认状态栏颜色
     */
    public static int statusBarColor;
    /**
     * 默认状态栏透明度
     */
    public static float statusBarAlpha;

    /**
     * 修改颜色透明度
     */
    public static int withAlpha(int color, float alpha) {
        // An alpha byte of 0 is read as fully opaque before scaling, e.g. 0x00FF0000 with alpha
        // 0.5 gives 255*0.5=127.5, truncated to 0x7F, so 0x7FFF0000; 0x80123456 with 0.5 gives
        // 0x40123456.
        int baseColor = ((color & 0xff000000) == 0 ? 0xff : color >>> 24);
        return color & 0xffffff | ((int) (baseColor * alpha)) << 24;
    }

    /**
     * 修改状态栏颜色
     *
     * @param alpha 0~1（0颜色完全透明~1颜色完全不透明）
     */
    public static void applyColorAlpha(Activity activity, int colorFrom, float alpha) {
        Window window = activity.getWindow();
        applyToWindow(window, colorFrom, alpha);
    }

    public static void applyStatusBarColor(Activity activity, int color, int alpha) {
        // The int alpha here is a 0-255 darkening amount passed to blendColor, not an opacity, so
        // the bar ends up opaque unless alpha is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏透明
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // KitKat has no setStatusBarColor, so a fake bar View tagged with
            // statusbarutil_fake_status_bar_view is reused on repeat calls instead of stacking new
            // Views.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // 查找已添加的假状态栏
            View statusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            // 已存在则直接修改背景颜色，否则新建一个状态栏大小的View
            if (statusBarView != null) {
                // A bar hidden elsewhere with GONE is shown again before recoloring.
                if (statusBarView.getVisibility() == View.GONE) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                statusBarView.setBackgroundColor(blendColor(color, alpha));
            } else {
                decorView.addView(createFakeStatusBarView(activity, color, alpha));
            }
            // 让内容区域适应系统窗口
            adjustChildViews(activity);
        }
    }

    /**
     * 为状态栏着色
     */
    public static void applyToWindow(Window window, int color, float alpha) {
        View decorView;
        int uiFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(withAlpha(color, alpha));
            decorView = window.getDecorView();
            // The value replaces every existing flag instead of adding to them, and lets content
            // draw under the status bar.
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiFlags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView = window.getDecorView();
            // Uses its own fake bar keyed by android.R.id.custom, separate from the one
            // applyStatusBarColor creates.
            applyFakeStatusBar((ViewGroup) decorView, color, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            uiFlags = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

    /**
     * 添加假状态栏并为其着色（仅限4.4以上版本）
     */
    public static void applyFakeStatusBar(ViewGroup decorView, int color, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A bar is only created when the scaled color is not 0: color 0xFF000000 with alpha 0
            // yields 0 and adds nothing, whereas 0xFFFF0000 with alpha 0 yields 0x00FF0000 and
            // still adds an invisible View.
            int cl = withAlpha(color, alpha);
            View statusbar = decorView.findViewById(android.R.id.custom);
            if (statusbar == null && cl != Color.TRANSPARENT) {
                statusbar = new View(decorView.getContext());
                statusbar.setId(android.R.id.custom);
                decorView.addView(statusbar, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(decorView.getContext())));
            }
            // An existing bar is recolored even to transparent, so it can be cleared without being
            // removed.
            if (statusbar != null) {
                statusbar.setBackgroundColor(cl);
            }
        }
    }

    /**
     * 颜色混合
     *
     * @param src 原色值
     * @param a   混合程度0-255，为0时直接返回原色值src
     * @return 颜色值
     */
    private static int blendColor(int src, int a) {
        // Returns src unchanged, including its own alpha byte.
        if (a == 0) {
            return src;
        }
        // Scales each channel toward black by (255-a)/255 and rounds; e.g. src 0xFF8040 with a=128
        // gives f≈0.498, so 255→127, 128→64, 64→32, result 0xFF7F4020. a=255 gives opaque black.
        float f = 1.0f - a / 255.0f;
        double red = (src >> 16 & 0xff) * f;
        double green = (src >> 8 & 0xff) * f;
        double blue = (src & 0xff) * f;
        return 0xff << 24 | (int) (red + 0.5) << 16 | (int) (green + 0.5) << 8 | (int) (blue + 0.5);
    }

    /**
     * 创建一个状态栏大小的小部件
     * 用于完成状态栏颜色沉浸式的矩形
     */
    private static View createFakeStatusBarView(Activity activity, int color, int statusBarAlpha) {
        // 获取当前的状态栏高度
        int statusBarHeight = getStatusBarHeight(activity);
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(blendColor(color, statusBarAlpha));
        // The id is what lets applyStatusBarColor find and reuse this View on the next call.
        statusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return statusBarView;
    }

    /**
     * 调整子视图
     * 让content下的子ViewGroup适应系统窗口
     */
    private static void adjustChildViews(Activity activity) {
        // content区域
        ViewGroup content = activity.findViewById(android.R.id.content);
        // content下的子view
        int childCount = content.getChildCount();
        // Only direct children of the content frame that are ViewGroups are adjusted;
        // fitsSystemWindows pads them below the translucent bar so content is not drawn under it.
        for (int i = 0; i < childCount; i++) {
            View childView = content.getChildAt(i);

            if (childView instanceof ViewGroup) {
                //设置 android:fitsSystemWindows="true"
                childView.setFitsSystemWindows(true);
                // 子视图剪切
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * 根据资源id获取状态栏高度值
     */
    static int getStatusBarHeight(Context context) {
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 if the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 使用默认颜色和透明度设置状态栏
     */
    public static void setTranslucent(Activity activity) {
        // Until assigned, statusBarColor is 0 and statusBarAlpha is 0f; withAlpha(0, 0f) gives 0,
        // a fully transparent bar.
        applyColorAlpha(activity, statusBarColor, statusBarAlpha);
    }

}
