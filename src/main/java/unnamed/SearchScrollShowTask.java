package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * Runnable that scrolls the search view to its news section, passing true to scrollToNews.
 */
public class SearchScrollShowTask implements Runnable {
    final SearchScrollView scrollView;

    public SearchScrollShowTask(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollToNews(true);
    }
}
