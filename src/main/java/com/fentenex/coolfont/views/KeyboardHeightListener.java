/*
 * Detects the soft keyboard by comparing a given screen height with the visible window frame on
 * each global layout pass. It tells registered listeners when the keyboard opens or closes. The
 * constructor registers the instance with the root view's tree observer. keyboardOpen records the
 * current state, so each change is reported once, and the height is stored when the keyboard
 * opens. Null listeners in the list are skipped.
 */
package com.fentenex.coolfont.views;

import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘监听
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onKeyboardClosed();

        void onKeyboardOpened(int keyboardHeight);
    }

    private final List<Listener> listeners = new LinkedList<>();
    private final View rootView;

    private int keyboardHeight;
    private boolean keyboardOpen;
    /**
     * The threshold is 100dp, plus 48dp on API 21 and above.
     */
    private int thresholdDp = 100 + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
    private final int screenHeight;

    public KeyboardHeightListener(View rootView, int screenHeight) {
        this.rootView = rootView;
        this.screenHeight = screenHeight;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyClosed() {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    private void notifyOpened(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardOpened(keyboardHeight);
            }
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        // The dp threshold is converted to pixels on every layout pass.
        final int th = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, rootView.getResources().getDisplayMetrics());
        rootView.getWindowVisibleDisplayFrame(r);

        // For example, screen 1920 with a visible frame 1100 tall gives 820 px; at density 3 the
        // 148dp threshold is 444 px, so the keyboard counts as open.
        final int keyboardHeight = screenHeight - (r.bottom - r.top);

        if (!keyboardOpen && keyboardHeight > th) {
            keyboardOpen = true;
            notifyOpened(keyboardHeight);
        } else if (keyboardOpen && keyboardHeight < th) {
            keyboardOpen = false;
            notifyClosed();
        }
    }
}
