/*
 * Task that turns dragging back on for the drag container and scrolling back on for the list view,
 * skipping each one that is null.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class RestoreScrollRunnable implements Runnable {
    final NewsWebView webView;

    public RestoreScrollRunnable(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    public void run() {
        if (this.webView.dragContainer != null) {
            this.webView.dragContainer.setDragEnable(true, false);
        }
        if (this.webView.listView != null) {
            this.webView.listView.setScrollEnable(true);
        }
    }
}
