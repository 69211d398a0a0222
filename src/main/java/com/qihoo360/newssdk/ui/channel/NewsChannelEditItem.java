package com.qihoo360.newssdk.ui.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.ChannelInfo;
import unnamed.DensityUtil;
import unnamed.ThemeManager2;

/**
 * One channel in the channel editor: its name, a "+" when it can be added, the highlight of the
 * channel on show, a red dot for news not yet seen, and in edit mode a "×" to remove it.
 */
public class NewsChannelEditItem extends TextView {

    private ChannelInfo mChannel;
    private String mName = "";
    private boolean mCanEdit = true;
    private boolean mShowAdd;
    private boolean mIsPresent;
    private boolean mUpdateFlag;
    private boolean mEditMode;
    private int mTheme;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewsChannelEditItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        applyStyle();
    }

    public void setChannel(ChannelInfo channel, boolean canEdit) {
        mChannel = channel;
        mName = channel == null || channel.name == null ? "" : channel.name;
        mCanEdit = canEdit;
        mUpdateFlag = channel != null && !TextUtils.isEmpty(channel.userFlag);
        updateText();
    }

    public ChannelInfo getChannel() {
        return mChannel;
    }

    /** The channel name (without the "+" prefix). */
    public String getText() {
        return mName;
    }

    /** Whether the channel may be moved or removed. */
    public boolean getCoundEdit() {
        return mCanEdit;
    }

    public void setShowAdd(boolean showAdd) {
        mShowAdd = showAdd;
        updateText();
    }

    public boolean isShowAdd() {
        return mShowAdd;
    }

    public void setIsPresent(boolean present) {
        mIsPresent = present;
        applyStyle();
    }

    public boolean isPresent() {
        return mIsPresent;
    }

    public boolean hasUpdateFlag() {
        return mUpdateFlag;
    }

    public void setUpdateFlag(boolean flag) {
        mUpdateFlag = flag;
        invalidate();
    }

    void setEditMode(boolean editMode) {
        mEditMode = editMode;
        invalidate();
    }

    void applyTheme(int theme) {
        mTheme = theme;
        applyStyle();
    }

    private boolean isNight() {
        return mTheme == ThemeManager2.nightTheme;
    }

    private void updateText() {
        super.setText(mShowAdd ? "+ " + mName : mName);
    }

    private void applyStyle() {
        boolean night = isNight();
        int textColor = mIsPresent ? Color.parseColor("#3b87f5") : (night ? Color.parseColor("#8a8a8a") : Color.parseColor("#333333"));
        setTextColor(textColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil.dip2px(getContext(), 3));
        bg.setColor(night ? Color.parseColor("#2a2a2a") : Color.parseColor("#f4f5f6"));
        setBackgroundDrawable(bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int r = DensityUtil.dip2px(getContext(), 3);
        if (mUpdateFlag && !mEditMode) {
            mPaint.setColor(Color.parseColor("#f85959"));
            canvas.drawCircle(getWidth() - r * 2, r * 2, r, mPaint);
        }
        if (mEditMode && mCanEdit && !mShowAdd) {
            mPaint.setColor(isNight() ? Color.parseColor("#8a8a8a") : Color.parseColor("#999999"));
            mPaint.setTextSize(DensityUtil.dip2px(getContext(), 11));
            canvas.drawText("×", getWidth() - r * 4, r * 4, mPaint);
        }
    }
}
