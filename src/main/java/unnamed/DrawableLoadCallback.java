/*
 * Fans one drawable load out to every RequestCallback queued on the image's ImageInfo. On success
 * each callback gets the drawable through setValue and onSuccess; on failure or a null value each
 * gets deliverError. When the entry has no strong drawable, the loaded one is kept only through a
 * WeakReference and the entry is no longer marked as loading. After a successful load the queue is
 * cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DrawableLoadCallback extends RequestCallback {

    final KantuImageViewer host;

    DrawableLoadCallback(KantuImageViewer kantuImageViewer) {
        this.host = kantuImageViewer;
    }

    /**
     * Unlike the success path, this leaves pendingCallbacks and the loading flag as they are, and
     * it iterates the live list.
     */
    protected void notifyFailure(String source, String msg) {
        ImageInfo imageInfo = this.host.imageInfos.get(source);
        if (imageInfo != null) {
            Iterator it2 = imageInfo.pendingCallbacks.iterator();
            while (it2.hasNext()) {
                RequestCallback requestCallback = (RequestCallback) it2.next();
                requestCallback.deliverError((Object) source, "get drawable filed!");
            }
        }
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        notifyFailure((String) source, msg);
    }

    @Override
    protected void onLoaded(String url, String local) {
        if (getValue() == null) {
            // A null value counts as a failure; local is passed as msg, but notifyFailure sends
            // its own fixed text.
            notifyFailure(url, local);
        } else {
            ImageInfo imageInfo = this.host.imageInfos.get(url);
            if (imageInfo != null) {
                Drawable drawable = (Drawable) getValue();
                if (imageInfo.drawable == null) {
                    imageInfo.drawableRef = new WeakReference(drawable);
                    imageInfo.loading = false;
                }
                // The loop runs over a copy, so callbacks that add to pendingCallbacks while being
                // notified do not disturb it; such additions are still removed by the clear below.
                List<RequestCallback> list = new ArrayList(imageInfo.pendingCallbacks);
                if (drawable != null) {
                    for (RequestCallback requestCallback : list) {
                        requestCallback.setValue(drawable);
                        requestCallback.onSuccess(url, "success");
                    }
                } else {
                    for (RequestCallback requestCallback : list) {
                        requestCallback.deliverError((Object) url, "get drawable filed!");
                    }
                }
                imageInfo.pendingCallbacks.clear();
            }
        }
    }
}
