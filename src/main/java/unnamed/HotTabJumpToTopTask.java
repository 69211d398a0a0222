/*
 * Runnable that scrolls the hot-tab portal view back to the top, smoothly or at once. It does
 * nothing when the wrapper has no portal view, and it prints any exception instead of throwing.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.news.view.NewsHotTabViewWrapper;

public class HotTabJumpToTopTask implements Runnable {

    final NewsHotTabViewWrapper tabWrapper;
    final boolean smoothScroll;

    public HotTabJumpToTopTask(NewsHotTabViewWrapper wrapper, boolean smoothScroll) {
        this.tabWrapper = wrapper;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void run() {
        try {
            if (NewsHotTabViewWrapper.getPortalView(tabWrapper) != null) {
                NewsHotTabViewWrapper.getPortalView(tabWrapper).jumpToTop(smoothScroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
