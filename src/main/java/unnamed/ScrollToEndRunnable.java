/*
 * Task that scrolls the view fully to the bottom when NewsScrollView reports it at the bottom, and
 * otherwise fully to the top.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsScrollView;

public class ScrollToEndRunnable implements Runnable {
    final NewsScrollView scrollView;

    public ScrollToEndRunnable(NewsScrollView newsScrollView) {
        this.scrollView = newsScrollView;
    }

    public void run() {
        if (NewsScrollView.isScrollToBottom(this.scrollView)) {
            // 130 and 33 are View.FOCUS_DOWN and View.FOCUS_UP.
            this.scrollView.fullScroll(130);
        } else {
            this.scrollView.fullScroll(33);
        }
    }
}
