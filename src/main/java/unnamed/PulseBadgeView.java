/*
 * ImageView that draws a tinted circle behind its image, growing it on press and shrinking and
 * fading it on release; it can also draw a small badge and a thin line drawable. Touch events set
 * pressed and restart one of two ValueAnimators. onDraw reads the running animator's value and
 * calls invalidate to keep redrawing until that animator stops. The circle colour is a theme
 * colour split into ARGB components, refreshed by onThemeChanged after registration with
 * ThemeManager.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * 带按下状态和动画的背景button
 */
public class PulseBadgeView extends ImageView implements ThemeChangeListener3 {

    /**
     * Parts of themeColor, cached so onDraw can rebuild the paint with a scaled alpha.
     */
    private int redComponent, greenComponent, blueComponent, alphaComponent;
    private ValueAnimator releaseAnimator, pressAnimator;
    /**
     * True from a down event until the next up or cancel; it selects which onDraw branch runs.
     */
    private boolean pressed;
    private int themeColor;
    private Paint circlePaint;
    private int alertPadding;
    private Paint textPaint;
    private Drawable alertDrawable;
    private int alertTop;
    private int alertOffset;
    private Drawable lineDrawable;
    private int lineTop;
    private int lineWidth;

    public PulseBadgeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Converts the fixed dp sizes for the badge and the line to pixels once.
        lineTop = DimensionUtils.dpToPx(getContext(), 17);
        alertTop = DimensionUtils.dpToPx(getContext(), 8);
        alertPadding = DimensionUtils.dpToPx(getContext(), 8);
        lineWidth = DimensionUtils.dpToPx(getContext(), 1);
        alertOffset = DimensionUtils.dpToPx(getContext(), 14);
        textPaint = new Paint();
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.toolbar_tab_text_large_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        circlePaint = new Paint();
        themeColor = getResources().getColor(R.color.color_267DE0);
        redComponent = Color.red(themeColor);
        greenComponent = Color.green(themeColor);
        blueComponent = Color.blue(themeColor);
        alphaComponent = Color.alpha(themeColor);

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        // Release scales from 1 to 0.75 over 300 ms, accelerating; press goes from 0.75 to 1 over
        // 200 ms, linearly. Neither has an update listener, because onDraw reads their values
        // directly.
        releaseAnimator = new ValueAnimator();
        releaseAnimator.setFloatValues(1, .75f);
        releaseAnimator.setInterpolator(new AccelerateInterpolator());
        releaseAnimator.setDuration(300);

        pressAnimator = new ValueAnimator();
        pressAnimator.setFloatValues(.75f, 1);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.setDuration(200);

        // Registered here and again in onAttachedToWindow, removed in onDetachedFromWindow.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed && pressAnimator.isRunning()) {//开始按下的动画
            // Radius and alpha both follow the value: at 0.75 with alpha 255, the circle gets
            // alpha 191 and a radius of three quarters of half the width.
            float animatedValue = (float) pressAnimator.getAnimatedValue();
            int alpha = (int) (alphaComponent * animatedValue);
            circlePaint.setARGB(alpha, redComponent, greenComponent, blueComponent);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, animatedValue * (getWidth() / 2), circlePaint);
            // Requests another frame so drawing follows the animator; once it stops, the next draw
            // takes the settled pressed branch.
            invalidate();
        } else if (pressed) {//按下状态
            circlePaint.setARGB(alphaComponent, redComponent, greenComponent, blueComponent);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);
        } else if (!pressed && releaseAnimator.isRunning()) {//释放状态
            float animatedValue = (float) releaseAnimator.getAnimatedValue();
            // 4v - 3 maps the scale onto alpha: 1 gives full, 0.875 gives half, 0.75 gives zero,
            // so the circle fades out as it shrinks.
            int alpha = (int) (alphaComponent * (4 * animatedValue - 3));
            circlePaint.setARGB(alpha, redComponent, greenComponent, blueComponent);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, animatedValue * (getWidth() / 2), circlePaint);
            invalidate();
        } else if (!pressed) {//初始状态
            circlePaint.setARGB(alphaComponent, redComponent, greenComponent, blueComponent);
            // A zero radius, so the idle state draws no visible circle.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 0, circlePaint);
        }
        if (alertDrawable != null){
            int top = alertTop;
            // The badge is an 8 dp square whose left edge sits 14 dp right of the centre and 8 dp
            // below the top.
            int left = getWidth() / 2 + alertOffset;
            int right = left + alertPadding;
            int bottom = top + alertPadding;
            if (alertDrawable != null) {
                alertDrawable.setBounds(left, top, right, bottom);
                alertDrawable.draw(canvas);
            }
        }
        if (lineDrawable != null){
            int left = 0;
            int top = lineTop;
            int right = left + lineWidth;
            // The line is 1 dp wide at the left edge, starts 17 dp down, and reuses alertOffset as
            // its 14 dp height.
            int bottom = top + alertOffset;
            lineDrawable.setBounds(left, top, right, bottom);
            lineDrawable.draw(canvas);
        }
        // Called last, so the image is painted over the circle and both drawables.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, running animations are cancelled and pressed is cleared, so the next draw
        // shows the empty idle circle; ImageView still gets the event.
        if (!isEnabled()) {
            if (releaseAnimator.isRunning()) {
                releaseAnimator.cancel();
            }
            if (pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            if (pressed) {
                pressed = false;
            }
            invalidate();
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Cancels whatever is running so only the press animator drives the next frames,
                // starting again from 0.75.
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    releaseAnimator.cancel();
                }
                if (pressAnimator != null && pressAnimator.isRunning()) {
                    pressAnimator.cancel();
                }
                if (pressAnimator != null) {
                    pressAnimator.start();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both start the release shrink from full size, even if the press
                // growth had not finished.
                pressed = false;
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    releaseAnimator.cancel();
                }
                if (pressAnimator != null && pressAnimator.isRunning()) {
                    pressAnimator.cancel();
                }
                if (releaseAnimator != null) {
                    releaseAnimator.start();
                }
                invalidate();
                break;
            default:
                break;
        }

        // Returning ImageView's own result keeps its normal click handling.
        return super.onTouchEvent(event);
    }

    /**
     * A null drawable removes the badge; the redraw shows the change.
     */
    public void setAlertDrawable(Drawable alertDrawable) {
        this.alertDrawable = alertDrawable;
        invalidate();
    }

    public void setLine(Drawable lineDrawable) {
        this.lineDrawable = lineDrawable;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the theme listener.
        ThemeManager.removeThemeListener(this);
    }


    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Display types 3 and 4 choose the 20 and 10 variants of the colour; every other type uses
        // the base colour.
        switch (curModel.getDisplayType()) {
            case 1:
                themeColor = getResources().getColor(R.color.color_267DE0);
                break;
            case 3:
                themeColor = getResources().getColor(R.color.color_267DE0_20);
                break;
            case 4:
                themeColor = getResources().getColor(R.color.color_267DE0_10);
                break;
            default:
                themeColor = getResources().getColor(R.color.color_267DE0);
                break;
        }
        // Recomputed so onDraw's ARGB calls use the new colour from the next draw on.
        redComponent = Color.red(themeColor);
        greenComponent = Color.green(themeColor);
        blueComponent = Color.blue(themeColor);
        alphaComponent = Color.alpha(themeColor);
    }
}
