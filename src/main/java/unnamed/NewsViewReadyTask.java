package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/** Once the news view is in place, shows the news guide when it applies. */
public class NewsViewReadyTask implements Runnable {
    final SearchScrollView view;

    public NewsViewReadyTask(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showNewsGuide();
    }
}
