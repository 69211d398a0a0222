package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmaps from obtainBitmap come back through recycleBitmap once no longer drawn.
 */
public interface BitmapPool {
    /**
     * Provides a bitmap of the given width and height.
     *
     * @param width width of bitmap
     * @param height height of bitmap
     * @return generated bitmap
     */
    Bitmap obtainBitmap(int width, int height);

    /**
     * Releases a bitmap that is no longer used.
     *
     * @param bitmap bitmap to recycle.
     */
    void recycleBitmap(Bitmap bitmap);
}
