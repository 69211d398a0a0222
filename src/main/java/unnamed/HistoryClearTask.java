/*
 * Background step of clearing search history: deletes the user input history records, then posts a
 * main-thread task that empties the adapter's list.
 */
package unnamed;

import android.content.Context;

class HistoryClearTask implements Runnable {
    final SearchHistoryAdapter adapter;
    final Context context;
    HistoryClearTask(SearchHistoryAdapter adapter,Context context){
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void run() {
        HistoryDatabase.getInstance(context).deleteHistory("user_input_history", null, null);
        // The adapter update goes to the main thread because RecyclerView notifications must run
        // there.
        ThreadPoolManager.getInstance().postMain(new HistoryClearedTask(this));
    }
}
