/*
 * Handles the server reply to a crash-info request. A "dumpid" other than "0" makes it mark the
 * file as uploaded and pass the new name to uploadDump; a reply that is not JSON or lacks that
 * field counts as a failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

final class DumpInfoCallback implements HttpCallback {

    private static final String LOG_TAG = "ExceptionUpload";

    final Context context;
    final String fileName;
    final String content;
    final UploadCounter counter;

    DumpInfoCallback(Context context, String fileName, String content, UploadCounter counter) {
        this.context = context;
        this.fileName = fileName;
        this.content = content;
        this.counter = counter;
    }

    public void onSuccess(String res) {
        Log.i(LOG_TAG, "onSuccess content  " + res);
        try {
            JSONObject jsonObj = new JSONObject(res);

            String dumpId = jsonObj.getString("dumpid");
            // When the id is "0" or markUploaded returns null, nothing further is sent for this
            // file.
            if (!"0".equals(dumpId)){
                String renameFile = CrashFileUtil.markUploaded(context, fileName);
                if( renameFile != null){
                    CrashUploader.uploadDump(context,dumpId,renameFile,content,counter);
                }
            }
        }catch (Exception e) {
            counter.onUploadFailure(context);
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable error, int errorCode, String content) {
        Log.i(LOG_TAG, "sendJavaCrashData onFailure  errorCode " + errorCode);
        // The file is not deleted on failure, so it stays in the crash directory.
        counter.onUploadFailure(context);
    }
}
