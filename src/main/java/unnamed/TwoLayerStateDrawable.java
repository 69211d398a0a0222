/*
 * Draws two stacked layers as one drawable: a first layer that is either a Drawable or a bitmap
 * region, then a second Drawable on top, each with its own alpha. Setting one kind of first layer
 * clears the other, so at most one is drawn. Bounds, state, level and color filter are forwarded
 * to the child drawables, and the setters call invalidateSelf only when something changed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 双层背景
 */
public class TwoLayerStateDrawable extends StateListDrawable {

    private Drawable firstDrawable;
    private Drawable secondDrawable;
    /**
     * Bitmap used as the first layer when firstDrawable is null. bitmapBounds is the source region
     * taken from it, drawn scaled into this drawable's bounds.
     */
    private Bitmap bitmap;
    private Rect bitmapBounds = new Rect();
    /**
     * Alpha values from 0 to 255, applied to the children only during draw.
     */
    private int secondAlpha = 255;
    private int firstAlpha = 255;
    private final Paint bitmapPaint = new Paint();

    public TwoLayerStateDrawable(Drawable first, Drawable second) {
        this.firstDrawable = first;
        this.secondDrawable = second;
    }

    public TwoLayerStateDrawable(final Bitmap first, final Rect firstBounds, final Drawable second) {
        this.bitmap = first;
        this.bitmapBounds.set(firstBounds);
        this.secondDrawable = second;
    }

    public TwoLayerStateDrawable(Drawable first, int firstAlpha,
                                 Drawable second, int secondAlpha) {
        this(first, second);
        this.secondAlpha = secondAlpha;
        this.firstAlpha = firstAlpha;
        if (this.secondDrawable != null) {
            // getBounds() is this drawable's current bounds, which stay empty until setBounds is
            // called.
            this.secondDrawable.setBounds(getBounds());
        }
    }

    public TwoLayerStateDrawable(final Bitmap first, final Rect firstBounds, final int firstAlpha,
                                 final Drawable second, final int secondAlpha) {
        this(first, firstBounds, second);
        this.secondAlpha = secondAlpha;
        this.firstAlpha = firstAlpha;
    }

    public void setFirstDrawable(Drawable drawable, int alpha) {
        if (firstDrawable != drawable
                || firstAlpha != alpha) {
            firstAlpha = alpha;
            firstDrawable = drawable;
            // Clearing the bitmap makes the drawable the only first layer.
            bitmap = null;
            if (this.firstDrawable != null) {
                this.firstDrawable.setBounds(getBounds());
            }
            invalidateSelf();
        }
    }

    public void setBitmapLayer(final Bitmap bmp, final Rect bounds, final int alpha) {
        if (this.bitmap != bmp
                || firstAlpha != alpha
                || !bitmapBounds.equals(bounds)) {
            firstAlpha = alpha;
            this.bitmap = bmp;
            // The bounds are copied into the existing Rect, so the caller may reuse its own Rect
            // afterwards.
            this.bitmapBounds.set(bounds);
            firstDrawable = null;
            invalidateSelf();
        }
    }

    public void setSecondDrawable(Drawable drawable, int alpha) {
        if (secondDrawable != drawable
                || secondAlpha != alpha) {
            secondAlpha = alpha;
            secondDrawable = drawable;
            if (this.secondDrawable != null) {
                this.secondDrawable.setBounds(getBounds());
            }
            invalidateSelf();
        }
    }

    public void setSecondAlpha(int alpha) {
        setSecondDrawable(this.secondDrawable, alpha);
    }

    /**
     * Re-applies the alpha through whichever first layer is set; with neither set, the alpha is
     * dropped.
     */
    public void setFirstAlpha(int alpha) {
        if (firstDrawable != null) {
            setFirstDrawable(this.firstDrawable, alpha);
        } else if (bitmap != null) {
            setBitmapLayer(this.bitmap, this.bitmapBounds, alpha);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstDrawable != null) {
            // The alpha is set only for this draw and then restored to 255, so the child drawable
            // is left opaque for any other user.
            firstDrawable.setAlpha(firstAlpha);
            firstDrawable.draw(canvas);
            firstDrawable.setAlpha(255);
        } else {
            if (bitmap != null) {
                // A recycled bitmap is skipped, since drawing it would throw.
                if (!bitmap.isRecycled()) {
                    bitmapPaint.setAlpha(firstAlpha);
                    // Example: bitmapBounds 0,0,100,50 drawn into bounds 0,0,200,100 doubles that
                    // region in both directions.
                    canvas.drawBitmap(bitmap, bitmapBounds, getBounds(), bitmapPaint);
                }
            }
        }

        if (secondDrawable != null) {
            secondDrawable.setAlpha(secondAlpha);
            secondDrawable.draw(canvas);
            secondDrawable.setAlpha(255);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        // The bitmap is checked first. Without a bitmap the alpha goes to setFirstDrawable even
        // when firstDrawable is null, which then just stores it. The second layer's alpha is not
        // affected.
        if (bitmap != null) {
            setBitmapLayer(this.bitmap, this.bitmapBounds, alpha);
        } else {
            setFirstDrawable(this.firstDrawable, alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.firstDrawable != null) {
            this.firstDrawable.setColorFilter(colorFilter);
        }

        if (this.secondDrawable != null) {
            this.secondDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Opacity follows only the first drawable; a bitmap layer, or no first layer, reports
        // PixelFormat.UNKNOWN.
        return this.firstDrawable != null ? this.firstDrawable.getOpacity() : PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        if (this.firstDrawable != null) {
            this.firstDrawable.setBounds(bounds);
        }
        if (this.secondDrawable != null) {
            this.secondDrawable.setBounds(bounds);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (this.firstDrawable != null) {
            this.firstDrawable.setBounds(left, top, right, bottom);
        }
        if (this.secondDrawable != null) {
            this.secondDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean handled = false;
        if (this.firstDrawable != null) {
            handled = this.firstDrawable.setState(stateSet);
        }

        if (this.secondDrawable != null) {
            handled |= this.secondDrawable.setState(stateSet);
        }

        if (handled) {
            invalidateSelf();
        }

        // Returns true when either child changed or the StateListDrawable itself did, so the
        // owning view redraws.
        return handled | super.onStateChange(stateSet);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Uses the same forwarding pattern as onStateChange, applied to the level.
        boolean handled = false;
        if (firstDrawable != null) {
            handled = this.firstDrawable.setLevel(level);
        }

        if (secondDrawable != null) {
            handled |= this.secondDrawable.setLevel(level);
        }

        if (handled) {
            invalidateSelf();
        }

        return handled | super.onLevelChange(level);
    }
}
