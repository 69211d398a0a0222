/*
 * Builds an empty-state panel in code: an icon above a tip text, stacked in a vertical
 * LinearLayout that sits horizontally centred at the top of this FrameLayout. The two setters
 * change the click listener and the gravity of that inner layout, and they return this view so
 * calls can be chained.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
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
 * 评论页的空态界面
 */
public class EmptyCommentView extends FrameLayout {
    /**
     * Inner vertical layout holding the icon and the text; the public setters act on it rather
     * than on this view.
     */
    private LinearLayout container;
    private ImageView icon;
    private TextView tipText;

    public EmptyCommentView(Context context) {
        super(context);
        initViews();
    }

    public EmptyCommentView(Context context, AttributeSet attrs) {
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
        icon.setImageResource(DrawableResources2.newssdk_ic_shafa);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten dp gap between the icon and the text.
        lp1.bottomMargin = DensityUtil.dip2px(getContext(),10);
        icon.setLayoutParams(lp1);
        container.addView(icon);

        tipText = new TextView(getContext());
        tipText.setText(getResources().getString(StringResources.tips_nocomment));
        tipText.setGravity(Gravity.CENTER);
        // The text is fixed at 200 dp wide, so a longer tip wraps onto centred lines instead of
        // widening the panel.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
        tipText.setLayoutParams(lp2);
        tipText.setTextColor(getResources().getColor(ColorResIds.net_error_text));
        // The size is in sp, the TextView default unit.
        tipText.setTextSize(14);
        container.addView(tipText);
    }

    public EmptyCommentView setContainerClickListener(OnClickListener listener) {
        container.setOnClickListener(listener);
        return this;
    }


    /**
     * 设置icon及tip等布局的gravity属性
     */
    public EmptyCommentView setContainerGravity(int gravity) {
        // The cast holds because initViews gave the inner layout FrameLayout params, and it is a
        // direct child of this FrameLayout.
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        layoutParams.gravity = gravity;
        container.setLayoutParams(layoutParams);
        return this;
    }


}
