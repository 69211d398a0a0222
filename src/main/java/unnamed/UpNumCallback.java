package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * Answer of the signed-in user's "upnum" report. The report is all that matters, so the answer
 * is only logged.
 */
public class UpNumCallback extends ResultCallback<String> {
    final SearchScrollView view;

    public UpNumCallback(SearchScrollView view) {
        this.view = view;
    }

    @Override
    protected void onFailure(String key, String message) {
        AppLogger.verbose("SearchScrollView", "upnum report failed: " + message);
    }
}
