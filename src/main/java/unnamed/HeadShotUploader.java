/*
 * Checks the upload arguments and the network, then starts an upload task for
 * UserIntf.modifyUserHeadShot. The request carries the session cookies and the head type, and
 * every outcome reaches the HeadShotListener, which the callback reads through the package-visible
 * listener field.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;

public class HeadShotUploader {
    private final String headShotType = "head_shot";
    private final Context context;
    private final PassportConfig config;
    final HeadShotListener listener;

    public HeadShotUploader(Context context, PassportConfig config, HeadShotListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public final void uploadHeadShot(String sessionCode, String sessionId, String headShotScene, DataInputStream headShotData, String headShotFileName) {
        // Any null argument is rejected with type 10002 and code 20015 before the network is
        // checked. Empty strings pass this check.
        if (sessionCode == null || sessionId == null || headShotScene == null || headShotData == null || headShotFileName == null) {
            this.listener.onError(10002, 20015, "\u65e0\u6548\u7684\u53c2\u6570");
        } else if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            // When offline, the method reports type 10001, code 20100 and a fixed message, and
            // sends nothing.
            this.listener.onError(10001, 20100, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8fde\u63a5\u670d\u52a1\u5668\u65f6\u51fa\u9519");
        } else {
            // execute starts the task, and results come back through HeadShotUploadCallback.
            new HeadShotUploadCallback(this, this.context, headShotData, headShotFileName, new RequestBuilder3(this.context, this.config, "UserIntf.modifyUserHeadShot").addCookies(sessionCode, sessionId).addParam("head_type", headShotScene)).execute(new Void[0]);
        }
    }
}
