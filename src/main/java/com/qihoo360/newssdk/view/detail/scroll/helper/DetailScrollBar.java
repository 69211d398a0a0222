/*
 * Shows a draggable vertical scroll thumb beside a CustomNestedScrollView and drives the view's
 * scrolling from drags on it. scrollToPos moves the thumb to match the content position and fades
 * it in, while touch moves on the thumb become content positions passed back through
 * onCustomcrolled. Each show or touch end restarts one delayed fade-out on a main-thread handler,
 * and isHiden lets fadeIn and the fade-out runnable each act once per cycle. setNestedScrollView
 * must be called before any touch or scrollToPos, since both use mScrollView without a check.
 */
package com.qihoo360.newssdk.view.detail.scroll.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo360.newssdk.view.detail.scroll.CustomNestedScrollView;

import unnamed.DensityUtil;
import unnamed.DrawableResources2;

public class DetailScrollBar extends ImageView {

    CustomNestedScrollView mScrollView;

    public void setNestedScrollView(CustomNestedScrollView scrollView) {
        mScrollView = scrollView;
    }

    public DetailScrollBar(Context context) {
        this(context, null);
    }

    public DetailScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with the day image and stays INVISIBLE until the first scrollToPos fades it in;
        // the 10dp left padding widens the touchable area beside the image.
        setImageResource(DrawableResources2.feed_detail_scrollcontrol_day);
        int left = DensityUtil.dip2px(getContext(), 10f);
        int right = DensityUtil.dip2px(getContext(), 4f);
        setPadding(left, 0, right, 0);
        setVisibility(View.INVISIBLE);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the scroll view from intercepting the drag and halts any running scroll,
                // so the content follows only the thumb while it is held.
                mScrollView.requestDisallowInterceptTouchEvent(true);
                mScrollView.stopScroll();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the down position is stored; each move is measured from it, not from
                    // the previous move.
                    mInitDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    onDown(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Lifting or cancelling restarts the hide timer, so the thumb fades 1.5 s
                    // after the finger leaves.
                    hideDalay();
                }
                performClick();
                // Consumes every event so the whole gesture keeps reaching this listener.
                return true;
            }
        });
    }

    public void scrollToPos(float delatYInParent, int scrollRange, int scrollExtent,
                            boolean onTouch) {
        // Touch-driven calls are ignored while the thumb is hidden, so they only move a thumb that
        // is already showing.
        if (onTouch) {
            if (getVisibility() != View.VISIBLE || isHiden) {
                return;
            }
        }
        // Maps the content offset onto the free track, e.g. delta 500, range 3000, extent 1000,
        // height 100: 500 * 900 / 2000 = 225, then the scroll view's current scrollY is added.
        float trgY = delatYInParent * (scrollExtent - getHeight()) / (scrollRange - scrollExtent)
                + mScrollView.getScrollY();
        setTranslationY(trgY);
        fadeIn();
        hideDalay();
    }

    float mInitDownY = 0f;

    // Maps the drag distance of the bar to a scroll position of the content
    protected void onDown(MotionEvent e) {
        int maxDelatY = mScrollView.computeVerticalScrollExtent() - getHeight();
        float _delta = e.getY() - mInitDownY;
        // Drag as a fraction of the free track: extent 1000 and bar height 100 give 900, so a 90
        // px drag is 0.1, which times a range of 5000 adds 500 px to the current offset.
        float percent = _delta / (float) maxDelatY;

        float currentYInParent = mScrollView.computeVerticalScrollOffset();
        int delay = (int) (percent * mScrollView.computeVerticalScrollRange() + currentYInParent);
        mScrollView.onCustomcrolled(delay, false);
    }

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private int hideDuration = 1500;

    boolean isHiden = true;

    public void hideDalay() {
        // Removing first keeps at most one pending fade-out, so each call restarts the 1500 ms
        // countdown.
        uiHandler.removeCallbacks(fadeOut);
        uiHandler.postDelayed(fadeOut, hideDuration);
    }

    AnimatorSet inAnimSet = null;
    private AnimatorSet outAnimSet = null;

    Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            if (isHiden) {
                return;
            }
            // Built once and reused: slides right by the bar's measured width plus its right
            // margin while fading to transparent over 300 ms; the layout params must be
            // MarginLayoutParams.
            if (inAnimSet == null) {
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                ObjectAnimator inTraX = ObjectAnimator.ofFloat(DetailScrollBar.this, "translationX", 0,
                        getMeasuredWidth() + lp.rightMargin);
                inTraX.setDuration(300);
                ObjectAnimator inAlph = ObjectAnimator.ofFloat(DetailScrollBar.this, "alpha",
                        1.0f, 0.0f);
                inAlph.setDuration(300);
                inAnimSet = new AnimatorSet();
                inAnimSet.playTogether(inTraX, inAlph);
                inTraX.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The bar only counts as hidden once the slide ends, so fadeIn during the
                        // slide returns early.
                        isHiden = true;
                        setVisibility(View.INVISIBLE);
                    }
                });
            }
            inAnimSet.start();
        }
    };

    void fadeIn() {
        // Acts only on the hidden-to-shown change; repeated calls while shown do nothing.
        if (isHiden) {
            isHiden = false;
        } else {
            return;
        }
        setVisibility(View.VISIBLE);
        // Undoes the fade-out's sideways slide before the alpha animation brings the bar back.
        setTranslationX(0);
        if (outAnimSet == null) {
            ObjectAnimator outAlph = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1.0f);
            outAlph.setDuration(300);
            outAnimSet = new AnimatorSet();
            outAnimSet.playTogether(outAlph);
        }
        outAnimSet.start();
    }

    public void onThemeModeChange(boolean isNightMode) {
        if (isNightMode) {
            setImageResource(DrawableResources2.feed_detail_scrollcontrol_night);
        } else {
            setImageResource(DrawableResources2.feed_detail_scrollcontrol_day);
        }
    }
}
