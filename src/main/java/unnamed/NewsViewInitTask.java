package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/** Creates the home page news view after a draw. */
public class NewsViewInitTask implements Runnable {
    final SearchScrollView view;

    public NewsViewInitTask(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SearchScrollView.triggerInitNewsView(view);
    }
}
