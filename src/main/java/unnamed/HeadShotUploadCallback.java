/*
 * Upload task that reports a head-shot upload's outcome to the listener of the HeadShotUploader
 * that started it.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;

class HeadShotUploadCallback extends BaseUploadTask {
    final HeadShotUploader client;

    HeadShotUploadCallback(HeadShotUploader headShotUploader, Context ctx, DataInputStream headShotData, String name, RequestSpec request) {
        super(ctx, headShotData, name, request);
        this.client = headShotUploader;
    }

    @Override
    protected void onResponse(String result) {
        // The result is read as a string under the key "head_shot". The upload's cookies are
        // attached before parsing so that the Q and T cookies can be passed on to onSuccess.
        JsonResponse uploadResponse = new JsonResponse(ResponseType.RESPONSE_STRING);
        uploadResponse.setResultKey("head_shot");
        uploadResponse.setCookies(getCookies());
        if (uploadResponse.parse(result) && uploadResponse.errorCode == 0) {
            this.client.listener.onSuccess(uploadResponse.getResult(), uploadResponse.getCookies().get("Q"), uploadResponse.getCookies().get("T"));
        } else {
            // A parse failure and a nonzero code both report error type 10000, with whatever code
            // and message the response holds.
            this.client.listener.onError(10000, uploadResponse.errorCode, uploadResponse.errorMessage);
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions use error type 10001. Code 20107 applies unless the exception is an
        // AccountException carrying its own code.
        int errorCode = 20107;
        if (e instanceof AccountException) {
            errorCode = ((AccountException) e).getErrorCode();
        }
        this.client.listener.onError(10001, errorCode, e.getMessage());
    }
}
