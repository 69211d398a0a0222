package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qihoo.expressbrowser.download.ui.CircleProgress;

/**
 * Paints and bounds of a CircleProgress: the base ring, the buffered arc and the completed arc.
 * Mode 0 draws rings (stroke), mode 1 draws filled sectors.
 */
public class RingDrawer {
    private static final int DEFAULT_STROKE_DP = 3;

    final CircleProgress view;
    public final RectF rect = new RectF();
    public final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Arcs start at twelve o'clock. */
    public float startAngle = -90f;
    public boolean useCenter = false;
    public int mode = 0;

    private boolean fixedStroke = true;
    private float strokeWidth;

    public RingDrawer(CircleProgress view) {
        this.view = view;
        strokeWidth = DEFAULT_STROKE_DP * view.getResources().getDisplayMetrics().density;
        bottomPaint.setColor(Color.LTGRAY);
        setPaintColor(0xFF05B031);
        applyStyle();
    }

    public void setFixedStroke(boolean fixedStroke) {
        this.fixedStroke = fixedStroke;
    }

    /** Used only when the stroke is not fixed. */
    public void setStrokeWidth(int strokeWidth) {
        if (!fixedStroke) {
            this.strokeWidth = strokeWidth;
            applyStyle();
        }
    }

    /** Completed arc in the colour, buffered arc in the same colour at half opacity. */
    public void setPaintColor(int color) {
        mainPaint.setColor(color);
        subPaint.setColor(color);
        subPaint.setAlpha(Color.alpha(color) / 2);
    }

    /** Fits the ring in a w x h view, keeping the whole stroke inside. */
    public void setSize(int w, int h) {
        applyStyle();
        float inset = mode == 1 ? 0 : strokeWidth / 2;
        int side = Math.min(w, h);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        rect.set(left + inset, top + inset, left + side - inset, top + side - inset);
    }

    private void applyStyle() {
        useCenter = mode == 1;
        Paint.Style style = mode == 1 ? Paint.Style.FILL : Paint.Style.STROKE;
        for (Paint p : new Paint[]{bottomPaint, subPaint, mainPaint}) {
            p.setStyle(style);
            p.setStrokeWidth(strokeWidth);
        }
    }
}
