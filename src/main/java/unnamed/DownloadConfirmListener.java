/*
 * Carries out a confirmed delete of download entries. First it sets priority 1 on every checked
 * task in each list, skipping a list that is null. Then it runs the optional completion callback
 * and marks the notification state as clearing when the ids array is not empty. Next it removes or
 * deletes the entries for both id arrays, and finally it shows a toast chosen by a flag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

final class DownloadConfirmListener implements ConfirmCallback {

    /**
     * Both lists hold DownloadTask2 objects and are cast one element at a time. Any other element
     * type throws ClassCastException.
     */
    final List firstList;
    final List secondList;
    final ActionCallback task;
    final long[] ids;
    final long[] otherIds;
    final Context context;
    final boolean clearFiles;

    DownloadConfirmListener(List firstList, List secondList, ActionCallback task, long[] ids, long[] otherIds, Context context, boolean state) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.task = task;
        this.ids = ids;
        this.otherIds = otherIds;
        this.context = context;
        this.clearFiles = state;
    }

    @Override
    public void onConfirm(DialogInterface dialog, int which, boolean deleteFiles) {
        if (this.firstList != null) {
            Iterator it = this.firstList.iterator();
            while (it.hasNext()) {
                DownloadTask2 info = (DownloadTask2) it.next();
                if (info.isChecked()) {
                    info.setPriority(1);
                }
            }
        }
        if (this.secondList != null) {
            Iterator it2 = this.secondList.iterator();
            while (it2.hasNext()) {
                DownloadTask2 info2 = (DownloadTask2) it2.next();
                if (info2.isChecked()) {
                    info2.setPriority(1);
                }
            }
        }
        if (this.task != null) {
            this.task.onComplete();
        }
        // The notification display state changes only when ids is non-null and has at least one
        // entry. The otherIds array never causes this change.
        if (this.ids != null && this.ids.length > 0) {
            DownloadNotificationManager.displayState = DownloadState.clear_downloading;
        }
        // deleteFiles true sends both arrays to removeTasks. false sends both to
        // DownloadDatabase.deleteFiles. In both branches otherIds is handled before ids, and a
        // null or empty array is skipped.
        if (deleteFiles) {
            if (this.otherIds != null && this.otherIds.length > 0) {
                DownloadDatabase.getInstance().removeTasks(this.otherIds);
            }
            if (this.ids != null && this.ids.length > 0) {
                DownloadDatabase.getInstance().removeTasks(this.ids);
            }
        } else {
            if (this.otherIds != null && this.otherIds.length > 0) {
                DownloadDatabase.deleteFiles(this.context, this.otherIds);
            }
            if (this.ids != null && this.ids.length > 0) {
                DownloadDatabase.deleteFiles(this.context, this.ids);
            }
        }
        // The toast depends on the flag given to the constructor, not on the deleteFiles argument
        // of this call.
        if (this.clearFiles) {
            ToastManager.getInstance().show(this.context, R.string.download_delete_complete);
        } else {
            ToastManager.getInstance().show(this.context, R.string.download_delete_history);
        }
    }

    /**
     * Cancelling leaves both lists and all tasks unchanged.
     */
    @Override
    public void onCancel(DialogInterface dialog, int which) {
    }
}
