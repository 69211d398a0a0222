/*
 * Applies the given list to the scroll view's quick search with fixed flags true and false;
 * SearchHotWordLoader posts it when the configured hot word count is zero or less.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

import java.util.ArrayList;

class HotWordRefreshTask implements Runnable {
    final SearchHotWordLoader loader;
    final ArrayList<SearchHintItem> words;

    HotWordRefreshTask(SearchHotWordLoader loader,
        ArrayList<SearchHintItem> items) {
        this.loader = loader;
        this.words = items;
    }

    @Override
    public void run() {
        SearchScrollView.applyQuickSearch(loader.scrollView, words, true, false);
    }
}
