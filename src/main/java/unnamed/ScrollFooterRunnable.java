/*
 * Smoothly scrolls the list upward by the footer height plus 2 pixels over 200 milliseconds.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.SimpleRefreshListView;

public class ScrollFooterRunnable implements Runnable {
    final SimpleRefreshListView view;

    public ScrollFooterRunnable(SimpleRefreshListView simpleRefreshListView) {
        view = simpleRefreshListView;
    }

    public void run() {
        view.smoothScrollBy(-(view.getFooterViewHeight() + 2), 200);
    }
}
