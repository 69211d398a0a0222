package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a wrapped drawable and applies its own tint to it. Its constant state (a DrawableState)
 * holds the wrapped drawable's state and the tint, so copies wrap a new copy of the drawable.
 */
class WrapperDrawable extends Drawable implements Drawable.Callback {
    DrawableState state;
    Drawable drawable;
    private boolean mutated;
    private int currentColor;
    private PorterDuff.Mode currentMode;
    private boolean colorFilterSet;

    WrapperDrawable(DrawableState state, Resources res) {
        this.state = state;
        if (state != null && state.drawableState != null) {
            setWrappedDrawable(state.drawableState.newDrawable(res));
        }
    }

    WrapperDrawable(Drawable drawable) {
        this.state = newCopyState();
        setWrappedDrawable(drawable);
    }

    /** The state a copy of this drawable starts from. */
    DrawableState newCopyState() {
        return new ThemedDrawableState(state, null);
    }

    final void setWrappedDrawable(Drawable d) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = d;
        if (d != null) {
            d.setCallback(this);
            d.setVisible(isVisible(), true);
            d.setState(getState());
            d.setLevel(getLevel());
            d.setBounds(getBounds());
            if (state != null) {
                state.drawableState = d.getConstantState();
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations()
                | (state != null ? state.getChangingConfigurations() : 0)
                | drawable.getChangingConfigurations();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public boolean isStateful() {
        ColorStateList tint = state != null ? state.tint : null;
        return (tint != null && tint.isStateful()) || drawable.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean handled = drawable.setState(stateSet);
        return updateTint(stateSet) || handled;
    }

    @Override
    protected boolean onLevelChange(int level) {
        return drawable.setLevel(level);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public Drawable getCurrent() {
        return drawable.getCurrent();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tint = tint;
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        updateTint(getState());
    }

    private boolean updateTint(int[] stateSet) {
        ColorStateList tint = state != null ? state.tint : null;
        PorterDuff.Mode mode = state != null ? state.tintMode : null;
        if (tint != null && mode != null) {
            int color = tint.getColorForState(stateSet, tint.getDefaultColor());
            if (!colorFilterSet || color != currentColor || mode != currentMode) {
                setColorFilter(color, mode);
                currentColor = color;
                currentMode = mode;
                colorFilterSet = true;
                return true;
            }
        } else {
            colorFilterSet = false;
            clearColorFilter();
        }
        return false;
    }

    @Override
    public ConstantState getConstantState() {
        if (state != null && state.canConstantState()) {
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            state = newCopyState();
            if (drawable != null) {
                drawable.mutate();
            }
            if (state != null) {
                state.drawableState = drawable != null ? drawable.getConstantState() : null;
            }
            mutated = true;
        }
        return this;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
