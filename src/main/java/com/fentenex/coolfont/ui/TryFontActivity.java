/*
 * Preview screen for one cool font. Each change to inputEditText is converted with
 * CoolFontConverter at fontPosition, shown in previewText and copied to the clipboard. The intent
 * supplies the font, its position, the starting text and viewTop. The input layout slides from
 * viewTop to 0 on entry, and on exit slides back while its height rolls up to 56 dp. A flipper
 * shows a copying indicator while typing goes on and a copied indicator after a one-second pause,
 * all timed through one Handler.
 */
package com.fentenex.coolfont.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.event.MessageEvent;
import com.fentenex.coolfont.utils.AnalyticsUtils;
import com.fentenex.coolfont.utils.PrefUtils;
import com.fentenex.coolfont.views.FadeInEditTextView;
import com.fentenex.coolfont.views.KeyboardHeightListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 预览字体类
 */

public class TryFontActivity extends AppCompatActivity {
    /**
     * Set from extra_item and used for the hint and the initial conversion; typed text is
     * converted by fontPosition instead.
     */
    private CoolFont coolFont;
    /**
     * -1 until onCreate reads extra_position, which falls back to 0.
     */
    private int fontPosition = -1;
    private CoordinatorLayout rootLayout;
    private ViewAnimator flipper;
    private FloatingActionButton fab;
    private ViewGroup inputLayout;
    private FadeInEditTextView inputEditText;
    private AppCompatTextView previewText;

    private KeyboardHeightListener keyboardWatcher;
    /**
     * Updated by keyboardListener; while false, a touch on the root layout closes the screen.
     */
    private boolean keyboardOpen;
    private boolean animating = false;   // fab动画是否正在执行

    // 主页面传递给try界面的EditText的内容
    private String inputContent;

    // 控制复制提示切换的handler
    private final Runnable resetRunnable = new ResetCopiedRunnable();
    /**
     * Main-thread handler that runs resetRunnable after typing pauses, and the hide that follows
     * it.
     */
    private Handler handler = new Handler();
    /**
     * 剪贴板管理器
     */
    private ClipboardManager clipboard;
    /**
     * Y offset in px from extra_view_top: the input layout's start translation on entry and its
     * end translation on exit.
     */
    private int viewTop;

    /**
     * Registered only between onResume and onPause, so keyboardOpen keeps its last value while
     * paused.
     */
    private KeyboardHeightListener.Listener keyboardListener = new KeyboardHeightListener.Listener() {

        @Override
        public void onKeyboardClosed() {
            keyboardOpen = false;
        }

        @Override
        public void onKeyboardOpened(int keyboardHeight) {
            Log.d("onSoftKeyboardOpened", "keyboardHeightInPx: " + keyboardHeight);
            keyboardOpen = true;
        }

    };


    /**
     * 修改内容,将相应的内容转变为特殊字符
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        // Reads the whole field rather than the changed range, so every keystroke reconverts and
        // recopies the full text.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String input = inputEditText.getText().toString();
            // Empty text passes true, which shrinks the fab to scale 0; any text passes false and
            // grows it back.
            animateFab(TextUtils.isEmpty(input));

            /* 发布消息 */
            EventBus.getDefault().post(new MessageEvent(input));
            // Conversion happens after the event is posted, so the event carries the raw input
            // while the clipboard and preview get the converted text.
            input = CoolFontConverter.getInstance().convert(input, fontPosition);
            // An empty field is copied too, as an empty string.
            copyToClipboard(input);
            previewText.setText(input);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Switches the displayed child at once: the in and out animations are cleared for the switch
     * and then restored, so later flips still animate.
     */
    private void swapChildWithoutAnimation(ViewAnimator animator, int childIndex) {
        final Animation inAnimation = animator.getInAnimation();
        final Animation outAnimation = animator.getOutAnimation();
        animator.setInAnimation(null);
        animator.setOutAnimation(null);
        animator.setDisplayedChild(childIndex);
        animator.setInAnimation(inAnimation);
        animator.setOutAnimation(outAnimation);
    }

    /**
     * Shows the copying indicator before the clip is set; the one-second timer it starts decides
     * when the copied indicator appears.
     */
    private void copyToClipboard(String text) {
        showCopyingState();
        ClipData clip = ClipData.newPlainText("text label", text);
        clipboard.setPrimaryClip(clip);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Posted 100 ms later on the decor view. Focus is requested first so the soft keyboard opens
     * for inputEditText, and nothing happens when no input method manager is returned.
     */
    private void showKeyboard() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    inputEditText.requestFocus();
                    imm.showSoftInput(inputEditText, 0);
                }
            }
        }, 100);
    }

    /**
     * Runs from resetRunnable once a second has passed with no new text, and does nothing while
     * the activity is finishing. It shows child 1, then hides the whole flipper one more second
     * later unless further typing cancels that hide.
     */
    private void showCopiedState() {
        if (!isFinishing()) {
            flipper.setDisplayedChild(1);
            copyState = State.COPIED;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flipper.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Each call restarts the one-second countdown to the copied state. For example, changes at 0,
     * 400 and 900 ms show copied at 1900 ms and hide the flipper at 2900 ms.
     */
    private void showCopyingState() {
        flipper.setVisibility(View.VISIBLE);

        // Drops the pending copied state and a pending hide, so neither fires while copying.
        handler.removeCallbacksAndMessages(null);
        // Only a call coming from another state moves the flipper back to child 0: from child 1 it
        // steps back with animation, from child 2 without, from any other child directly.
        if (copyState != State.COPYING) {
            if (flipper.getDisplayedChild() == 1) {
                flipper.showPrevious();
            } else if (flipper.getDisplayedChild() == 2) {
                swapChildWithoutAnimation(flipper, 0);
            } else {
                flipper.setDisplayedChild(0);
            }
        }
        handler.postDelayed(resetRunnable, 1000);
        // Set after the switch, so the check above sees the state from before this call.
        copyState = State.COPYING;
    }

    /**
     * Starts as NO_ANIM, so the first copy always resets the flipper to child 0.
     */
    private State copyState = State.NO_ANIM;

    private class ResetCopiedRunnable implements Runnable {
        @Override
        public void run() {
            showCopiedState();
        }
    }

    private enum State {
        NO_ANIM, COPYING, COPIED,
    }


    /**
     * Rounds to the nearest pixel: 56 dp at density 3 gives 168 + 0.5 = 168.5, truncated to 168.
     */
    public int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Moves view from `from` to `to` and fades it from 0.2 to full alpha, while the fab rather
     * than view scales from 0 to 1. All three run together for 320 ms with one interpolator.
     */
    public void animateIn(final View view, float from, float to) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fab, View.SCALE_X, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 0f, 1f);

        // Writes translationY directly on each update rather than through a property animator.
        ValueAnimator slide = ValueAnimator.ofFloat(from, to);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                view.setTranslationY(val);
            }
        });


        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(slide, alpha,
                scaleX,
                scaleY);
        animSet.setDuration(320);
        animSet.start();
    }

    /**
     * Reverse of animateIn plus a height roll-up. inputLayout's height goes from viewHeight to 56
     * dp while view moves from `from` to `to` and fades to 0.2, and the fab shrinks to 0. The
     * activity finishes when the set ends.
     */
    public void animateOut(final View view, float from, float to, int viewHeight) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1f, 0f);

        // Resizes inputLayout, not the view argument, on each frame through setViewHeight.
        ValueAnimator rollUp = ValueAnimator.ofFloat(viewHeight, dpToPx(this, 56));
        rollUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                setViewHeight(inputLayout, (int) val);
            }
        });

        ValueAnimator slide = ValueAnimator.ofFloat(from, to);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                view.setTranslationY(val);
            }
        });

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(rollUp, slide, alpha,
                scaleX,
                scaleY);
        animSet.setDuration(320);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The activity ends here, once the exit set completes; onBackPressed relies on
                // this to close the screen.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
        // Set right after the animations start, so the window background is color_00FFFFFF for the
        // whole exit.
        getWindow().setBackgroundDrawableResource(R.color.color_00FFFFFF);
    }

    /**
     * 通过.LayoutParams 设置View的新大小
     */
    public void setViewHeight(View view, int height) {
        // Reuses the view's existing params; setLayoutParams then requests a new layout with the
        // new height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * true shrinks the fab to scale 0 and false grows it to 1, over 300 ms. A call whose target
     * scale is already reached returns without animating. A fab stopped halfway by a cancel is at
     * neither end, so it animates on from there.
     */
    public void animateFab(boolean show) {
        // A call made while a fab animation runs cancels it, and the new one starts from there.
        if (animating) fab.animate().cancel();

        ViewPropertyAnimator animator;
        AnimatorListenerAdapter listener;
        if (!show) {
            // Already fully grown.
            if (fab.getScaleX() == 1.0f) return;
            animator = fab.animate().scaleX(1f).scaleY(1f)
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            };
        } else {
            // Already fully shrunk.
            if (fab.getScaleX() == 0f) return;
            animator = fab.animate().scaleX(0f).scaleY(0f)
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            };
        }

        animator.setListener(listener)
                .setDuration(300)
                .start();
    }

    /**
     * Replaces the default back behavior: nothing closes directly. The exit animation starts at
     * the next pre-draw and finishes the activity when it ends, and the listener removes itself so
     * it runs once per press.
     */
    @Override
    public void onBackPressed() {
        // 添加监听器，在onPreDraw中执行动画
        inputLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                inputLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // The height is read inside onPreDraw, so it is the laid-out one; the layout
                // slides from 0 back to viewTop.
                animateOut(inputLayout, 0, viewTop, inputLayout.getHeight());
                return true;
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_fontv2);
        // Without extra_item no extras are read, so coolFont, inputContent and viewTop keep their
        // defaults.
        if (getIntent() == null || !getIntent().hasExtra("extra_item")) {
            finish();
        } else {
            coolFont = (CoolFont) getIntent().getSerializableExtra("extra_item");
            fontPosition = getIntent().getIntExtra("extra_position", 0);
            viewTop = getIntent().getIntExtra("extra_view_top", 0);
            inputContent = getIntent().getStringExtra("extra_inputcontent");
        }
        rootLayout = findViewById(R.id.root_layout);
        flipper = findViewById(R.id.clipVw);
        fab = findViewById(R.id.fab);

        inputLayout = findViewById(R.id.input_layout);

        inputEditText = findViewById(R.id.et_input);
        previewText = findViewById(R.id.tv_preview);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Watches inputLayout against the full screen height in pixels to detect the soft
        // keyboard.
        keyboardWatcher = new KeyboardHeightListener(inputLayout, displayMetrics.heightPixels);
        setupToolbar();

        // Returns false so the touch is not consumed; while the keyboard is closed, any touch on
        // the root starts the exit.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!keyboardOpen) {
                    onBackPressed();
                }
                return false;
            }
        });

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // An empty or missing inputContent shows the converted hint; otherwise the preview and the
        // field both get the text. textWatcher is attached only in onStart, so this setText
        // converts, copies and posts nothing.
        if (TextUtils.isEmpty(inputContent)) {
            previewText.setHint(CoolFontConverter.getInstance().convert(getString(R.string.coolfont_input_text_hint), coolFont));
        } else {
            previewText.setText(CoolFontConverter.getInstance().convert(inputContent, coolFont));
            inputEditText.setText(inputContent);
        }

        showKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 清空文本的点击事件
     */
    public void onInputClearClick(View view) {
        // Clearing fires textWatcher, which copies an empty string and shrinks the fab; the call
        // below then finds scale 0 and returns early.
        inputEditText.setText("");
        animateFab(true);
        /**发送点击事件的统计信息*/
        AnalyticsUtils.sendEvent("Clear", "click", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null only if onCreate never reached the watcher's creation.
        if (keyboardWatcher != null) {
            keyboardWatcher.removeListener(keyboardListener);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 播放弹出动画
        animateIn(inputLayout, viewTop, 0);


        // Defaults to true, so the greeting is typed on every start until one run reaches its
        // finish listener.
        if (PrefUtils.getBoolean(this, "autoinput_flag", true)) {
            // 自动输入hello
            inputEditText.setSource("Hello Cool Font").start().setOnFinishListener(new FadeInEditTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Cleared only once typing completes; an interrupted run repeats on the next
                    // start.
                    PrefUtils.setBoolean(getApplicationContext(), "autoinput_flag", false);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (keyboardWatcher != null) {
            keyboardWatcher.addListener(keyboardListener);
        }
    }

    /**
     * 分享按钮的点击事件
     */
    public void onShareClick(View view) {
        Intent shareIntent;
        // getText ignores the hint, so a screen showing only the converted hint counts as empty.
        if (TextUtils.isEmpty(previewText.getText().toString())) {
            Toast.makeText(this, "You didn't input anything.", Toast.LENGTH_SHORT).show();
        } else {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Cool Font");
            shareIntent.putExtra(Intent.EXTRA_TEXT, previewText.getText().toString());
            startActivity(Intent.createChooser(shareIntent, "Cool Font"));
            AnalyticsUtils.sendEvent("Share", "click", null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached here and removed in onStop, so text changes convert and copy only while the
        // screen is started.
        inputEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onStop() {
        super.onStop();
        inputEditText.removeTextChangedListener(textWatcher);
    }
}
