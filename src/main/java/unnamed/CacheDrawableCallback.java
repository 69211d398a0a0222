/*
 * Receives a loaded drawable for an image and, unless the viewer has closed, asks the viewer to
 * save it. It passes a ShareResultCallback, which then shares the saved file under this callback's
 * name. Errors and a missing drawable go to ignoreFailure, which does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class CacheDrawableCallback extends RequestCallback {

    final KantuImageViewer host;
    final String name;

    CacheDrawableCallback(KantuImageViewer kantuImageViewer, String name) {
        this.host = kantuImageViewer;
        this.name = name;
    }

    protected void ignoreFailure(String url, String msg) {
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        ignoreFailure((String) source, msg);
    }

    @Override
    protected void onLoaded(String url, String local) {
        if (!(getValue() instanceof Drawable) || this.host.closed) {
            ignoreFailure(url, "no drawable!");
            return;
        }
        ImageInfo imageInfo = this.host.imageInfos.get(url);
        // When the cached entry has no drawable, a copy holding its url, extra and the newly
        // loaded drawable is saved instead, so the cached ImageInfo itself is left unchanged.
        if (imageInfo.drawable == null) {
            ImageInfo imageInfo2 = new ImageInfo();
            imageInfo2.url = imageInfo.url;
            imageInfo2.extra = imageInfo.extra;
            imageInfo2.drawable = (Drawable) getValue();
            imageInfo = imageInfo2;
        }
        this.host.saveImage(imageInfo, new ShareResultCallback( this));
    }
}
