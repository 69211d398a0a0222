package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

import com.qihoo.expressbrowser.browser.download.ui.CircleProgress;

/**
 * Drawing helper of the circular download progress widget.
 */
public class CircleProgressDrawer {

    // CircleProgress component that owns the painter.
    final CircleProgress progress;

    // Drawn RectF bounds; recomputed whenever insets/size change.
    public RectF bounds;

    // True => fill style, false => stroke style.
    public boolean fill;

    // Inset in px applied to the progress arc.
    public int inset;

    // Stroke width in px.
    public int strokeWidth;

    // Color of the sweep arc.
    public int color;

    // Start angle.
    public int startAngle;

    // Foreground ring paint.
    public Paint arcPaint;

    // Shadow paint (translucent color).
    public Paint shadowPaint;

    // Track paint (background full ring).
    public Paint trackPaint;

    /**
     * Paints start in fill style with zero stroke width. Colors come from night mode first and
     * then the theme type, and the first match returns.
     */
    public CircleProgressDrawer(CircleProgress progress) {
        this.progress = progress;
        this.bounds = new RectF();
        this.fill = true;
        this.inset = 0;
        this.strokeWidth = 0;
        this.color = -16404431;
        // Android arc angles run clockwise from three o'clock, so -90 starts the sweep at the top.
        this.startAngle = -90;
        this.arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.FILL);
        this.arcPaint.setStrokeWidth(this.strokeWidth);
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        // Night mode is checked before the theme, so it overrides every theme type.
        if (CircleProgress.isNightMode(progress)) {
            // Night-mode palette.
            this.arcPaint.setColor(-16754651);
            this.shadowPaint.setColor(-16754651);
            this.trackPaint.setColor(-11316397);
            return;
        }
        switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
            // Theme type 3 uses the same arc and shadow colors as the default palette and differs
            // only in the track color.
            case 3:
                this.arcPaint.setColor(this.color);
                this.shadowPaint.setColor(this.color);
                this.trackPaint.setColor(-1);
                return;
            default:
                // Default palette: arc + shadow + light track.
                this.arcPaint.setColor(this.color);
                this.shadowPaint.setColor(this.color);
                this.trackPaint.setColor(-1907984);
                return;
        }
    }

    /**
     * Keeps the field and all three paints in step. Bounds are not recomputed here, so call
     * updateBounds afterwards for the new width to move the arc rectangle.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        this.arcPaint.setStrokeWidth(width);
        this.shadowPaint.setStrokeWidth(width);
        this.trackPaint.setStrokeWidth(width);
    }

    /**
     * Only the arc and shadow paints change; the color field and the track paint keep their
     * values. For example, 0xFF3366CC gives a shadow of 0x663366CC.
     */
    public void setColor(int color) {
        // The shadow inherits the arc color with a fixed alpha of 0x66.
        this.arcPaint.setColor(color);
        this.shadowPaint.setColor(0x66000000 | (color & 0xFFFFFF));
    }

    public void setFill(boolean fillMode) {
        // fillMode==true => solid fill; false => stroke arc.
        this.fill = fillMode;
        if (fillMode) {
            this.arcPaint.setStyle(Paint.Style.FILL);
            this.shadowPaint.setStyle(Paint.Style.FILL);
            this.trackPaint.setStyle(Paint.Style.FILL);
        } else {
            this.arcPaint.setStyle(Paint.Style.STROKE);
            this.shadowPaint.setStyle(Paint.Style.STROKE);
            this.trackPaint.setStyle(Paint.Style.STROKE);
        }
    }

    // Update the drawn arc bounds onto the View dimensions.
    public void updateBounds(int width, int height) {
        // With a non-zero inset, padding is ignored and half the stroke (integer division) plus
        // the inset is taken from each edge. For example, width 100, stroke 10 and inset 4 give
        // left 9 and right 91.
        if (this.inset != 0) {
            this.bounds.set(
                    this.strokeWidth / 2 + this.inset,
                    this.strokeWidth / 2 + this.inset,
                    width - this.strokeWidth / 2 - this.inset,
                    height - this.strokeWidth / 2 - this.inset);
            return;
        }
        // Without an inset, padding plus the full stroke width is taken from each edge. For
        // example, width 100, padding 8 and stroke 6 give left 14 and right 86.
        int paddingLeft = this.progress.getPaddingLeft();
        int paddingRight = this.progress.getPaddingRight();
        int paddingTop = this.progress.getPaddingTop();
        int paddingBottom = this.progress.getPaddingBottom();
        this.bounds.set(
                paddingLeft + this.strokeWidth,
                paddingTop + this.strokeWidth,
                width - paddingRight - this.strokeWidth,
                height - paddingBottom - this.strokeWidth);
    }
}
