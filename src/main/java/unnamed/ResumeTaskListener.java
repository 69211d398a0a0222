/*
 * Confirm handler from showCannotResumeDialog. It closes the dialog, then resumes the task through
 * DownloadTaskController only when no task in the list shares its id.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

final class ResumeTaskListener implements DialogInterface.OnClickListener {
    final Context context;
    final List tasks;
    final DownloadTask2 task;

    ResumeTaskListener(List tasks, DownloadTask2 task, Context context) {
        super();
        this.tasks = tasks;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Iterator taskIterator = this.tasks.iterator();
        while(taskIterator.hasNext()) {
            // A match ends the method at once, so an empty list always leads to a resume.
            if(this.task.getTaskId() == ((DownloadTask2) taskIterator.next()).getTaskId()) {
                return;
            }
        }

        DownloadTaskController.resume(this.context, this.task.getTaskId());
    }
}
