/*
 * Listens for browser setting changes and reacts only to night-mode switches, in either direction,
 * by asking the scroll view to lay out again.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class SearchScrollLayoutListener extends BrowserSettingsAdapter {
    final SearchScrollView scrollView;

    public SearchScrollLayoutListener(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        scrollView.requestLayout();
    }
}
