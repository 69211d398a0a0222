package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The track of the font size bar: a line with a tick at each step, the part up to the thumb highlighted. */
public class SeekBarProgressDrawable extends Drawable {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int steps;
    private final float density;

    public SeekBarProgressDrawable(Context context, int width, int steps) {
        this.width = width;
        this.steps = Math.max(steps, 1);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.rgb(0x3b, 0x8c, 0xf0));
        progressPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cy = b.exactCenterY();
        float tick = 4 * density;
        canvas.drawLine(b.left, cy, b.right, cy, trackPaint);
        float end = b.left + b.width() * (getLevel() / 10000f);
        canvas.drawLine(b.left, cy, end, cy, progressPaint);
        for (int i = 0; i <= steps; i++) {
            float x = b.left + b.width() * i / (float) steps;
            canvas.drawLine(x, cy - tick, x, cy + tick, x <= end ? progressPaint : trackPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
