package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/** Draws one part of a bitmap (the theme picture behind a bar) stretched over its bounds. */
public class BackgroundBitmapDrawable extends BitmapDrawable {
    private final Rect srcRect;

    public BackgroundBitmapDrawable(Resources res, Bitmap bitmap, Rect srcRect) {
        super(res, bitmap);
        this.srcRect = srcRect;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, srcRect, getBounds(), getPaint());
    }
}
