/*
 * Receives a decoded bitmap for a FeedAdapter image request and shows it if the weakly held
 * ImageView still exists. onError does nothing, so the placeholder stays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadListener extends BitmapRequestBuilder {


    final FeedAdapter adapter;
    final WeakReference imageRef;

    ImageLoadListener(FeedAdapter adapter, WeakReference imageRef) {
        this.adapter = adapter;
        this.imageRef = imageRef;
    }

    @Override
    protected void onDecoded(String key, Bitmap bitmap) {
        ImageView wr = (ImageView) imageRef.get();
        if (wr != null) {
            wr.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onError(String key, String msg) {
    }

}
