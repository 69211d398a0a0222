package unnamed;

import android.content.Context;

/**
 * Records one search in the search page's input history (user_input_history), on the logic
 * thread. query is stored as the url and curl as the shown title; source is the suggestion type.
 */
public class SearchEventTask implements Runnable {
    final Context context;
    final String query;
    final String curl;
    final SuggestionType source;

    public SearchEventTask(Context context, String query, String curl, SuggestionType source) {
        this.context = context;
        this.query = query;
        this.curl = curl;
        this.source = source;
    }

    @Override
    public void run() {
        // saveHistory needs a type; without one nothing is stored.
        if (context == null || source == null) {
            return;
        }
        HistoryDatabase.getInstance(context).saveHistory("user_input_history", query, curl, source);
    }
}
