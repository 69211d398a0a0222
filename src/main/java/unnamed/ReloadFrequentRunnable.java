/*
 * Reloads the list on a worker thread and publishes it through the shared store; any exception is
 * swallowed, so the store is not updated.
 */
package unnamed;

import java.util.ArrayList;

final class ReloadFrequentRunnable implements Runnable {
    final boolean reload;

    ReloadFrequentRunnable(boolean reload) {
        super();
        this.reload = reload;
    }

    @Override
    public void run() {
        try {
            ArrayList<UrlInfo> items = FrequentVisitHelper.loadFrequentItems(reload);
            FrequentVisitHelper.store.updateList(items);
        } catch (Exception e) {
        }
    }
}
