/*
 * Dispatches portal messages to a weakly held portal view, dropping them once it is collected: 2
 * runs a media update with the message, 1 shows the channel guide, and 0 runs the timer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;

import java.lang.ref.WeakReference;

public class PortalHandler extends Handler {
    private final WeakReference<NewsEmbedPortalView> viewRef;

    public PortalHandler(NewsEmbedPortalView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsEmbedPortalView view = viewRef.get();
        if (view == null) return;
        switch (msg.what) {
            case 2: {
                NewsEmbedPortalView.invokeMediaUpdate(view, msg);
                break;
            }
            case 1: {
                NewsEmbedPortalView.invokeShowChannelGuide(view);
                break;
            }
            case 0: {
                // Clearing pending 0 messages first keeps one timer chain, so an extra tick posted
                // elsewhere does not double the rate of 10 s ticks.
                removeMessages(0);
                NewsEmbedPortalView.invokeHandleTimer(view);
                sendEmptyMessageDelayed(0, 10 * 1000);
                break;
            }
        }
    }
}
