/*
 * BitmapProcessor that hands each bitmap to BitmapUtil2.processBitmap with both extra arguments
 * set to 0.
 */
package unnamed;

import android.graphics.Bitmap;

final class DefaultBitmapProcessor implements BitmapProcessor {
    @Override public Bitmap process(Bitmap bitmap) {
        return BitmapUtil2.processBitmap(bitmap, 0, 0);
    }
}
