/*
 * Runs on a pool thread to test whether a record is contained in a list fetched through
 * FrequentVisitHelper, and stores the answer in the record's visible flag. When the record is
 * visible, it posts message 2 to the adapter's handler so the row switches to its hint text on the
 * main thread.
 */
package unnamed;

import android.os.Handler;

class PhotoLoadTask implements Runnable {
    final ChildViewHolder holder;
    final RecordListAdapter owner;
    final RecordInfo record;

    PhotoLoadTask(RecordListAdapter adapter, RecordInfo info, ChildViewHolder holder) {
        owner = adapter;
        record = info;
        this.holder = holder;
    }

    public void run() {
        try {
            // The list is fetched on the first run only and then shared through the adapter with
            // every later task.
            if (owner.photoSources == null) {
                owner.photoSources = FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), (Handler) null);
            }
            if (!(record == null || owner.photoSources == null)) {
                record.setVisible(FrequentVisitHelper.containsItem(record, owner.photoSources));
            }
            if (record != null && record.isVisible()) {
                HolderMessage message = new HolderMessage(holder, holder.checkBox);
                owner.handler.obtainMessage(2, message).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
