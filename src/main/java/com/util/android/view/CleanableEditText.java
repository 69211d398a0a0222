/*
 * EditText that shows a delete icon at its right edge and clears its text when a touch is released
 * over that icon. Each constructor runs initView, which loads the icon, attaches the focus and
 * text-change listeners, selects all text on focus and starts with the icon hidden.
 * setClearDrawableVisible swaps only the right compound drawable and keeps the left, top and
 * bottom ones.
 */
package com.util.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.qihoo.expressbrowser.R;

import unnamed.FocusChangeListener;
import unnamed.ClearTextWatcher;

/**
 * 带有清除按钮的EditText
 */
public class CleanableEditText extends EditText {
    /**
     * Kept so setClearDrawableVisible can put the icon back after hiding it with null.
     */
    private Drawable drawable;

    public CleanableEditText(Context context) {
        super(context);
        initView();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        drawable = this.getContext().getResources().getDrawable(R.drawable.banner_del);
        this.setOnFocusChangeListener(new FocusChangeListener(this, null));
        this.addTextChangedListener(new ClearTextWatcher(this, null));
        this.setSelectAllOnFocus(true);
        setClearDrawableVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 点击落在右侧清除图标区域时清空文本
                boolean boo = event.getX() > (this.getWidth() - this.getTotalPaddingRight()) && (event.getX() < ((this.getWidth() - this
                        .getPaddingRight())));
                // The band runs from width minus total right padding (icon plus padding) to width
                // minus plain right padding; e.g. width 300, padding 10 and a 40-pixel icon clear
                // on x between 250 and 290.
                if (boo) {
                    this.setText("");
                }
                break;
        }

        // Reached after clearing too, so normal touch handling still happens.
        return super.onTouchEvent(event);
    }

    public void setClearDrawableVisible(boolean visible) {
        // getCompoundDrawables returns left, top, right, bottom in that order.
        CleanableEditText.this.setCompoundDrawablesWithIntrinsicBounds(
                CleanableEditText.this.getCompoundDrawables()[0],
                CleanableEditText.this.getCompoundDrawables()[1],
                visible ? drawable : null, // 绘制x
                CleanableEditText.this.getCompoundDrawables()[3]);

    }
}
