/*
 * Loading placeholder that draws a background image centred in the view and, once started, sweeps
 * a scan image across it, clipped to the background's own pixels. The background comes from a
 * shared snapshot bitmap if one exists, otherwise from a shared icon bitmap, otherwise from a
 * bundled drawable. onLayout works out the centred positions, onDraw advances the sweep and
 * invalidates itself each frame, and refresh stops the sweep.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.IconRefreshManager;
import unnamed.ScreenshotState;
import unnamed.ViewController;

public class LoadingView extends View implements ViewController {
    private Bitmap bgBitmap;
    private Bitmap scanBitmap;
    private int bitmapX;
    private int bitmapY;
    private int scanX;
    private int scanY;
    private int scanOffset;
    private int scanMaxX;
    private int scanStep;
    private boolean animating;

    private Paint paint;

    private PorterDuffXfermode xfermode;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Bitmap bitmap = null;
        // The snapshot takes priority over the icon bitmap; both are shared static state.
        if (ScreenshotState.isSnapshotTaken && ScreenshotState.snapshotBitmap != null) {
            bitmap = ScreenshotState.snapshotBitmap;
        } else if (IconRefreshManager.hasBitmap && IconRefreshManager.bitmap != null) {
            bitmap = IconRefreshManager.bitmap;
        }

        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Scales the source by half the screen density, so on a density-3 screen a 100x100
            // bitmap becomes 150x150.
            float k = context.getResources().getDisplayMetrics().density / 2;
            matrix.postScale(k, k);
            // If the copy fails, the exception is swallowed and the bundled drawable is used
            // below.
            try {
                bgBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            } catch (Exception e) {
            }
        }

        if (bgBitmap == null) {
            bgBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources2.newssdk_listview_loading_bg);
        }

        scanBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources2.newssdk_listview_scan);
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The sweep moves about 4 dp per frame; at density 3 that is (int)(12.5) = 12 px.
        scanStep = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bitmapX = (right - left - bgBitmap.getWidth()) / 2;
        bitmapY = (bottom - top - bgBitmap.getHeight()) / 2;
        // The scan image starts centred on the background's left edge.
        scanX = bitmapX - scanBitmap.getWidth() / 2;
        // The sweep offset wraps once it passes the background width plus 50 dp.
        scanMaxX = bgBitmap.getWidth() + DensityUtil.dip2px(getContext(), 50);
        scanY = (bottom - top - scanBitmap.getHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bgBitmap, bitmapX, bitmapY, paint);
        if (animating) {
            // The offscreen layer makes the background the only destination for SRC_IN, so the
            // scan image shows only where the background has pixels.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(bgBitmap, bitmapX, bitmapY, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(scanBitmap, scanX + scanOffset, scanY, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
            // After passing scanMaxX the offset returns to zero and the sweep repeats from the
            // left.
            if (scanOffset > scanMaxX) {
                scanOffset = 0;
            } else {
                scanOffset += scanStep;
            }
            // Invalidating inside onDraw keeps the animation going every frame until refresh
            // clears animating.
            invalidate();
        }
    }

    public void startAnimation() {
        if (!animating) {
            animating = true;
            invalidate();
        }
    }

    @Override
    public void refresh() {
        animating = false;
        // Does not invalidate; the next redraw shows only the background.
        scanOffset = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
