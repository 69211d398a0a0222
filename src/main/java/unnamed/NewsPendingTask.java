package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/** After a pending news page was opened, leaves the home page in news mode. */
public class NewsPendingTask implements Runnable {
    final SearchScrollView view;

    public NewsPendingTask(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollToNews(false);
    }
}
