/*
 * Forwards relayout requests by calling requestLayout on the search scroll view.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class RelayoutListener implements RelayoutCallback {
    final SearchScrollView scrollView;

    public RelayoutListener(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onRelayoutRequested() {
        scrollView.requestLayout();
    }
}
