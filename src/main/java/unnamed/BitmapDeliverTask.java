/*
 * Runnable that passes a decoded bitmap to LxShareHelper.sendImage, using the context and action
 * stored on a ThumbDecodeListener.
 */
package unnamed;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable {
    final ThumbDecodeListener listener;
    final Bitmap bitmap;
    BitmapDeliverTask(ThumbDecodeListener thumbDecodeListener, final Bitmap bitmap) {
        this.listener = thumbDecodeListener;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        LxShareHelper.sendImage(listener.context, bitmap, listener.action);
    }
}
