package com.qihoo360.newssdk.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import unnamed.OnTickCallback;

/**
 * A one-line text that slides in from the right each time its text is set; when the slide has
 * run, the tick listener is told (once per text).
 */
public class AutoScrollTextView extends TextView {

    private static final long SCROLL_DURATION = 1500;

    private OnTickCallback mTickCallback;
    private boolean mTicked;

    public AutoScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setOnMoveStatusListener(OnTickCallback callback) {
        mTickCallback = callback;
    }

    public void setData(CharSequence text) {
        setText(text);
        startScroll();
    }

    /** Slides the current text in again. */
    public void startScroll() {
        mTicked = false;
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(SCROLL_DURATION);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mTicked && mTickCallback != null) {
                    mTicked = true;
                    mTickCallback.onTick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(slide);
    }
}
