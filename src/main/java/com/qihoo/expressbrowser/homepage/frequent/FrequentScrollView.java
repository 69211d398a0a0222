/*
 * A ScrollView that can erase a strip along the bottom of its visible area with a mask bitmap, so
 * content fades or cuts off there. setMask supplies the bitmap and the strip height,
 * setMaskSuppressed turns the effect off temporarily, and dispatchDraw applies it on every draw.
 */
package com.qihoo.expressbrowser.homepage.frequent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * FrequentScrollView
 * <p>用于主页显示滑动控制,主要解决掩盖显示</p>
 */
public class FrequentScrollView extends ScrollView{

    
    private Bitmap maskBitmap;
    private Paint maskPaint;
    private PorterDuffXfermode maskXfermode;
    private int maskHeight;
    private Rect maskRect = new Rect();
    private boolean maskActive = false;//是否激活
    private boolean maskSuppressed = false;//是否抑制,应该不应该掩盖
    
    
    public FrequentScrollView(Context context) {
        super(context);
    }

    public FrequentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

     /**
     * 设置掩盖部分显示属性
     * @param isActive 是否激活
     * @param bitmap Bitmap
     * @param height 高度
     */
     public void setMask(boolean isActive, Bitmap bitmap, int height) {
         maskActive = isActive;
         // On deactivation the earlier bitmap and height are kept but not used. The paint and
         // transfer mode are created once and then reused.
         if (isActive) {
             maskHeight = height;
             maskBitmap = bitmap;
             if (maskPaint == null) {
                 maskPaint = new Paint();
             }
             if (maskXfermode == null) {
                 maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
             }
         }
     }
     
     /**
      * 设置是否抑制
      */
     public void setMaskSuppressed(boolean suppress) {
         maskSuppressed = suppress;
     }

     /**
      * 进行绘图
      */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The canvas is in content coordinates, so the visible window runs from scrollY to scrollY
        // plus the view height.
        final int count = getScrollY();//获取目标滚动的距离
        
        // A missing or recycled bitmap falls back to plain drawing instead of failing.
        if (maskSuppressed || !maskActive || maskBitmap == null || maskBitmap.isRecycled()) {
            super.dispatchDraw(canvas);
        } else {
            // Children are drawn into an offscreen layer, so the mask erases only them and not
            // what lies behind this view.
            final int layerId = canvas.saveLayer(0, count, getWidth(), count + getHeight(), maskPaint,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            super.dispatchDraw(canvas);
            maskPaint.setXfermode(maskXfermode);
            // Example: scrollY 200, height 800 and maskHeight 100 give a rect from y 900 to 1000,
            // which is the bottom 100 visible pixels. DST_OUT clears the children wherever the
            // bitmap is opaque.
            maskRect.set(0, count + getHeight() - maskHeight, getWidth(), count + getHeight());
            canvas.drawBitmap(maskBitmap, null, maskRect, maskPaint);
            // The same paint is passed to saveLayer on the next draw, so the mode must be cleared
            // before then.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }
    }
}
