/*
 * Delivers a loaded drawable to a pager PhotoView held weakly. The image is set only if the view
 * still exists and its tag still equals the requested url. A value that is not a Drawable, and any
 * load error, go to onLoadError, which does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.qihoo.expressbrowser.kantumode.PhotoView;

import java.lang.ref.WeakReference;

class PhotoLoadCallback extends RequestCallback {
    final PhotoPagerAdapter owner;
    final WeakReference photoRef;

    PhotoLoadCallback(PhotoPagerAdapter photoPagerAdapter, WeakReference weakReference) {
        super();
        owner = photoPagerAdapter;
        photoRef = weakReference;
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        onLoadError((String) source, msg);
    }

    @Override
    protected void onLoaded(String url, String local) {
        PhotoView photoView = (PhotoView) this.photoRef.get();
        // The tag check drops results that arrive after the adapter has given this view a
        // different url.
        if (photoView != null && url.equals(photoView.getTag())) {
            if (getValue() instanceof Drawable) {
                photoView.setImageDrawable((Drawable) getValue());
            } else {
                onLoadError(url, "drawable is null!");
            }
        }
    }

    protected void onLoadError(String source, String msg) {
    }
}
