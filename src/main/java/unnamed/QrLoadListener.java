/*
 * Final load step. A failed or cancelled QR image ends the share with onFailed; a successful one
 * is stored and a worker thread is started to draw and save the picture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class QrLoadListener implements ImageLoadingListener {
    final ShareBitmapBuilder builder;

    QrLoadListener(ShareBitmapBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        builder.callback.onFailed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        builder.qrBitmap = loadedImage;
        // The callback is then invoked from that new thread, not from this one.
        new Thread(new QrBitmapRunnable(this)).start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        builder.callback.onFailed();
    }
}
