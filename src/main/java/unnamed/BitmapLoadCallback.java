/*
 * Passes a bitmap decode result on to a RequestCallback, stripping the AssetsHelper.FILE prefix
 * from the source on both paths so the callback sees the bare path. Unlike BitmapCacheCallback, it
 * writes nothing into the viewer's imageInfos.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapLoadCallback extends BitmapRequestBuilder {

    final RequestCallback callback;
    final KantuImageViewer host;

    BitmapLoadCallback(KantuImageViewer viewer, RequestCallback requestCallback) {
        this.host = viewer;
        this.callback = requestCallback;
    }

    @Override
    protected void onError(String source, String msg) {
        if (AssetsHelper.FILE.matches(source)) {
            source = AssetsHelper.FILE.stripPrefix(source);
        }
        this.callback.deliverError(source, msg);
    }

    @Override
    protected void onDecoded(String source, Bitmap bitmap) {
        if (AssetsHelper.FILE.matches(source)) {
            source = AssetsHelper.FILE.stripPrefix(source);
        }
        // The drawable is set as the value before onSuccess, the same order used by the other
        // callbacks here whose onLoaded reads getValue().
        this.callback.setValue(new BitmapDrawable(AppContext.appContext.getResources(), bitmap));
        this.callback.onSuccess(source, "success");
    }
}
