/*
 * Sends a report and then picks one of two refresh paths for the scroll view's news view.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class SearchScrollRefreshTask implements Runnable {
    final SearchScrollView scrollView;

    public SearchScrollRefreshTask(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        SearchScrollView.triggerUpNumReport(scrollView);
        // A pending channel jump is saved and loaded instead of the generic refresh; otherwise the
        // news view is deactivated and any registered refresh listener is notified.
        if (AppSettings.getInstance().isJumpNewssdkChannelPending()) {
            AppSettings.getInstance().saveJumpNewssdkChannel();
            SearchScrollView.getNewsView(scrollView).loadChannel(ChannelConfig.channelTag, false);
        } else {
            SearchScrollView.getNewsView(scrollView).setActive(false);
            if (AppContext.callback.getListener() != null) {
                AppContext.callback.getListener().onRefresh();
            }
        }
    }
}
