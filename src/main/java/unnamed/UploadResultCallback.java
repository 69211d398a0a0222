/*
 * Handles the reply to a dump upload. Both outcomes delete the renamed file; a reply that arrives
 * counts as a success whatever its "status" value and whether or not it parses, while a transport
 * failure counts as a failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

final class UploadResultCallback implements HttpCallback {

    private static final String LOG_TAG = "ExceptionUpload";

    final Context context;
    final String fileName;
    final UploadCounter counter;

    UploadResultCallback(Context context, String fileName, UploadCounter counter) {
        this.context = context;
        this.fileName = fileName;
        this.counter = counter;
    }

    @Override
    public void onSuccess(String content) {
        Log.i(LOG_TAG, "upload result->" + content);
        try {
            JSONObject jsonObj = new JSONObject(content);
            String status = jsonObj.getString("status");
            if ("1".equals(status)) {
                Log.i(LOG_TAG, "upload onsuccess->");
            } else {
                Log.i(LOG_TAG, "upload failtreu->");
            }
        } catch (Exception e) {
            AppLog.error(LOG_TAG, "upload file", e);

        }
        // Runs after the try block, so deletion and counting happen even when the JSON parse
        // throws.
        CrashFileStore.deleteFile(context, fileName);
        counter.onUploadSuccess(context);
    }

    @Override
    public void onFailure(Throwable error, int errorCode, String content) {
        Log.i(LOG_TAG, "upload onFailure->" + content);
        CrashFileStore.deleteFile(context, fileName);
        counter.onUploadFailure(context);
    }
}
