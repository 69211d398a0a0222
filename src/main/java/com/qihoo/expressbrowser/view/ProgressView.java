/*
 * Image view that plays the progress_anim animation on itself, with a duration from its styled
 * attributes and a ProgressInterpolator built around this view.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qihoo.expressbrowser.R;

import unnamed.CustomStyleables;
import unnamed.ProgressInterpolator;

public class ProgressView extends ImageView {

    private int frameCount;
    private int duration;

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAnimation(attrs);
    }

    /**
     * Only this constructor starts the animation right away; the three-argument one reads the
     * attributes without playing, and the context-only one leaves both fields at zero.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimation(attrs);
        playProgressAnim(frameCount, duration);
    }

    public ProgressView(Context context) {
        super(context);
    }

    private void setAnimation(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                CustomStyleables.ProgressView); //获得属性值
        // Defaults when the attributes are missing: 12 frames and 1000 ms.
        frameCount = array.getInt(0, 12);
        duration = array.getInt(1, 1000); // 开始加载动画默认持续1s
        array.recycle();
    }

    /**
     * 播放动画
     */
    public void playProgressAnim(int frameCount, int duration) {
        Animation progressAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.progress_anim);
        // The duration argument replaces whatever duration the animation resource defines.
        progressAnim.setDuration(duration);
        progressAnim.setInterpolator(new ProgressInterpolator(this));
        startAnimation(progressAnim);
    }

}
