package unnamed;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

import java.util.ArrayList;

/**
 * Reads the typed-word history on the logic thread and shows it in the search page's history
 * list on the main thread. Nothing is shown when the database can't be read.
 */
public class HotWordsLoadTask implements Runnable {
    final SearchLayout layout;

    public HotWordsLoadTask(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        final ArrayList<Suggestion> items = HistoryDatabase.getInstance(SearchLayout.getLayoutContext(layout))
                .querySuggestions("user_input_history");
        if (items == null) {
            return;
        }
        ThreadPoolManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                layout.setHistoryItems(items, false, false);
            }
        });
    }
}
