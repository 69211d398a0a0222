/*
 * Dialog button handler for DownloadAction choices on the download list. PAUSE pauses one task and
 * then opens it through the adapter. REDOWNLOAD gathers either the single given task or the
 * adapter's selection, passes it to deleteFiles with true, and then runs the optional callback.
 * The same toast is shown after either branch.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class DownloadActionListener implements DialogInterface.OnClickListener {
    final ActionCallback callback;
    final List selectedTasks;
    final DownloadAction action;
    final DownloadAdapter manager;
    final List allTasks;
    final Context context;
    final DownloadTask2 task;

    DownloadActionListener(DownloadAdapter manager, DownloadAction action, DownloadTask2 task, Context context, List allTasks, List selectedTasks, ActionCallback callback) {
        super();
        this.manager = manager;
        this.action = action;
        this.task = task;
        this.context = context;
        this.allTasks = allTasks;
        this.selectedTasks = selectedTasks;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

        // PAUSE needs a non-null task, since its id is read directly.
        if(this.action == DownloadAction.PAUSE) {
            DownloadPauseController.getInstance().pause(new long[]{this.task.getTaskId()});
            this.manager.openFile(this.context, this.task);
        }
        else if(this.action == DownloadAction.REDOWNLOAD) {
            ArrayList selectedList;
            // A null task means a batch action: the list comes from collectSelected over allTasks
            // and selectedTasks. Otherwise the list holds only the given task.
            if(this.task == null) {
                selectedList = this.manager.collectSelected(this.allTasks, this.selectedTasks);
            }
            else {
                selectedList = new ArrayList();
                ((List)selectedList).add(this.task);
            }

            this.manager.deleteFiles(selectedList, true);
            if(this.callback != null) {
                this.callback.onComplete();
            }
        }

        ToastHelper.getInstance().show(this.context, this.context.getString(R.string.string_7f090218));
    }
}
