package com.qihoo360.newssdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.DensityUtil;

/**
 * The brightness panel of the share menu: a slider that sets the brightness of the page's
 * window.
 */
public class LightContainer extends LinearLayout {

    private final TextView mLabel;
    private final SeekBar mSeekBar;

    public LightContainer(Context context) {
        this(context, null);
    }

    public LightContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = DensityUtil.dip2px(context, 16);
        setPadding(pad, pad, pad, pad);
        mLabel = new TextView(context);
        mLabel.setText("亮度");
        addView(mLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        Activity activity = findActivity();
        float current = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        mSeekBar.setProgress(current < 0 ? 50 : (int) (current * 100));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    applyBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(mSeekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void applyBrightness(int progress) {
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Never fully dark: at least 5%.
        lp.screenBrightness = Math.max(5, progress) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setNightMode(boolean night) {
        mLabel.setTextColor(night ? Color.parseColor("#8a8a8a") : Color.parseColor("#333333"));
        setBackgroundColor(night ? Color.parseColor("#252525") : Color.TRANSPARENT);
    }
}
