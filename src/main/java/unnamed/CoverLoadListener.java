/*
 * Passes the cover image load on to the QR step. Whatever the outcome,
 * ShareBitmapBuilder.loadQrCode runs next, so the cover is optional and a failed load simply
 * leaves coverBitmap null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class CoverLoadListener implements ImageLoadingListener {
    final ShareBitmapBuilder builder;

    CoverLoadListener(ShareBitmapBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        builder.loadQrCode();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Stored before loadQrCode is called, so buildShareImage later finds the cover and places
        // it under the QR row.
        builder.coverBitmap = loadedImage;
        builder.loadQrCode();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        builder.loadQrCode();
    }
}
