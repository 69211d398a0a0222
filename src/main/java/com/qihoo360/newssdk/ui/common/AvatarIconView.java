/*
 * Turns any bitmap passed to setImageBitmap into a round avatar with a white ring, drawn into a
 * reusable ARGB_8888 buffer (circleBitmap). The buffer is first filled with a circle. The source
 * is then scaled in with SRC_IN, so the picture survives only inside the circle. Last, a stroked
 * ring is drawn on top. The buffer's size comes from the measured size, or from defaultSize before
 * measurement, and it is reused when that size matches. Passing the same bitmap object again does
 * nothing, unless setImageResource has run in between. onDraw wraps the default drawing with an
 * anti-aliasing, bitmap-filtering draw filter.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DensityUtil;

/**
 * 绘制图片加到头像边框上
 * 
 */
public class AvatarIconView extends ImageView {
    /**
     * Compared by reference only, to skip rebuilding for the same object; it is set only once a
     * usable circle bitmap has been shown.
     */
    private Object lastSourceBitmap;
    /** 要绘制到目标位图上的图片 * */
    private Bitmap circleBitmap;
    /**
     * Pixel edge used for both width and height while the view has no measured size; if it stays
     * 0, drawAvatar draws nothing.
     */
    private int defaultSize;

    /**
     * Stroke width of the ring, also used to inset the ring's oval by half a stroke.
     */
    private int borderSize;
    
    /**
     * Clears no flags and adds anti-aliasing plus bitmap filtering; the offscreen canvas and
     * onDraw share it.
     */
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on each draw: srcRect spans the whole source and dstRect the whole buffer, so the
     * source is stretched to the buffer without keeping its aspect ratio.
     */
    private final Rect dstRect = new Rect();
    private final Rect srcRect = new Rect();
    private final Paint bitmapPaint = new Paint();
    
    private final Paint borderPaint = new Paint();
    
    /**
     * Retargeted to circleBitmap on every draw; it also serves as the lock in drawAvatar.
     */
    private final Canvas bufferCanvas = new Canvas();
    /**
     * Lets the next setImageBitmap rebuild even when it gets the same bitmap object that was shown
     * before a resource replaced it.
     */
    private boolean forceRedraw = false;
		public AvatarIconView(Context context) {
        super(context);
        initPaints();
    }

    public AvatarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AvatarIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /***
     * 在被裁剪的bitmap没有长宽的时候指定默认的长宽
     * @param px
     */
    public void setDefaultMeasurement(int px) {
        // Needed to draw before the first layout, e.g. px 120 gives a 120x120 buffer while
        // getMeasuredWidth is still 0.
        this.defaultSize = px;
    }
    
    public void setBorderSize(int size) {
        // Takes effect only on the next drawAvatar; an already built circle bitmap keeps its old
        // ring.
        this.borderSize = size;
        borderPaint.setStrokeWidth(borderSize);
    }

    /***
     * 初始化画笔
     */
    private void initPaints() {
        bufferCanvas.setDrawFilter(drawFilter);
    	bitmapPaint.setDither(true);
    	bitmapPaint.setFilterBitmap(true);
    	bitmapPaint.setAntiAlias(true);
    	
    	 borderPaint.setColor(Color.WHITE);
          borderPaint.setDither(true);
          borderPaint.setFilterBitmap(true);
          borderPaint.setAntiAlias(true);
          borderPaint.setStyle(Paint.Style.STROKE);
          // Stroke width used until setBorderSize replaces it; borderSize itself starts at 0.
          borderPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 4.0F));
    	
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas's previous filter is restored after drawing, so this view's filter does not
        // carry over to other views drawn on the same canvas.
        DrawFilter oldFilter = canvas.getDrawFilter();// 系统内部的设置
        canvas.setDrawFilter(this.drawFilter);// 自己的设置
        super.onDraw(canvas);
        canvas.setDrawFilter(oldFilter);
    }
    
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Rebuilds when nothing has been shown yet, when a different object is passed, or when
        // forceRedraw is set.
        if (lastSourceBitmap == null || lastSourceBitmap != bitmap || forceRedraw) {
            forceRedraw = false;
            // A null, recycled or empty source skips drawing, but an earlier circleBitmap can
            // still be shown by the next check.
            if (isValidBitmap(bitmap)) {
                drawAvatar(getContext(), bitmap);
            }
            if (isValidBitmap(circleBitmap)) {
                // If allocation failed and circleBitmap is null, this is skipped, so a later call
                // with the same bitmap tries again.
                lastSourceBitmap = bitmap;
                super.setImageBitmap(circleBitmap);
            }
        }
    }
    
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The resource replaces the avatar, so the flag makes the next setImageBitmap redraw even
        // for the bitmap shown before.
        forceRedraw = true;
    }
    
    public void releaseBitmap() {
        // Only drops the reference; the next drawAvatar allocates a fresh buffer.
        this.circleBitmap = null;
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && ! bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                ;
    }

    /**
     * 绘制背景和裁减头像
     * 
     * @param context
     * @param srcBitmap
     */
    private void drawAvatar(Context context, Bitmap srcBitmap) {
    	// Serializes use of the shared canvas, the rects and bitmapPaint's xfermode.
    	synchronized (bufferCanvas) {
    		int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                width = height = defaultSize;
            }
            if (width <= 0 || height <= 0) {
                width = height = defaultSize;
            }
            if (width <= 0 || height <= 0) {
            	return;
            }
            
            // dstRect is fixed here; srcRect follows the current source's size.
            dstRect.set(0, 0, width, height);
            srcRect.set(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

            // Returns either the old buffer cleared or a new one; null after two failed
            // allocations, in which case nothing is drawn.
            circleBitmap = obtainCircleBitmap(width, height);
            
            if (circleBitmap == null) {
            	return;
            }
            bufferCanvas.setBitmap(circleBitmap);
    	    	// Mask circle drawn with bitmapPaint's default colour; e.g. width 100 gives centre
    	    	// (50,50) and radius 48, which leaves a 2px clear edge.
    	    	bufferCanvas.drawCircle(width/2, width/2, width/2-2, bitmapPaint);
                // 画头像
    	 	bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  	bufferCanvas.drawBitmap(srcBitmap, srcRect, dstRect, bitmapPaint);
		  	bitmapPaint.setXfermode(null);
		  	
		  	//画边框
		  		final float half = borderSize / 2f;
		  	bufferCanvas.drawArc(new RectF(half, half, width - half, height - half), 0, 360, false, borderPaint);
		}
    }
    

    private Bitmap obtainCircleBitmap(int w, int h) {
        Bitmap circleBm = null;
        if (circleBitmap != null) {
            if (circleBitmap.getWidth() == w && circleBitmap.getHeight() == h) {
                // Makes every pixel transparent, so the old mask and ring do not show through the
                // new ones.
                circleBitmap.eraseColor(0);// 清除全部颜色
                circleBm = circleBitmap;
            } else {
                if (!circleBitmap.isRecycled()) {
                    // The old buffer is recycled before the new allocation, which frees its memory
                    // first.
                    circleBitmap.recycle();
                }
                circleBm = createBitmapSafe(w, h, Bitmap.Config.ARGB_8888);
            }
        } else {
            circleBm = createBitmapSafe(w, h, Bitmap.Config.ARGB_8888);
        }
        return circleBm;
    }
    
    /**
     * On OutOfMemoryError it asks for garbage collection and retries once; a second failure is
     * printed and null is returned.
     */
    private Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

}
