/*
 * Takes a loaded drawable, asks the viewer to save that image, and records the returned task id in
 * savingTaskIds; the wrapped callback receives the save result. A missing or non-Drawable value,
 * and any load error, are reported to that callback as "no drawable!".
 */
package unnamed;

import android.graphics.drawable.Drawable;

class ThumbnailCacheCallback extends RequestCallback {
    final KantuImageViewer host;
    final RequestCallback callback;

    ThumbnailCacheCallback(KantuImageViewer viewer, RequestCallback requestCallback) {
        this.host = viewer;
        this.callback = requestCallback;
    }

    protected void notifyNoDrawable(String source, String msg) {
        this.callback.deliverError((Object) source, "no drawable!");
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        notifyNoDrawable((String) source, msg);
    }

    @Override
    protected void onLoaded(String url, String local) {
        if (getValue() instanceof Drawable) {
            ImageInfo imageInfo = this.host.imageInfos.get(url);
            // Like CacheDrawableCallback, this saves a copy carrying the loaded drawable when the
            // cached entry has none, leaving imageInfos unchanged.
            if (imageInfo.drawable == null) {
                ImageInfo imageInfo2 = new ImageInfo();
                imageInfo2.url = imageInfo.url;
                imageInfo2.extra = imageInfo.extra;
                imageInfo2.drawable = (Drawable) getValue();
                imageInfo = imageInfo2;
            }
            int taskId = this.host.saveImage(imageInfo, this.callback);
            this.host.savingTaskIds.add(taskId);
            return;
        }
        notifyNoDrawable(url, "no drawable!");
    }
}
