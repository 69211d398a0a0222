package com.qihoo.expressbrowser.browser.usercenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.ClipImageGestureListener;

/**
 * Shows a picture under a square frame in the middle of the view (the avatar to be). The picture
 * is moved with one finger, zoomed with two or by a double tap, never leaves a gap inside the
 * frame, and clip() returns what the frame shows.
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 4.0f;

    private final Matrix scaleMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float initScale = 1.0f;
    private boolean animating;
    private boolean initialized;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ClipImageGestureListener(this));
    }

    public static Matrix getScaleMatrix(ClipImageView view) {
        return view.scaleMatrix;
    }

    public static boolean isAnimating(ClipImageView view) {
        return view.animating;
    }

    public static void setAnimating(ClipImageView view, boolean animating) {
        view.animating = animating;
    }

    public static float getMaxScale() {
        return MAX_SCALE;
    }

    public static float getInitScale(ClipImageView view) {
        return view.initScale;
    }

    /** Moves the picture back so that it covers the frame. */
    public static void checkBounds(ClipImageView view) {
        RectF rect = view.getImageRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.left > view.frame.left) {
            dx = view.frame.left - rect.left;
        } else if (rect.right < view.frame.right) {
            dx = view.frame.right - rect.right;
        }
        if (rect.top > view.frame.top) {
            dy = view.frame.top - rect.top;
        } else if (rect.bottom < view.frame.bottom) {
            dy = view.frame.bottom - rect.bottom;
        }
        view.scaleMatrix.postTranslate(dx, dy);
    }

    public float getScale() {
        scaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        scaleMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        Drawable d = getDrawable();
        if (!initialized && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0) {
            // The smallest scale at which the picture covers the frame.
            initScale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
            scaleMatrix.reset();
            scaleMatrix.postTranslate((w - d.getIntrinsicWidth()) / 2f, (h - d.getIntrinsicHeight()) / 2f);
            scaleMatrix.postScale(initScale, initScale, w / 2f, h / 2f);
            setImageMatrix(scaleMatrix);
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!animating) {
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBounds(this);
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null || animating) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        if (scale * factor > MAX_SCALE) {
            factor = MAX_SCALE / scale;
        } else if (scale * factor < initScale) {
            factor = initScale / scale;
        }
        scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBounds(this);
        setImageMatrix(scaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the picture inside the frame, as a new bitmap. */
    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        canvas.save();
        canvas.concat(scaleMatrix);
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        canvas.restore();
        Bitmap clipped = Bitmap.createBitmap(whole, (int) frame.left, (int) frame.top,
                (int) frame.width(), (int) frame.height());
        whole.recycle();
        return clipped;
    }
}
