package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/** When a setting changes, the home page shows or hides its quick search words accordingly. */
public class SearchSettingsObserver extends SettingsObserver {
    private final SearchScrollView view;

    public SearchSettingsObserver(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void onSettingsChanged() {
        view.updateQuickSearchData();
    }
}
