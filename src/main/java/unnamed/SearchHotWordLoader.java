/*
 * Loads home-page search hot words for the scroll view. With a positive configured count it starts
 * HotWordLoader with a HotWordHandler2 bound to the current thread's Looper; otherwise it merges
 * only input history into an empty list and posts a HotWordRefreshTask.
 */
package unnamed;

import android.os.Looper;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

import java.util.ArrayList;

public class SearchHotWordLoader implements Runnable {
    final SearchScrollView scrollView;

    public SearchHotWordLoader(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int max = AppSettings.getInstance().getHomeSearchHotWordNumber();
        ArrayList<SearchHintItem> items
            = new ArrayList<SearchHintItem>();

        if (max > 0) {
            HotWordLoader.loadHotWords(scrollView.getContext(),
                new HotWordHandler2(this, Looper.myLooper(), items, max), true);
        } else {
            SearchScrollView.mergeInputHistory(scrollView, items);
            ThreadPoolManager.getInstance().postMain(new HotWordRefreshTask(this, items));
        }
    }
}
