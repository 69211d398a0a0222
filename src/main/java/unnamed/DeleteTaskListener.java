/*
 * Dialog button handler that closes the dialog and asks DownloadTaskController to delete one task,
 * passing its id as a one-element array.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteTaskListener implements DialogInterface.OnClickListener {
    final DownloadTask2 task;

    DeleteTaskListener(DownloadTask2 task) {
        super();
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadTaskController.getInstance().delete(new long[]{this.task.getTaskId()});
    }
}
