/*
 * Restart button of the damaged-update dialog. It closes the dialog, restarts the download for the
 * verify task's id, and shows a fixed toast.
 */
package unnamed;

import android.content.DialogInterface;

class RestartDownloadListener implements DialogInterface.OnClickListener {
    final UpdateFileVerifyTask task;

    RestartDownloadListener(UpdateFileVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // restartTasks takes an array, so the single id is wrapped in a one-element array.
        DownloadDatabase.getInstance().restartTasks(new long[]{this.task.taskId});
        ToastManager.getInstance().show(this.task.context, "正重新下载升级文件");
    }
}
