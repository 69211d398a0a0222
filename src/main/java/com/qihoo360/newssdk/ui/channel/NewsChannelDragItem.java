package com.qihoo360.newssdk.ui.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.ThemeManager2;

/**
 * The floating copy of a channel that follows the finger while it is dragged.
 */
public class NewsChannelDragItem extends TextView {

    private int mItemType;
    private boolean mShowAdd;
    private boolean mIsPresent;
    private String mName = "";

    public NewsChannelDragItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        showIdle();
    }

    /** The theme the item is drawn in. */
    public void setItemType(int type) {
        mItemType = type;
        showIdle();
    }

    public void setText(String text) {
        mName = text == null ? "" : text;
        super.setText(mShowAdd ? "+ " + mName : mName);
    }

    public void setShowAdd(boolean showAdd) {
        mShowAdd = showAdd;
        setText(mName);
    }

    public void setIsPresent(boolean present) {
        mIsPresent = present;
        setTextColor(present ? Color.parseColor("#3b87f5") : (isNight() ? Color.parseColor("#8a8a8a") : Color.parseColor("#333333")));
    }

    public boolean isPresent() {
        return mIsPresent;
    }

    private boolean isNight() {
        return mItemType == ThemeManager2.nightTheme;
    }

    /** Lifted look while the finger moves it. */
    public void showDragging() {
        setBackgroundDrawable(background(isNight() ? "#3a3a3a" : "#ffffff", true));
    }

    public void showIdle() {
        setBackgroundDrawable(background(isNight() ? "#2a2a2a" : "#f4f5f6", false));
    }

    private GradientDrawable background(String color, boolean stroke) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil.dip2px(getContext(), 3));
        bg.setColor(Color.parseColor(color));
        if (stroke) {
            bg.setStroke(DensityUtil.dip2px(getContext(), 1), Color.parseColor("#3b87f5"));
        }
        return bg;
    }
}
