package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/** When the home page data (quick search words, history) changes, the home page reloads its quick search words. */
public class SearchDataListener implements HomeDataListener {
    private final SearchScrollView view;

    public SearchDataListener(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void onDataChanged() {
        view.updateQuickSearchData();
    }
}
