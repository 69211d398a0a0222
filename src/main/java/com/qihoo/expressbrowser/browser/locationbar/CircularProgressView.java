/*
 * A view whose background is an animated arc progress drawable. The colour and stroke size come
 * from styled attributes. The animation runs while the view is attached and visible and stops when
 * it is hidden or detached. setDoneImage swaps the background for a static image.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;
import unnamed.ArcProgressDrawable;

public class CircularProgressView extends View {
    /**
     * Still used by start, stop and the stroke setters after setDoneImage replaces the background.
     */
    private ArcProgressDrawable progressDrawable;

    public CircularProgressView(Context context) {
        this(context, null, 0x00000000, 0x00000000);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0x00000000);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defstyle) {
        this(context, attrs, defstyle, 0x00000000);
    }

    /**
     * Every constructor ends here. defStyleRes goes only to obtainStyledAttributes, because the
     * view super call takes three arguments.
     */
    public CircularProgressView(Context context, AttributeSet attrs, int defstyle, int defStyleRes) {
        super(context, attrs, defstyle);
        initFromAttributes(context, attrs, defstyle, defStyleRes);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defstyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.CircularProgressView, defstyle, defStyleRes);

        // Attribute index 0 is the colour and index 1 the stroke size, with 8 px used when the
        // size is absent.
        final int color = a.getColor(0, 0xFF00FF00);
        final int size = a.getDimensionPixelSize(1, 8);

        // Safe to recycle here because both values have already been copied out.
        a.recycle();

        progressDrawable = new ArcProgressDrawable(size, color, false);
        setBackgroundCompat(this, progressDrawable);
    }

    /**
     * Unlike the phone find bar's helper, this one does not check the view for null.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }
    /**
     * Replaces the drawn background but keeps the progress drawable, so later start and stop calls
     * still reach it.
     */
    public void setDoneImage(int id) {
        Drawable d = getResources().getDrawable(id);
        setBackgroundCompat(this, d);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only this view's own visibility matters; changes on ancestors are ignored.
        if (changedView == this) {
            if (visibility == GONE || visibility == INVISIBLE) stopAnimation();
            else startAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getVisibility() == VISIBLE) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation before the base detach work runs.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void startAnimation() {
        if (progressDrawable != null) progressDrawable.start();
    }

    public void stopAnimation() {
        if (progressDrawable != null) progressDrawable.stop();
    }

    public void setStrokeSize(int mStrokeSize) {
        if (progressDrawable != null) {
            progressDrawable.setStrokeWidth(mStrokeSize);
        }
    }

    public void setStrokeColor(int mStrokeColor) {
        if (progressDrawable != null) {
            progressDrawable.setColor(mStrokeColor);
        }
    }

}
