/*
 * Runnable that selects the title at the focus position ScrollTitle computes, read when the
 * runnable runs rather than when it is created.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.ScrollTitle;

public class ScrollToSelectedRunnable
        implements Runnable {
	final ScrollTitle titleView;
	
    public ScrollToSelectedRunnable(ScrollTitle scrolltitle) {
        titleView = scrolltitle;
    }

    public void run() {
        ScrollTitle scrolltitle = titleView;
        scrolltitle.selectTitle(ScrollTitle.getFocusPosition(scrolltitle));
    }
}
