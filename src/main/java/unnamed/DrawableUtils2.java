/*
 * Creates rounded, optionally stroked background drawables for download buttons, and a circular
 * bitmap with a grey ring. The four preset factories all go through
 * createGradientDrawableWithStroke with a 4dp corner radius and a 0.5dp stroke. They differ only
 * in their colours and in whether the shape is wrapped for clipping.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

public class DrawableUtils2 {
    /**
     * Fixes the stroke width at 0.5dp. A colour argument of 0 means no stroke or a transparent
     * fill.
     */
    public static Drawable createGradientDrawable(Context context, int radius, int strokeColor, int bgColor, boolean clip) {
        return createGradientDrawableWithStroke(context, radius, strokeColor, bgColor, clip, 0.5f);
    }

    public static Drawable createDownloadingDrawable(Context context) {
        int radiusDp = DisplayUtils2.dpToPx(context, 4.0f);
        return createGradientDrawable(context, radiusDp,
                context.getResources().getColor(ColorRes4.color_downloading),
                context.getResources().getColor(ColorRes4.color_downloading_33), true);
    }

    public static Drawable createDownloadingSolidDrawable(Context context) {
        int radiusDp = DisplayUtils2.dpToPx(context, 4.0f);
        return createGradientDrawable(context, radiusDp,
                context.getResources().getColor(ColorRes4.color_downloading),
                context.getResources().getColor(ColorRes4.color_downloading), true);
    }


    /**
     * Transparent fill and no clip wrapper, so only the download-coloured outline is drawn, and it
     * is drawn at full width.
     */
    public static Drawable createDownloadingTransparentDrawable(Context context) {
        int radiusDp = DisplayUtils2.dpToPx(context, 4.0f);
        return createGradientDrawable(context, radiusDp,
                context.getResources().getColor(ColorRes4.color_downloading),
                0, false);
    }

    public static Drawable createDownloadDrawable(Context context) {
        int radiusDp = DisplayUtils2.dpToPx(context, 4.0f);
        return createGradientDrawable(context, radiusDp,
                context.getResources().getColor(ColorRes4.color_download),
                context.getResources().getColor(ColorRes4.color_download), true);
    }

    public static Drawable createGradientDrawableWithStroke(Context context, int radius, int strokeColor, int bgColor, boolean clipDrawable, float width) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        Drawable drawable = gradientDrawable;
        gradientDrawable.setCornerRadius(radius);
        // Zero is the no-stroke signal, so a fully transparent colour (int value 0) cannot be used
        // as a real stroke colour.
        if(strokeColor!=0){
            int dp = DisplayUtils2.dpToPx(context,width);
            gradientDrawable.setStroke(dp,strokeColor);
        }
        if(bgColor != 0){
            gradientDrawable.setColor(bgColor);
        }else {
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        }

        // A ClipDrawable shows only the left part given by its level (0 to 10000), which lets
        // callers use it as a progress fill. It draws nothing until a level is set.
        if (clipDrawable) {
            drawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        return drawable;
    }

    public static Bitmap createCircleBitmapWithBorder(Bitmap bitmap, int resizeLevel, int resizeBase) {
        int stroke = 0;
        // The ring width is a fraction of the bitmap width, using integer division. Width 100 with
        // resizeBase 1 and resizeLevel 20 gives stroke 5 and a 110 by 110 result; resizeLevel 0
        // means no ring.
        if (resizeLevel != 0) {
            stroke = bitmap.getWidth() * resizeBase / resizeLevel;
        }
        Bitmap sBitmap = Bitmap.createBitmap(bitmap.getWidth() + stroke * 2, bitmap.getHeight() + stroke * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sBitmap);
        canvas.translate(stroke, stroke);
        BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
        // The radius is half the height, and the translate above shifts the circle inside the
        // padding.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, bitmapPaint);
        if (stroke != 0) {
            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(Color.parseColor("#cdcdcd"));
            strokePaint.setStrokeWidth(stroke);
            // A stroke is centred on its path, so radius h/2 + stroke/2 places a ring of width
            // stroke just outside the image circle, where it fills the padding.
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2 + stroke / 2, strokePaint);
        }
        return sBitmap;
    }
}
