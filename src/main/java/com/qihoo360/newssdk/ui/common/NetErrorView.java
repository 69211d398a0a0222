/*
 * Builds a network error page in code: an icon, a message and a retry button stacked in a vertical
 * LinearLayout that is horizontally centred at the top of this FrameLayout. Callers attach a click
 * listener or a RetryListener to the button, change the gravity of the stack, and switch the
 * button between two colour styles. The setters that return this view can be chained.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.StringResources;

/**
 * 网络错误页
 */
public class NetErrorView extends FrameLayout {
    /**
     * Inner layout that setContainerGravity repositions.
     */
    private LinearLayout container;
    private ImageView icon;
    private TextView messageText;
    private TextView retryButton;

    public NetErrorView(Context context) {
        super(context);
        initViews();
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        container = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container);

        icon = new ImageView(getContext());
        icon.setImageResource(DrawableResources2.newssdk_neterror);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.bottomMargin = DensityUtil.dip2px(getContext(),18);
        icon.setLayoutParams(lp1);
        container.addView(icon);

        messageText = new TextView(getContext());
        messageText.setText(getResources().getString(StringResources.tips_net_error));
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(getResources().getColor(ColorResIds.net_error_text));
        messageText.setTextSize(14);
        container.addView(messageText);

        retryButton = new TextView(getContext());
        retryButton.setGravity(Gravity.CENTER);
        // The int overload of setText loads the string resource directly.
        retryButton.setText(StringResources.tips_retry);
        // The button has a fixed size of 79 by 35 dp, with 30 dp above and 20 dp below.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 79), DensityUtil.dip2px(getContext(), 35));
        lp2.topMargin = DensityUtil.dip2px(getContext(), 30);
        lp2.bottomMargin = DensityUtil.dip2px(getContext(), 20);
        retryButton.setTextSize(14);
        retryButton.setLayoutParams(lp2);
        // Applies the non-black style by default; it must run after the button is created above.
        setStyle(false);
        container.addView(retryButton);
    }

    /**
     * Both overloads set the same button listener, so each call replaces whatever was set before.
     */
    public NetErrorView setRetryListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Callback for callers that only need to know a retry was requested.
     */
    public interface RetryListener {
        void onRetry();
    }

    public NetErrorView setRetryListener(final RetryListener listener) {
        return setRetryListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The listener must not be null; it is called on every click of the button.
                listener.onRetry();
            }
        });
    }

    /**
     * 设置icon及tip等布局的gravity属性
     */
    public NetErrorView setContainerGravity(int gravity) {
        // The cast holds because initViews gave the inner layout FrameLayout params, and it is a
        // direct child of this view.
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        layoutParams.gravity = gravity;
        container.setLayoutParams(layoutParams);
        return this;
    }

    public void setStyle(boolean isBlack) {
        // isBlack picks the resources named dark and the matching text colour, otherwise the plain
        // pair; each call sets both the background and the text colour, so the style can be
        // switched back and forth.
        if (isBlack) {
            retryButton.setBackgroundResource(DrawableResources2.newsdk_bg_rect_green_dark);
            retryButton.setTextColor(Color.parseColor("#547d4d"));
        } else {
            retryButton.setBackgroundResource(DrawableResources2.newsdk_bg_rect_green);
            retryButton.setTextColor(Color.parseColor("#29a600"));
        }
    }
}
