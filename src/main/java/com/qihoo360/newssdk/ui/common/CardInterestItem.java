/*
 * Text chip for one interest category, styled by itemState. ITEMNORMAL uses normalColor for both
 * the text and the rounded background, while UNITEMNORMAL uses white text and #337ada.
 * setNormalColor and setItemState restyle only when their value changes.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.BitmapUtil2;
import unnamed.CardViewType;
import unnamed.ColorResIds;
import unnamed.DensityUtil;

/**
 * 分类的CardView
 * 
 * 
 */
public class CardInterestItem extends TextView {
    private Context context;

    private CardViewType itemState = CardViewType.ITEMNORMAL;

    /**
     * Horizontal padding in dp, converted to pixels in initView; there is no vertical padding.
     */
    private int padding = 8; // dp单位
    private int normalColor = Color.parseColor("#878787"); // 兴趣框默认色

    public CardInterestItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardInterestItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setTextColor(normalColor);
        setTextSize(14);
        int p = DensityUtil.dip2px(context, padding);
        setPadding(p, 0, p, 0);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // A null ellipsize means a too-long single line is cut off without an ellipsis.
        setEllipsize(null);
        setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context,
                DensityUtil.dip2px(context, 3.0F), normalColor, 0, false));
    }

    public void setNormalColor(int color) {
        // Reapplies the current state; in UNITEMNORMAL the new colour shows only after switching
        // back to ITEMNORMAL.
        if (normalColor != color) {
            normalColor = color;
            updateState();
        }
    }

    public CardViewType getState() {
        return itemState;
    }

    public void setItemState(CardViewType state) {
        // Setting the same state is a no-op.
        if (itemState != state) {
            itemState = state;
            updateState();
        }
    }

    /**
     * 根据state更新view的效果
     */
    private void updateState() {
        // Any other enum value leaves the chip's look unchanged.
        switch (itemState) {
        case ITEMNORMAL:
            applyNormalStyle();
            break;
        case UNITEMNORMAL:
            applySelectedStyle();
            break;
        default:
            break;
        }
    }

    /**
     * 默认状态样式
     */
    private void applyNormalStyle() {
        setTextColor(normalColor);
        setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context,
                DensityUtil.dip2px(context, 3.0F), normalColor, 0, false));
    }

    /**
     * 选中状态样式
     */
    private void applySelectedStyle() {
        setTextColor(context.getResources().getColor(ColorResIds.white));
        // #337ada goes in the fourth colour argument of createRoundRectDrawable, as opposed to
        // normalColor in the third for the normal style.
        setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context,
                DensityUtil.dip2px(context, 3.0F), 0, Color.parseColor("#337ada"),
                false));
    }
}
