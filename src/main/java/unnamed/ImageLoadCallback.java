/*
 * Sets a decoded icon bitmap on a row's image view, which is held only weakly. If the view has
 * been collected, the bitmap is dropped; load errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadCallback extends BitmapRequestBuilder {
    final SugItemHolder holder;
    final WeakReference iconRef;

    ImageLoadCallback(SugItemHolder holder, WeakReference reference) {
        this.holder = holder;
        this.iconRef = reference;
    }

    @Override
    protected void onDecoded(String arg, Bitmap bitmap) {
        ImageView finalIcon = (ImageView) iconRef.get();
        if (finalIcon != null) {
            finalIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onError(String arg, String error) {
    }
}
