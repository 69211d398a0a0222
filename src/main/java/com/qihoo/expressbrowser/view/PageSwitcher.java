/*
 * Shows two vertically stacked buttons that scroll the current tab's web page up or down by three
 * quarters of the screen height, using a 200 ms linear animation. A click scrolls once. A long
 * press sets a flag and sends a message carrying the button id to PageSwitcherHandler, and
 * dispatchTouchEvent clears the flag when the finger lifts or the gesture is cancelled. The flag
 * and the handler are exposed to other code through static accessors that take an instance.
 */
package com.qihoo.expressbrowser.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.extension.QwSdkManager;

import unnamed.DensityUtil;
import unnamed.TabManager;
import unnamed.ShareUtils;
import unnamed.PageSwitcherHandler;

public class PageSwitcher extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{
    BrowserActivity activity;
    private ImageView upButton;
    private ImageView downButton;
    /**
     * True from a long click until the next ACTION_UP or ACTION_CANCEL passes through this layout.
     */
    private boolean longPressed = false;
    private Handler longPressHandler = new PageSwitcherHandler(this);

    public static boolean isLongPressed(PageSwitcher pageSwitcher) {
        return pageSwitcher.longPressed;
    }

    public static Handler getLongPressHandler(PageSwitcher pageSwitcher) {
        return pageSwitcher.longPressHandler;
    }

    public PageSwitcher(Context context) {
        this(context, null);
    }
    public PageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requires a BrowserActivity context; any other context fails this cast.
        activity = (BrowserActivity)context;
        setOrientation(VERTICAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        upButton = new ImageView(context);
        // onClick and the long-press message use these ids to tell the two buttons apart.
        upButton.setId(R.id.scroll_up);
        upButton.setImageResource(R.drawable.drawable_7f020569);

        addView(upButton, layoutParams);

        downButton = new ImageView(context);
        downButton.setImageResource(R.drawable.drawable_7f020568);
        downButton.setId(R.id.scroll_down);

        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 30);
        addView(downButton, layoutParams);

        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        upButton.setOnLongClickListener(this);
        downButton.setOnLongClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Checked in dispatchTouchEvent because this layout sees every event bound for its child
        // buttons here, including releases that the buttons consume.
        if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPressed = false;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_down:
                if (TabManager.getInstance().getCurrentTab() != null) {
                    CustomWebView webView = TabManager.getInstance().getCurrentTab().getWebView();
                    // Down scrolls only while the page can still move down, and the target is not
                    // clamped to the end of the page.
                    if (webView.canScrollVertically(1)) {
                        // The scroll position comes from the system web view when the SDK reports
                        // that it is in use, and from the custom view otherwise.
                        int scrolledY = QwSdkManager.useSystemWebView() ? webView.getSystemWebView().getScrollY() : webView.getScrollY();
                        // The step uses integer arithmetic: on a 1920 px screen, 1920 * 3 / 4 =
                        // 1440 px.
                        ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", scrolledY, scrolledY + ShareUtils.getScreenHeight(getContext()) * 3 / 4);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(200).start();
                    }
                }
                break;
            case R.id.scroll_up:
                if (TabManager.getInstance().getCurrentTab() != null) {
                    CustomWebView webView = TabManager.getInstance().getCurrentTab().getWebView();
                    int scrolledY = QwSdkManager.useSystemWebView() ? webView.getSystemWebView().getScrollY() : webView.getScrollY();
                    int destY = scrolledY - ShareUtils.getScreenHeight(getContext()) * 3 / 4;
                    // Up always animates and stops at 0: from scrollY 1000 with a 1440 px step,
                    // destY is -440, so the animation ends at 0.
                    ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", scrolledY, destY < 0 ? 0 : destY);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(200).start();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        longPressed = true;
        // The message's what field carries the button id, so the handler knows which direction was
        // pressed.
        Message message = Message.obtain(longPressHandler, v.getId());
        message.sendToTarget();
        // Returning true consumes the long click, so no normal click follows when the button is
        // released.
        return true;
    }
}
