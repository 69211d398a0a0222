/*
 * Applies the result of an installed-app check to the adapter's completed downloads.
 * DownloadHandler message 3 sets hasChanged and then starts the check with this callback.
 * onStatesSaved marks the matching tasks, records first results in packageStatusMap, refreshes the
 * list and clears hasChanged so another check can start.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

class ApkCheckCallback extends AbstractResultListener {
    final DownloadHandler handler;

    ApkCheckCallback(DownloadHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Keys are file paths. A true value gives matching tasks status 1 and false gives 2, while
     * tasks whose paths are not listed stay at 0. Every task that shares a path is updated, so the
     * work grows as entries times tasks.
     */
    @Override
    public void onStatesSaved(Map<String, Boolean> states) {
        if(states != null) {
            Iterator statesIterator = states.entrySet().iterator();
            while(statesIterator.hasNext()) {
                Map.Entry nextEntry = (Map.Entry) statesIterator.next();
                Iterator taskIterator = this.handler.manager.completedItems.iterator();
                while(taskIterator.hasNext()) {
                    DownloadTask2 isMatch = (DownloadTask2) taskIterator.next();
                    if(TextUtils.isEmpty(isMatch.getFilePath()) || !isMatch.getFilePath().equals(nextEntry.getKey())) {
                        continue;
                    }

                    long taskId = isMatch.getTaskId();
                    if(((Boolean)nextEntry.getValue()).booleanValue()) {
                        isMatch.status = 1;
                        // Only the first result for a task id enters the map; later results change
                        // status but leave the map as it is.
                        if(this.handler.manager.packageStatusMap.get(taskId) == null) {
                            this.handler.manager.packageStatusMap.put(taskId, 1);
                        }
                    }
                    else {
                        isMatch.status = 2;
                        if(this.handler.manager.packageStatusMap.get(taskId) == null) {
                            this.handler.manager.packageStatusMap.put(taskId, 2);
                        }
                    }
                }
            }

            this.handler.manager.notifyDataSetChanged();
        }

        // Cleared even when states is null, so message 3 can start a new check.
        this.handler.manager.hasChanged = false;
    }
}
