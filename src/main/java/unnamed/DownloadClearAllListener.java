package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * OK of the delete-downloads dialog. Unfinished downloads always go with their partial files;
 * finished ones keep their files unless the check box asks to delete them too.
 */
public class DownloadClearAllListener implements DialogInterface.OnClickListener {
    final long[] downloadedIds;
    final CheckBox deleteFilesBox;
    final long[] downloadingIds;
    final Context context;
    final boolean isClear;
    final DownloadTaskList taskList;
    final ConfirmDialog dialog;

    public DownloadClearAllListener(long[] downloadedIds, CheckBox deleteFilesBox, long[] downloadingIds, Context context,
                                    boolean isClear, DownloadTaskList taskList, ConfirmDialog dialog) {
        this.downloadedIds = downloadedIds;
        this.deleteFilesBox = deleteFilesBox;
        this.downloadingIds = downloadingIds;
        this.context = context;
        this.isClear = isClear;
        this.taskList = taskList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean deleteFiles = deleteFilesBox.isChecked();
        if (downloadingIds != null && downloadingIds.length > 0) {
            DownloadNotificationManager.displayState = DownloadState.clear_downloading;
            DownloadDatabase.getInstance().removeTasks(downloadingIds);
        }
        if (downloadedIds != null && downloadedIds.length > 0) {
            if (deleteFiles) {
                DownloadDatabase.getInstance().deleteTasksAndFiles(downloadedIds);
            } else {
                DownloadDatabase.deleteFiles(context, downloadedIds);
            }
        }
        if (taskList != null) {
            taskList.onComplete();
        }
        ToastManager.getInstance().show(context, deleteFiles ? R.string.download_delete_complete : R.string.download_delete_history);
        dialog.dismiss();
    }
}
