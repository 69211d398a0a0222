package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A decoded WebP image shown by the image viewer; release() frees its bitmap.
 */
public class ImageDecoder extends BitmapDrawable {

    public ImageDecoder(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public void release() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
