/*
 * Runnable with two modes chosen by constructor: linked to a HistoryClearTask it empties that
 * task's adapter, and built from a Context alone it deletes the user input history records itself.
 */
package unnamed;

import android.content.Context;

public class HistoryClearedTask implements Runnable {
    final HistoryClearTask task;
    Context context;
    HistoryClearedTask(HistoryClearTask task){
        this.task = task;
    }

    /** Run on the logic pool: deletes every search input history row. */
    public HistoryClearedTask(Context context) {
        this.task = null;
        this.context = context;
    }
    @Override
    public void run() {
        // A null task marks the context-only constructor.
        if (task == null) {
            HistoryDatabase.getInstance(context).deleteHistory("user_input_history", null, null);
            return;
        }
        // Null makes setItems clear the held list and refresh the view.
        task.adapter.setItems(null);
    }
}
