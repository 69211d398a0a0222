/*
 * Carries an add request onto a worker thread, where run() passes the record and listener
 * unchanged to FrequentVisitHelper.insertFrequent.
 */
package unnamed;

import android.content.Context;

final class AddFrequentRunnable implements Runnable {
    final Context context;
    final FrequentRecord item;
    final ItemListener callback;

    AddFrequentRunnable(Context context, FrequentRecord item, ItemListener callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        FrequentVisitHelper.insertFrequent(context, item, callback);
    }
}
