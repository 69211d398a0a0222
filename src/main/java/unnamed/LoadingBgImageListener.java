/*
 * Image-load callback for LoadingBgConfig that stores a non-null loaded bitmap through
 * IconRefreshManager.setBitmap. Start, failure and cancel are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class LoadingBgImageListener implements ImageLoadingListener {

    final LoadingBgConfig owner;

    LoadingBgImageListener(LoadingBgConfig config) {
        this.owner = config;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            IconRefreshManager.setBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
