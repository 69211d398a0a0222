/*
 * Runs one queued bookmark sync request on a background thread and hands the resulting SyncState
 * back to the request. Type 1 requests carry a user, a Boolean and two optional Booleans. Type 2
 * requests carry only the user and use fixed flags. Every exception is swallowed, so a failure
 * reaches the request as a null state.
 */
package unnamed;

public class BookmarkSyncTask extends BackgroundTask2<Void, Void, SyncState> {

    private PendingRequest job;

    public BookmarkSyncTask(PendingRequest job) {
        super();
        this.job = job;
    }

    @Override
    protected void onPreExecute() {
        // notifyFinished is called before the background work begins, not after it.
        job.notifyFinished();
        super.onPreExecute();
    }

    @Override
    protected SyncState doInBackground(Void... params) {
        SyncState ret = null;

        try {
            ret = runSync();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Returns null for an unknown type, null args or any failure. A non-Boolean in args[2] or
     * args[3] throws outside the inner try, and doInBackground turns that into null.
     */
    private SyncState runSync(Void... params) {
        SyncState result = null;
        switch (job.getType()) {
        case 1:
            Object[] args = job.getArgs();
            if (args == null) {
                break;
            }
            boolean isIm, orderByDate;
            // Missing optional flags default to false, so two-element args are accepted.
            if (args.length > 2) {
                isIm = (Boolean) args[2];
            } else {
                isIm = false;
            }
            if (args.length > 3) {
                orderByDate = (Boolean) args[3];
            } else {
                orderByDate = false;
            }
            SyncState[] states = null;
            SyncState otherStatus;
            try {
                states = BookmarkManager.getInstance((LoginState) args[0]).getSyncItems((LoginState) args[0], (Boolean) args[1],
                        isIm, orderByDate);
                result = states[0];
                otherStatus = states[1];
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
                break;
            }
            // 上传状态为0/2/3且另一结果的下载状态不在0/1/2/3/1006之内时，使用另一结果
            if (result != null && (result.uploadStatus == 0 || result.uploadStatus == 2 || result.uploadStatus == 3)
                    && otherStatus != null && otherStatus.downloadStatus != 0
                    && otherStatus.downloadStatus != 2
                    && otherStatus.downloadStatus != 1
                    && otherStatus.downloadStatus != 3
                    && otherStatus.downloadStatus != 1006) {
                result = otherStatus;
            }
            break;
        case 2:
            Object[] arg = job.getArgs();
            if (arg == null) {
                break;
            }
            try {
                states = BookmarkManager.getInstance((LoginState) arg[0]).getSyncItems((LoginState) arg[0], true, false, false);
                result = states[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        return result;
    }

    @Override
    protected void onPostExecute(SyncState result) {
        try {
            // result may be null. An exception thrown while dispatching is dropped, so
            // onPostExecute still completes.
            job.dispatchEvent(result);
        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }
}
