package com.qihoo360.newssdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.ui.common.SlideSelectView;

import unnamed.DensityUtil;

/**
 * The font size panel of the share menu: five sizes on a slider; the chosen size goes to the
 * listener as a text zoom percent (100 is normal).
 */
public class FontSettingsContainer extends LinearLayout {

    public interface OnFontSizeChangeListener {
        void onChange(int fontSize);
    }

    private static final String[] NAMES = {"小", "中", "大", "特大", "超大"};
    private static final int[] ZOOMS = {87, 100, 115, 130, 150};

    private final SlideSelectView mSlider;
    private OnFontSizeChangeListener mListener;

    public FontSettingsContainer(Context context) {
        this(context, null);
    }

    public FontSettingsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlider = new SlideSelectView(context);
        mSlider.setItems(NAMES, 1);
        mSlider.setOnSelectListener(new SlideSelectView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (mListener != null) {
                    mListener.onChange(ZOOMS[index]);
                }
            }
        });
        addView(mSlider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 64)));
    }

    public void setOnFontSizeChangeListener(OnFontSizeChangeListener listener) {
        mListener = listener;
    }

    /** Moves the slider to the size nearest to a text zoom. */
    public void setFontSize(int zoom) {
        int best = 0;
        for (int i = 1; i < ZOOMS.length; i++) {
            if (Math.abs(ZOOMS[i] - zoom) < Math.abs(ZOOMS[best] - zoom)) {
                best = i;
            }
        }
        mSlider.setItems(NAMES, best);
    }

    public void setNightMode(boolean night) {
        setBackgroundColor(night ? Color.parseColor("#252525") : Color.TRANSPARENT);
    }
}
