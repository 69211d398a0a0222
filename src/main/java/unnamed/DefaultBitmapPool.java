/*
 * Creates a new ARGB_8888 bitmap for every request; recycled bitmaps are not kept, so none is
 * reused.
 */
package unnamed;

import android.graphics.Bitmap;

final class DefaultBitmapPool implements BitmapPool {
    @Override
    public Bitmap obtainBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
    }
}
