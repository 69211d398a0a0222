/*
 * Draws the scanner overlay: a half-transparent mask around a frame rectangle, four corner
 * bitmaps, a scan-line bitmap and a hint string below the frame. onLayout sizes two centered
 * target frames, a square and a rectangle, from the view's shorter side, and resets the drawn
 * frame to the square one. onDraw, getCropAreaInWindow and setCursorMode all read mActiveRect,
 * which any caller can also reach through the public static accessors, along with the other rects
 * and the scan bitmap. stopAnimation does nothing until startAnimation has run, and releaseBitmaps
 * leaves the bitmap fields null for later draws.
 */
package com.qihoo.expressbrowser.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.qihoo.expressbrowser.R;

import unnamed.CursorGrowAnimation;
import unnamed.CursorMode;
import unnamed.CursorShrinkAnimation;
import unnamed.CursorSweepAnimation;
import unnamed.ScanCursor;

/**
 * This view is overlaid on top of the camera preview. It draws the viewfinder corners and a
 * translucent mask outside the frame, as well as the scan line and a hint text.
 */
public class DefaultScanCursorView extends View implements ScanCursor {

    private Bitmap mScanBitmap;
    private Paint mMaskPaint;
    private Paint mTextPaint;
    private String mHintText;
    private float mDensity;
    /**
     * Stroke width in pixels, derived from screen density in initResources; onDraw extends each
     * mask band this far into the frame.
     */
    private int mStrokeWidth;

    // 4 corner bitmap
    private Bitmap mCornerTopLeft;
    private Bitmap mCornerTopRight;
    private Bitmap mCornerBottomLeft;
    private Bitmap mCornerBottomRight;

    private CursorMode mCursorMode = CursorMode.SQUARE;

    /**
     * Frame that is drawn and reported as the crop area; setCursorMode copies a target shape into
     * it before starting a transition.
     */
    private Rect mActiveRect = new Rect();
    private Rect mScanRect = new Rect();

    /**
     * Target frames computed in onLayout; they stay empty until the first layout pass with changed
     * bounds.
     */
    private Rect mSquareRect = new Rect();
    private Rect mRectangularRect = new Rect();

    /**
     * Created by the first startAnimation call and null until then.
     */
    private CursorSweepAnimation mScanAnimation = null;
    /**
     * Both transitions are built once with this view and reused on every mode switch, with the
     * duration set before each start.
     */
    private Animation mRectangularAnimation = new CursorShrinkAnimation(this);
    private Animation mSquareAnimation = new CursorGrowAnimation(this);

    /**
     * These accessors return the live objects, not copies, so a caller that mutates a returned
     * Rect changes what onDraw draws next.
     */
    public static Rect getRectangularRect(DefaultScanCursorView view) { return view.mRectangularRect; }

    public static Rect getSquareRect(DefaultScanCursorView view) { return view.mSquareRect; }

    public static Rect getActiveRect(DefaultScanCursorView view) { return view.mActiveRect; }

    public static Bitmap getScanBitmap(DefaultScanCursorView view) { return view.mScanBitmap; }

    public static Rect getScanRect(DefaultScanCursorView view) { return view.mScanRect; }

    public DefaultScanCursorView(Context context) {
        super(context);
        initResources();
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private Rect getFrameRect() {
        return mActiveRect;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rects are recomputed only when the bounds change. Example: 1080 x 1920 gives shorter
        // 1080, a square of side 756 at (162, 582)-(918, 1338), and a rectangle 864 wide starting
        // at x 108.
        if (changed) {
            int width = right - left;
            int height = bottom - top;

            int shorter = width <= height ? width : height;
            int squareLength = (int) (shorter * 0.7f);
            int rectangularWidth = (int) (shorter * 0.8f);
            // Height follows the rectangular mode's ratio, so the rectangle keeps that aspect at
            // any view size.
            int rectangularHeight = (int) (rectangularWidth * CursorMode.RECTANGULAR.getRatio());

            // Centering uses integer division, so an odd leftover pixel ends up on the right or
            // bottom side.
            mSquareRect.set((width - squareLength) / 2, (height - squareLength) / 2,
                    (width - squareLength) / 2 + squareLength, (height - squareLength) / 2 + squareLength);

            mRectangularRect.set((width - rectangularWidth) / 2, (height - rectangularHeight) / 2,
                    (width - rectangularWidth) / 2 + rectangularWidth, (height - rectangularHeight) / 2 + rectangularHeight);

            // mActiveRect is never null here, so every changed layout swaps in a new copy of the
            // square frame, and a Rect obtained earlier from getActiveRect no longer matches the
            // drawn frame.
            if (mActiveRect != null) {
                mActiveRect = new Rect(mSquareRect);
            }
        }
    }

    private final void initResources() {
        mMaskPaint = new Paint();
        // ARGB value: black at half opacity for the mask.
        mMaskPaint.setColor(0x80000000);

        mTextPaint = new Paint();
        // White at about 70% opacity; center alignment makes the x passed in drawHint the middle
        // of the string.
        mTextPaint.setColor(0xB2FFFFFF);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.beecloud_barcode_scan_hint));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mHintText = getResources().getString(R.string.beecloud_barcode_scan_hint_square);

        mDensity = getResources().getDisplayMetrics().density;
        // 3 dp rounded to pixels: density 2.0 gives 6.5, truncated to 6; density 3.0 gives 9.
        mStrokeWidth = (int) (3.0f * mDensity + 0.5f);

        mCornerTopLeft = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.beecloud_barcode_scan_corner_top_left);

        mCornerTopRight = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.beecloud_barcode_scan_corner_top_right);

        mCornerBottomLeft = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.beecloud_barcode_scan_corner_bottom_left);

        mCornerBottomRight = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.beecloud_barcode_scan_corner_bottom_right);

        mScanBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.beecloud_barcode_scan_line);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Top and bottom mask bands span the full width and the left and right bands fill the
        // height between them; each band overlaps the frame edge by mStrokeWidth.
        Rect frame = getFrameRect();

        // top mask
        canvas.drawRect(0, 0, getWidth(), frame.top + mStrokeWidth, mMaskPaint);

        // left mask
        canvas.drawRect(0, frame.top + mStrokeWidth, frame.left + mStrokeWidth,
                frame.bottom - mStrokeWidth, mMaskPaint);

        // right mask
        canvas.drawRect(frame.right - mStrokeWidth, frame.top + mStrokeWidth, getWidth(),
                frame.bottom - mStrokeWidth, mMaskPaint);

        // bottom mask
        canvas.drawRect(0, frame.bottom - mStrokeWidth, getWidth(), getHeight(), mMaskPaint);

        // Corners, scan line and hint are painted after the mask, so they appear on top of it.
        drawCorners(canvas, frame);
        drawScanLine(canvas, frame);
        drawHint(canvas, frame);
    }

    /**
     * Each corner bitmap is placed using its own width and height, so the four bitmaps may differ
     * in size and still sit flush with their corners.
     */
    protected void drawCorners(Canvas canvas, Rect frame) {
        // draw the corner
        canvas.drawBitmap(mCornerTopLeft, frame.left, frame.top, null);
        canvas.drawBitmap(mCornerTopRight, frame.right - mCornerTopRight.getWidth(), frame.top, null);
        canvas.drawBitmap(mCornerBottomLeft, frame.left, frame.bottom - mCornerBottomLeft.getHeight(), null);
        canvas.drawBitmap(mCornerBottomRight, frame.right - mCornerBottomRight.getWidth(),
                frame.bottom - mCornerBottomRight.getHeight(), null);
    }

    /**
     * Stretches the whole scan bitmap into mScanRect. This class never writes mScanRect, so it
     * stays empty and nothing is drawn unless a holder of getScanRect sets it.
     */
    protected void drawScanLine(Canvas canvas, Rect frame) {
        canvas.drawBitmap(mScanBitmap, null, mScanRect, null);
    }

    /**
     * Baseline sits 1.5 text sizes below the frame's bottom edge, centered horizontally in the
     * view; a 40 px text size puts it 60 px below.
     */
    protected void drawHint(Canvas canvas, Rect frame) {
        // draw the hint
        canvas.drawText(mHintText, getWidth() / 2, (float) (frame.bottom + mTextPaint.getTextSize() * 1.5),
                mTextPaint);
    }

    @Override
    public void startAnimation() {
        // The first call builds an endlessly repeating 8-second linear sweep and starts it on the
        // parent, which must therefore be a View. Later calls reuse the same object through its
        // own startAnimation.
        if (mScanAnimation == null) {
            mScanAnimation = new CursorSweepAnimation(this);
            mScanAnimation.setRepeatCount(Animation.INFINITE);
            mScanAnimation.setInterpolator(new LinearInterpolator());
            mScanAnimation.setDuration(8000);
            ((View)getParent()).startAnimation(mScanAnimation);

        } else {
            mScanAnimation.startAnimation();
        }
    }

    @Override
    public void stopAnimation() {
        // Does nothing if startAnimation has never run.
        if (mScanAnimation != null) {
            mScanAnimation.stopAnimation();
        }
    }

    @Override
    public Rect getCropAreaInWindow() {
        // Converts the frame from view to window coordinates. Example: a view at window (0, 75)
        // with frame (162, 582)-(918, 1338) returns (162, 657)-(918, 1413) as a new Rect the
        // caller may change.
        int[] location = new int[2];
        getLocationInWindow(location);

        Rect result = getFrameRect();
        result = new Rect(location[0] + result.left, location[1] + result.top,
                location[0] + result.right, location[1] + result.bottom);
        return result;
    }

    public CursorMode getCursorMode() {
        return mCursorMode;
    }

    @Override
    public void setCursorMode(CursorMode cursorMode) {
        // Only a change in ratio starts a transition; a mode with the same ratio just replaces
        // mCursorMode. A null mode throws here.
        if (cursorMode.getRatio() != mCursorMode.getRatio()) {
            if (cursorMode.getRatio() == CursorMode.RECTANGULAR.getRatio()) {
                mHintText = getResources().getString(R.string.beecloud_barcode_scan_hint_rectangular);
                // Starting from the old square shape, the 200 ms shrink transition runs on this
                // view; the square branch mirrors this with the grow transition from the
                // rectangle.
                mActiveRect.set(mSquareRect);
                mRectangularAnimation.setDuration(200);
                startAnimation(mRectangularAnimation);

            } else {
                mHintText = getResources().getString(R.string.beecloud_barcode_scan_hint_square);
                mActiveRect.set(mRectangularRect);
                mSquareAnimation.setDuration(200);
                startAnimation(mSquareAnimation);
            }
        }

        mCursorMode = cursorMode;
    }

    /**
     * Recycles each decoded bitmap and nulls its field, so a repeat call skips it; onDraw's corner
     * and scan-line drawing reads these fields without null checks.
     */
    public void releaseBitmaps() {
        if (mCornerTopLeft != null) {
            mCornerTopLeft.recycle();
            mCornerTopLeft = null;
        }

        if (mCornerTopRight != null) {
            mCornerTopRight.recycle();
            mCornerTopRight = null;
        }

        if (mCornerBottomLeft != null) {
            mCornerBottomLeft.recycle();
            mCornerBottomLeft = null;
        }

        if (mCornerBottomRight != null) {
            mCornerBottomRight.recycle();
            mCornerBottomRight = null;
        }

        if (mScanBitmap != null) {
            mScanBitmap.recycle();
            mScanBitmap = null;
        }
    }
}
