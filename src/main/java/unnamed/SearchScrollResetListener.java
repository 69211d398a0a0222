package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * When the news view reports a state reset, refreshes the scroll view's quick search data and then
 * shows the news guide, in that order.
 */
public class SearchScrollResetListener extends NewsViewCallback {
    final SearchScrollView scrollView;

    public SearchScrollResetListener(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onStateReset() {
        scrollView.updateQuickSearchData();
        scrollView.showNewsGuide();
    }
}
