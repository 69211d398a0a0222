/*
 * Handles task messages on the looper it is built with. Code 1 finishes the task with the first
 * payload item, code 2 passes all items to onProgressUpdate, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        TaskResult taskResult = (TaskResult) message.obj;
        switch (message.what) {
            case 1:
                taskResult.task.finish(taskResult.data[0]);
                return;
            case 2:
                taskResult.task.onProgressUpdate(taskResult.data);
                return;
            default:
                return;
        }
    }
}
