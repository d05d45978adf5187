/*
 * Types a source string into the edit text one character at a time. setSource splits the text into
 * one-character strings and builds a linear ValueAnimator over their indices that lasts charDelay
 * ms per character. start clears the buffer and plays the animator. Each new index appends its
 * character, resets the text and moves the cursor to the end. setSource must be called before
 * start, otherwise start does nothing.
 */
package com.fentenex.coolfont.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带有自动输入效果的文本显示和动画效果
 */
public class FadeInEditTextView extends AppCompatEditText {

    private StringBuffer text = new StringBuffer();
    private ValueAnimator animator;
    private String[] chars;
    private int lastIndex = -1;
    private int charCount;
    private int charDelay = 250;

    private OnFinishListener listener;

    public FadeInEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupAnimator() {
        // For example, 4 characters animate the values 0 to 3 over 4 * 250 = 1000 ms.
        animator = ValueAnimator.ofInt(0, charCount - 1);
        animator.setDuration(charCount * charDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int index = (int) animation.getAnimatedValue();
                // Updates can repeat a value across frames; comparing with lastIndex appends each
                // index once.
                if (lastIndex != index) {
                    text.append(chars[index]);
                    lastIndex = index;
                    // The finish listener runs before the last character is set into the view.
                    if (lastIndex == charCount - 1 && listener != null) {
                        listener.onFinish();
                    }
                    setText(text.toString());
                    setSelection(text.length());
                }
            }
        });
    }

    public FadeInEditTextView start() {
        if (animator != null) {
            // Clearing the buffer and lastIndex lets a second start replay from the first
            // character.
            text.setLength(0);
            lastIndex = -1;
            animator.start();
        }
        return this;
    }

    public FadeInEditTextView setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public FadeInEditTextView setSource(String source) {
        if (source != null) {
            charCount = source.length();
            chars = new String[charCount];
            for (int i = 0; i < charCount; ++i) {
                // Each entry is one UTF-16 unit of the source.
                chars[i] = source.substring(i, i + 1);
            }
            setupAnimator();
        }
        return this;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
