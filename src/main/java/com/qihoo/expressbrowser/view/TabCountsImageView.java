package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The tabs button of the bottom bar: a rounded box with the number of open tabs in it. In
 * traceless (incognito) mode the box is filled.
 */
public class TabCountsImageView extends ImageView {
    private static final int COLOR = 0xff666666;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private String text = "1";
    private boolean traceless;

    public TabCountsImageView(Context context) {
        this(context, null);
    }

    public TabCountsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Counts above 99 show as "99+". */
    public void setText(int count) {
        text = count > 99 ? "99+" : String.valueOf(count);
        invalidate();
    }

    public void setTraceless(boolean traceless) {
        this.traceless = traceless;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float half = 10 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        box.set(cx - half, cy - half, cx + half, cy + half);
        paint.setColor(COLOR);
        paint.setStrokeWidth(1.5f * density);
        paint.setStyle(traceless ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRoundRect(box, 3 * density, 3 * density, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(traceless ? 0xffffffff : COLOR);
        paint.setTextSize((text.length() > 2 ? 8 : 11) * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
