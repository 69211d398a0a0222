/*
 * Runnable that calls SearchScrollView.triggerInitNewsView on its scroll view; the thread depends
 * on where it is posted.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class SearchScrollPostTask implements Runnable {
    final SearchScrollView scrollView;

    public SearchScrollPostTask(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        SearchScrollView.triggerInitNewsView(scrollView);
    }
}
