/*
 * Wraps a decoded bitmap in a BitmapDrawable built with the app's resources, stores it on the
 * viewer's ImageInfo for that source, then gives it to the wrapped RequestCallback; decode errors
 * go straight to that callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapCacheCallback extends BitmapRequestBuilder {

    final RequestCallback callback;
    final KantuImageViewer host;

    BitmapCacheCallback(KantuImageViewer viewer, RequestCallback requestCallback) {
        this.host = viewer;
        this.callback = requestCallback;
    }

    @Override
    protected void onError(String source, String msg) {
        this.callback.deliverError((Object) source, msg);
    }

    @Override
    protected void onDecoded(String source, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContext.appContext.getResources(), bitmap);
        // Expects imageInfos to already hold an entry for source, because the drawable is written
        // into it before the callback is told.
        this.host.imageInfos.get(source).drawable = bitmapDrawable;
        this.callback.setValue(bitmapDrawable);
        this.callback.onSuccess(source, "success");
    }
}
