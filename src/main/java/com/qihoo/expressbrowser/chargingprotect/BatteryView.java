/*
 * Draws the charging screen's liquid fill from two stacked wave images. Each image's matrix is
 * shifted sideways to animate the waves and downward to match the charge progress. The view moves
 * through state 0 (idle), then 1 (entering), then 2 (filled). playEnterAnimation slides the waves
 * up for two seconds and then calls fillBattery, which fixes the level and stops the wave loop.
 * reset returns the view to state 0. The bubble view, battery background, battery icon and bottom
 * light are supplied from outside through setters. A repeating ValueAnimator drives
 * AnimatorUpdater, which shares this view's offsets, matrices and flags.
 */
package com.qihoo.expressbrowser.chargingprotect;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.R;

import unnamed.BitmapUtils;
import unnamed.ChargingCallback;
import unnamed.DensityUtils;
import unnamed.ScreenUtils;

/**
 * 充电保护入场动画
 * 
 */
public class BatteryView extends RelativeLayout {
    /**
     * The largest downward shift of the waves in dp, applied at 0% progress. At 100% progress the
     * shift is 0.
     */
    private final static int WAVE_HEIGHT_PERCENT = 70;
    private Context context;
    private int unitPx;//1dp
    /**
     * Charge level as a percentage from 0 to 100. It is set only through setProgress.
     */
    private float progress = 0f;
    private int state;//0 空闲状态 1 进入动画状态 2填充状态
    private boolean animating;
    /**
     * Pixel width of the charging_wave_top bitmap, or 1000 if decoding fails. It sets the range
     * the wave offsets can scroll over.
     */
    private int bitmapWidth;
    /**
     * Also the width of each wave image view. Offsets stay within 0 to bitmapWidth - bubbleWidth,
     * so the visible window never runs past the bitmap.
     */
    private int bubbleWidth;
    
    private ImageView leftImage;
    private ImageView rightImage;
    public Matrix leftMatrix;//左侧图片对应的矩阵
    public Matrix rightMatrix;//右侧图片对应的矩阵
    /**
     * leftOffset starts at 0 and grows. rightOffset starts at its maximum and shrinks, so the two
     * layers move in opposite directions.
     */
    private float leftOffset;
    private float rightOffset;
    
    private ChargingView bubble;
    private View batteryBg;
    private ImageView batteryImg;
    private View bottomLight;
    
    /**
     * Created lazily on the first startWaveAnimation call and reused afterward. Cancelling it does
     * not discard it.
     */
    private ValueAnimator animator;

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryView(Context context) {
        this(context, null);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        unitPx = DensityUtils.dp2px(context, 1);
        // Both images share this one params object: bubble width wide, wrap-content high, aligned
        // to the parent's bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.charging_bubble_width),
                LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        leftImage = new ImageView(context);
        leftImage.setLayoutParams(params);
        leftImage.setScaleType(ImageView.ScaleType.MATRIX);
        rightImage = new ImageView(context);
        rightImage.setLayoutParams(params);
        rightImage.setScaleType(ImageView.ScaleType.MATRIX);
        // The right image is added first, so the left image draws above it.
        addView(rightImage);
        addView(leftImage);
        
        // The bitmap is decoded only to measure its width, then recycled immediately.
        Bitmap bmp2 = BitmapUtils.decodeResourceSafely(context.getResources(), R.drawable.charging_wave_top);
        if (bmp2 != null) {
            bitmapWidth = bmp2.getWidth();
            bmp2.recycle();
        } else {
            bitmapWidth = 1000;
        }
        
        leftMatrix = new Matrix();
        rightMatrix = new Matrix();
        
        leftMatrix.postTranslate(0, 0);
        leftImage.setVisibility(GONE);
        rightImage.setVisibility(GONE);
        
        bubbleWidth = context.getResources().getDimensionPixelOffset(R.dimen.charging_bubble_width);
        // Starts the right layer at the far end of its range.
        rightOffset = bitmapWidth - bubbleWidth;
    }
    
    /**
     * Charge types 0, 1 and 2 select the quick, wireless and slow artwork. setBatteryBg,
     * setBatteryImg and setBottomLight must be called first, because those views are used without
     * null checks. Types 0 and 1 restart the bubbles only when the view is filled and isPlaying is
     * true. Type 2 always stops them.
     */
    public void setChargeState(int chargeState, boolean isPlaying) {
        if (leftImage != null && rightImage != null) {
            switch (chargeState) {
                case 0:
                    leftImage.setImageResource(R.drawable.charging_wave_top);
                    rightImage.setImageResource(R.drawable.charging_wave_bottom);
                    batteryBg.setBackgroundResource(R.drawable.default_bg_quick_normal);
                    batteryImg.setBackgroundResource(R.drawable.quick_normal);
                    bottomLight.setBackgroundResource(R.drawable.quick_bottom_light);
                    if (state == 2 && bubble != null) {
                        if (isPlaying) {
                            bubble.startCharging();
                        }
                    }
                    break;
                case 1:
                    leftImage.setImageResource(R.drawable.wireless_charging_wave_top);
                    rightImage.setImageResource(R.drawable.wireless_charging_wave_bottom);
                    batteryBg.setBackgroundResource(R.drawable.default_bg_wireless_charging);
                    batteryImg.setBackgroundResource(R.drawable.icon_wireless);
                    bottomLight.setBackgroundResource(R.drawable.wireless_bottom_light);
                    if (state == 2 && bubble != null) {
                        if (isPlaying) {
                            bubble.startCharging();
                        }
                    }
                    break;
                case 2:
                    leftImage.setImageResource(R.drawable.slow_charging_wave_top);
                    rightImage.setImageResource(R.drawable.slow_charging_wave_bottom);
                    batteryBg.setBackgroundResource(R.drawable.default_bg_slow_normal);
                    batteryImg.setBackgroundResource(R.drawable.slow_normal);
                    bottomLight.setBackgroundResource(R.drawable.bottom_light);
                    if (bubble != null) {
                        bubble.stopCharging();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    public void setBubble(ChargingView bubble) {
        this.bubble = bubble;
    }
    
    public void setBatteryBg(View batteryBg) {
        this.batteryBg = batteryBg;
    }
    
    public void setBottomLight(View bottomLight) {
        this.bottomLight = bottomLight;
    }
    
    public void setBatteryImg(ImageView batteryImg) {
        this.batteryImg = batteryImg;
    }
    
    /**
     * 开始执行入场动画
     */
    public void playEnterAnimation(View bg, final ChargingCallback callback) {
        // The slide runs only from idle. In state 1 or 2 the call skips the slide but still starts
        // or resumes the wave loop below.
        if (state == 0) {
            // Each image starts progress% of its own height below its resting place and slides up
            // to it. At 60% progress, for example, it starts 0.6 of its height lower.
            TranslateAnimation a = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, progress * 0.01f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            
            a.setDuration(2000);
            a.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画执行完毕后修改状态为填充状态
                    fillBattery(progress, bg);
                    // callback is invoked without a null check, so it must not be null.
                    // fillBattery has already stopped the wave loop at this point.
                    callback.onDone();
                }
            });
            leftImage.setVisibility(VISIBLE);
            rightImage.setVisibility(VISIBLE);
            leftImage.startAnimation(a);
            rightImage.startAnimation(a);
            state = 1;
        }
        // This runs in every state, so the waves move during the slide. The slide's end then
        // freezes them through fillBattery.
        startWaveAnimation();
    }
    
    /**
     * 直接填充到指定的高度
     */
    public void fillBattery(float progress, View bg) {
        // The progress parameter is used only for this calculation and does not update the field.
        // For example, progress 40 at density 2 gives (1 - 0.4) × 70 × 2 = 84 px down.
        float buleHeightOffset = ((1 - progress / 100f) * WAVE_HEIGHT_PERCENT ) * ScreenUtils.getDensity();
        // The matrices are reset so that this translation replaces the previous one instead of
        // adding to it.
        leftMatrix.reset();
        rightMatrix.reset();
        leftMatrix.postTranslate(-leftOffset, buleHeightOffset);
        leftImage.setImageMatrix(leftMatrix);
        rightMatrix.postTranslate(-rightOffset, buleHeightOffset);
        rightImage.setImageMatrix(rightMatrix);
        leftImage.setVisibility(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        state = 2;
        if (bg != null) {
            bg.setVisibility(View.VISIBLE);
        }
        stopWaveAnimation();
    }
    
    public boolean isFilled() {
        return state == 2;
    }
    
    public void startWaveAnimation() {
        if (animator == null) {
            if (leftImage == null || rightImage == null) {
                return;
            }
            // The updater ignores the animated value. Each frame is used only as a tick that moves
            // the waves by one unitPx.
            animator = ObjectAnimator.ofInt(0, 100);
            
            float buleHeightOffset = ((1 - progress / 100f) * WAVE_HEIGHT_PERCENT ) * ScreenUtils.getDensity();
            leftMatrix.postTranslate(-leftOffset, buleHeightOffset);
            leftImage.setImageMatrix(leftMatrix);
            rightMatrix.postTranslate(-rightOffset, buleHeightOffset);
            rightImage.setImageMatrix(rightMatrix);
            
            animator.addUpdateListener(new AnimatorUpdater(BatteryView.this));
            animator.setDuration(1000);
            // Repeating Integer.MAX_VALUE times keeps the animator running until stopWaveAnimation
            // cancels it.
            animator.setRepeatCount(Integer.MAX_VALUE);
        }
        // This check makes repeated calls harmless: a running animator is not restarted.
        if (!animator.isRunning()) {
            animating = true;
            animator.start();
        }
        if (progress < 100 && state == 2) {
            leftImage.setVisibility(VISIBLE);
            rightImage.setVisibility(VISIBLE);
        }
        
        //如果进度在百分之20~100之间，且状态为填充状态，则开启泡泡动画
        if (state == 2 && bubble != null && progress >= 20 && progress < 100) {
            bubble.startCharging();
        }
    }
    
    /**
     * Returns the flag that gates the updater, not the animator's own running state.
     */
    public boolean isRunning() {
        return animating;
    }
    
    public void stopWaveAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Clearing the flag also turns any pending update into a no-op.
        animating = false;
        if (bubble != null && bubble.isCharging()) {
            bubble.stopCharging();
        }
    }

    /**
     * Moves both wave layers by one step per animator frame. It reads and writes the view's
     * private state through the tag reference.
     */
    private static class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

        private BatteryView tag;

        private AnimatorUpdater(BatteryView tag) {
            this.tag = tag;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Ticks that arrive after stopWaveAnimation are ignored.
            if (!tag.animating) {
                return;
            }
            //两层波浪朝相反方向平移，移出图片范围后回到起点
            tag.leftOffset += tag.unitPx;
            // The offsets wrap around. For example, with bitmap 1000 px, bubble 300 px and unitPx
            // 3, leftOffset returns to 0 once it passes 700, and rightOffset jumps back to 700
            // once it drops below 0.
            if (tag.leftOffset > tag.bitmapWidth - tag.bubbleWidth) {
                tag.leftOffset = 0;
            }
            tag.rightOffset -= tag.unitPx;
            if (tag.rightOffset < 0) {
                tag.rightOffset = tag.bitmapWidth - tag.bubbleWidth;
            }
            // Uses the same level formula as fillBattery, so a progress change takes effect on the
            // next frame.
            float buleHeightOffset = ((1 - (tag.progress / 100f)) * WAVE_HEIGHT_PERCENT ) * ScreenUtils.getDensity();
            tag.leftMatrix.reset();
            tag.rightMatrix.reset();
            tag.leftMatrix.postTranslate(-tag.leftOffset, buleHeightOffset);
            tag.leftImage.setImageMatrix(tag.leftMatrix);
            tag.rightMatrix.postTranslate(-tag.rightOffset, buleHeightOffset);
            tag.rightImage.setImageMatrix(tag.rightMatrix);
        }

    }
    
    /**
     * 停止动画并恢复默认背景
     */
    public void reset() {
        stopWaveAnimation();
        if (bubble != null) {
            if (bubble.isCharging()) {
                bubble.stopCharging();
            }
        }
        // Hides the waves and restores the default artwork. Setting state 0 below lets the next
        // playEnterAnimation run the slide again.
        leftImage.setVisibility(GONE);
        rightImage.setVisibility(GONE);
        if (batteryBg != null) {
            batteryBg.setVisibility(VISIBLE);
            batteryBg.setBackgroundResource(R.drawable.default_bg_quick_normal);
        }
        if (batteryImg != null) {
            batteryImg.setBackgroundResource(R.drawable.drawable_7f02007f);
        }
        animating = false;
        state = 0;
    }

    /**
     * Only stores the level and resizes the bubble. The waves pick up the new level on the next
     * fillBattery call or animator frame. The bubble view's height becomes density × progress, for
     * example 150 px at 50% with density 3. The bubble must already have layout params.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (bubble != null) {
            ViewGroup.LayoutParams params = bubble.getLayoutParams();
            params.height = (int) (ScreenUtils.getDensity() * progress);
            bubble.setLayoutParams(params);
        }
    }
    
    // Accessors for the bubble animation updater.
    public static boolean isAnimating(BatteryView view) {
        return view.animating;
    }

    public static float getProgress(BatteryView view) {
        return view.progress;
    }

    public static int getBitmapWidth(BatteryView view) {
        return view.bitmapWidth;
    }

    public static int getBubbleWidth(BatteryView view) {
        return view.bubbleWidth;
    }

    public static int getUnitPx(BatteryView view) {
        return view.unitPx;
    }

    public static float getLeftOffset(BatteryView view) {
        return view.leftOffset;
    }

    /**
     * External code that advances the offsets should keep them within 0 to bitmapWidth -
     * bubbleWidth, as AnimatorUpdater does.
     */
    public static void setLeftOffset(BatteryView view, float offset) {
        view.leftOffset = offset;
    }

    public static float getRightOffset(BatteryView view) {
        return view.rightOffset;
    }

    public static void setRightOffset(BatteryView view, float offset) {
        view.rightOffset = offset;
    }

    public static ImageView getLeftImage(BatteryView view) {
        return view.leftImage;
    }

    public static ImageView getRightImage(BatteryView view) {
        return view.rightImage;
    }
}
