/*
 * Runs replaceAllItems on a worker thread with the application context, replacing the whole table
 * with the given list.
 */
package unnamed;

import java.util.List;

final class SaveFrequentRunnable implements Runnable {
    final List list;

    SaveFrequentRunnable(List list) {
        super();
        this.list = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        FrequentVisitHelper.replaceAllItems(AppContext.context, list);
    }
}
