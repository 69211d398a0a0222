/*
 * Runnable run on the thread pool that makes a SearchTypeManager load its model with the given
 * Context.
 */
package unnamed;

import android.content.Context;

class SearchTypeInitTask implements Runnable {
    final SearchTypeManager manager;
    final Context context;

    SearchTypeInitTask(SearchTypeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.loadModel(context);
    }
}
