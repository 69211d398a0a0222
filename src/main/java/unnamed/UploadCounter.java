/*
 * Counts finished uploads in one batch and tells the UploadListener the success total once every
 * file has reported. remaining starts at the file count and drops on each success or failure,
 * while uploaded rises only on success.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

class UploadCounter {

    private static final String LOG_TAG = "ExceptionUpload";

    private AtomicInteger remaining;
    private AtomicInteger uploaded;
    private String crashType;
    private HashMap<String,String> params;

    private UploadCounter(){

    }

    static UploadCounter create(int count, String crashType, HashMap<String, String> params){
        UploadCounter counter = new UploadCounter();
        counter.remaining = new AtomicInteger(count);
        counter.uploaded = new AtomicInteger(0);
        counter.crashType = crashType;
        counter.params = params;
        return counter;
    }

    public void onUploadSuccess(Context context){
        remaining.getAndDecrement();
        uploaded.getAndIncrement();
        reportIfDone(context);
    }

    public void onUploadFailure(Context context){
        remaining.getAndDecrement();
        reportIfDone(context);
    }

    /**
     * Example: count 3 with success, failure, success leaves remaining 0 and uploaded 2, so the
     * listener gets 2. The zero-upload error is logged on every call while uploaded is still 0,
     * not only at the end.
     */
    public void reportIfDone(Context context){
        if (remaining.get() < 0){
            AppLog.error(LOG_TAG, "Upload crash count for " + crashType + " incorrect, " +
                    "crash count number is negative.");
        }
        if (uploaded.get() == 0){
            AppLog.error(LOG_TAG, "Upload crash count failed, no upload successful.");
        }
        if (remaining.get() == 0){
            AppLog.debug(LOG_TAG, "Upload crash count for " + crashType + ", crash count = "
                    + uploaded.get());
            if (CrashReporter.uploadListener != null){
                CrashReporter.uploadListener.onCrashCountReported(crashType,params,uploaded.get());
            }
        }
    }
}
