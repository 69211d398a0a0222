/*
 * Runs on the main thread: it copies the parent view's size into the helper's videoWidth and
 * videoHeight, then sends message 8 to the work handler after 1 ms.
 */
package unnamed;

import android.os.Message;
import android.view.ViewGroup;

class SizeCheckRunnable implements Runnable {

    final MediaPlayerHelper helper;

    SizeCheckRunnable(MediaPlayerHelper owner) {
        this.helper = owner;
    }

    @Override
    public void run() {
        // Does nothing when the TextureView has no parent; the cast requires the parent to be a
        // ViewGroup.
        if (helper.textureView.getParent() != null) {
            ViewGroup parent = (ViewGroup) helper.textureView.getParent();
            int maxWidth = parent.getWidth();
            int maxHeight = parent.getHeight();
            // A zero width or height, as before layout, keeps the previous values, but message 8
            // is still sent.
            if (maxWidth > 0 && maxHeight > 0) {
                helper.videoHeight = maxHeight;
                helper.videoWidth = maxWidth;
            }
            Message message = helper.workHandler.
                    obtainMessage(8);
            helper.workHandler.sendMessageDelayed(message, 1);
        }
    }
}
