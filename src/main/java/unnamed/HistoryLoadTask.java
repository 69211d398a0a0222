/*
 * Background loader for search history: queries the user input history records, keeps at most
 * limit of them, and posts the list to the main thread for the adapter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

class HistoryLoadTask implements Runnable {
    final SearchHistoryAdapter adapter;
    final Context context;
    final int limit;
    HistoryLoadTask(SearchHistoryAdapter adapter,Context context,int limit){
        this.adapter = adapter;
        this.context = context;
        this.limit = limit;
    }
    @Override
    public void run() {
            ArrayList<Suggestion> suggestions = HistoryDatabase.getInstance(context).querySuggestions("user_input_history");
            ArrayList<Suggestion> subList;
            if (suggestions != null && !suggestions.isEmpty()) {
                // Example: 25 stored entries with limit 10 keep entries 0 to 9. subList is only a
                // view, so it is copied into a new list. A negative limit makes subList throw.
                if (suggestions.size() > limit) {
                    subList = new ArrayList<Suggestion>(suggestions.subList(0, limit));
                } else {
                    subList = new ArrayList<Suggestion>(suggestions);
                }
            } else {
                // A null or empty result becomes an empty list, which setItems treats as a clear.
                subList = new ArrayList<Suggestion>();
            }
            ThreadPoolManager.getInstance().postMain(new HistoryLoadedTask(this, subList));
    }
}
