package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedRefreshView;

import java.lang.ref.WeakReference;

public class RefreshHandler extends Handler {
    private final WeakReference<NewsEmbedRefreshView> viewRef;

    public RefreshHandler(NewsEmbedRefreshView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsEmbedRefreshView view = viewRef.get();
        if (view == null) return;
        switch (msg.what) {
            case 2: {
                // Polls every 50 ms until a scroll parent is found and the view has a positive
                // measured height (its first page laid out), then starts and listens for the
                // scroll parent's scrolling to load the next pages.
                if (!NewsEmbedRefreshView.isScrollParentFound(view) || view.getMeasuredHeight() <= 0) {
                    NewsEmbedRefreshView.findScrollParent(view);
                    sendEmptyMessageDelayed(2, 50);
                } else {
                    NewsEmbedRefreshView.start(view);
                    NewsEmbedRefreshView.registerScrollListener(view);
                }
                break;
            }
            case 3: {
                // Retries exposure reporting every 500 ms until it reports success.
                if (!NewsEmbedRefreshView.reportExposure(view)) {
                    sendEmptyMessageDelayed(3, 500);
                }
                break;
            }
            case 0: {
                // A delivered result cancels any pending empty-response message 1.
                removeMessages(1);
                NewsEmbedRefreshView.handleLoadResult(view, msg);
                break;
            }
            case 1: {
                NewsEmbedRefreshView.handleEmptyResponse(view, msg);
                break;
            }
        }
    }
}
