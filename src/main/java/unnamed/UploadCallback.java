/*
 * Receives the result of one report upload. Success forwards the value with the report's uuid to
 * the task's callback. Failure forwards the error and stores the report again so
 * uploadStoredNetStates can retry it.
 */
package unnamed;

import java.util.HashMap;

class UploadCallback extends ResultCallback<String> {
    final UploadTask2 task;
    final String uuid;
    final HashMap params;

    UploadCallback(UploadTask2 task, String uuid, HashMap params){
        this.task = task;
        this.uuid = uuid;
        this.params = params;
    }

    @Override
    protected void onSuccess(String value, String content) {
        NetStateReporter.log("#uploadNetState : #onSuccess : content = " + content);
        if(this.task.callback != null) {
            this.task.callback.deliverValue(value, this.uuid);
        }
    }

    @Override
    protected void onFailure(String value, String message) {
        if(this.task.callback != null) {
            this.task.callback.deliverError(value, this.uuid);
        }

        // params arrives without its uuid entry, and storeNetState adds it back; a null uuid
        // stores nothing.
        NetStateReporter.storeNetState(this.params, this.uuid);
    }
}
