/*
 * Handles video portal messages for a weakly held view: 2 goes to dispatchMessage, and 0 runs the
 * timer and reposts itself after 10 seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.exportui.VideoEmbedPortalView;

import java.lang.ref.WeakReference;

public class VideoPortalHandler extends Handler {
    private final WeakReference<VideoEmbedPortalView> viewRef;

    public VideoPortalHandler(VideoEmbedPortalView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoEmbedPortalView view = viewRef.get();
        if (view == null) return;
        switch (msg.what) {
            case 2: {
                VideoEmbedPortalView.dispatchMessage(view, msg);
                break;
            }
            case 0: {
                // Pending 0 messages are removed first so only one timer chain runs.
                removeMessages(0);
                VideoEmbedPortalView.runTimer(view);
                sendEmptyMessageDelayed(0, 10 * 1000);
                break;
            }
        }
    }
}
