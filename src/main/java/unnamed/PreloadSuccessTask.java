/*
 * Appends a preloaded batch to the presenter's templates and redraws. It then reports load status
 * 0 if the batch was empty and 1 otherwise.
 */
package unnamed;

import java.util.ArrayList;

class PreloadSuccessTask implements Runnable {
    final PreloadCallback callback;
    final ArrayList items;

    PreloadSuccessTask(PreloadCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        // Unlike the refresh and reload tasks, this keeps the existing items and adds the new ones
        // after them.
        callback.presenter.templates.addAll(items);
        callback.presenter.page.refreshAdapter();
        if (items.size() == 0) {
            callback.presenter.page.setListLoadFinish(0);
        } else {
            callback.presenter.page.setListLoadFinish(1);
        }
    }
}
