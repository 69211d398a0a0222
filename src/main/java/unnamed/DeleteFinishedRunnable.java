/*
 * Posted by DeleteCallback 20 ms after a delete. If the weakly held activity still exists, it
 * resets edit state when rows remain and otherwise posts the empty-state update.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

class DeleteFinishedRunnable implements Runnable {

    final DeleteCallback callback;

    DeleteFinishedRunnable(DeleteCallback callback) { this.callback = callback; }

    @Override
    public void run() {
        if (callback.adapter.activityRef == null) return;
        DownloadActivity activity = callback.adapter.activityRef.get();
        if (activity == null) return;
        if (callback.remainingCount > 0) {
            activity.resetEditState();
        } else {
            activity.postUpdate();
        }
    }
}
