/*
 * Runnable that uploadAllCrash posts once per file; when run it uploads that one file and reports
 * the outcome to the shared counter.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

final class UploadTask implements Runnable {
    final String fileName;
    final Context context;
    final UploadCounter counter;
    UploadTask(String fileName, Context context, UploadCounter counter) {
        this.fileName = fileName;
        this.context = context;
        this.counter = counter;
    }

    public void run() {
        Log.i("ExceptionUpload", "Sending file " + fileName);
        CrashUploader.uploadCrash(context, fileName, counter);
    }
}
