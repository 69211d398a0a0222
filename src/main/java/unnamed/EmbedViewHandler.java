/*
 * Handles embed view messages on the handler's thread and holds the view only weakly, so once the
 * view is collected every message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedView;

import java.lang.ref.WeakReference;
import java.util.List;

public class EmbedViewHandler extends Handler {
    private final WeakReference<NewsEmbedView> viewRef;

    public EmbedViewHandler(NewsEmbedView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsEmbedView view = viewRef.get();
        if (view == null) return;
        switch (msg.what) {
            case 1: {
                // Message 1 retries child page-view reporting every 500 ms until reportChildPv
                // returns true.
                if (!NewsEmbedView.reportChildPv(view)) {
                    sendEmptyMessageDelayed(1, 500);
                }
                break;
            }
            case 0: {
                // Message 0 carries the list posted by EmbedResponseCallback; the cast is
                // unchecked.
                NewsEmbedView.addTemplates(view, (List) msg.obj);
                break;
            }
        }
    }
}
