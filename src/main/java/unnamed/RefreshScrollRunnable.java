/*
 * Scrolls the refresh view's scroll parent back by offset plus 2 pixels and clears the loading
 * view's animation.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.NewsEmbedRefreshView;

public class RefreshScrollRunnable implements Runnable {
    final NewsEmbedRefreshView refreshView;
    final int offset;

    public RefreshScrollRunnable(NewsEmbedRefreshView refreshView, int offset) {
        this.refreshView = refreshView;
        this.offset = offset;
    }

    public void run() {
        // For offset 100 this scrolls by -102.
        NewsEmbedRefreshView.getScrollParent(refreshView).smoothScrollBy(0, -offset - 2);
        NewsEmbedRefreshView.getLoadingView(refreshView).clearAnimation();
    }
}
