package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

import java.util.List;

/**
 * ActionCallback that runs after the delete dialog completes. Removes the
 * deleted rows from the in-memory downloadingItems / completedItems lists, exits
 * edit mode, and posts a deferred empty-state update.
 */
class DeleteCallback implements ActionCallback {

    final DownloadAdapter adapter;

    // Number of items left after the deletion.
    final int remainingCount;

    DeleteCallback(DownloadAdapter outer, int remaining) {
        adapter = outer;
        remainingCount = remaining;
    }

    /**
     * Edit mode ends before the lists are pruned. The follow-up runs on the handler 20 ms later,
     * after removeChecked has redrawn.
     */
    @Override
    public void onComplete() {
        if (adapter.activityRef == null) return;
        DownloadActivity activity = adapter.activityRef.get();
        if (activity == null) return;
        adapter.setEditMode(false);
        activity.exitEditMode(true);
        adapter.removeChecked(new List[]{adapter.downloadingItems, adapter.completedItems});
        adapter.handler.postDelayed(new DeleteFinishedRunnable(this), 20);
    }
}
