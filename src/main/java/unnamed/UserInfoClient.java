/*
 * Fetches a user's account info. The public getters feed fetchUserInfo, which checks the network
 * and the uid, then builds a CommonAccount.getUserInfo request and starts UserInfoCallback2, which
 * reports to the UserInfoListener. The request carries the head type, fields and session cookies,
 * plus the sso tag and scene when they are set. The sso tag and scene are set beforehand and apply
 * to every later fetch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class UserInfoClient {
    private final Context context;
    private final PassportConfig config;
    final UserInfoListener listener;
    private String ssoTag = null;
    private String scene = null;

    public UserInfoClient(Context context, PassportConfig config, UserInfoListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void setSsoTag(String ssoTag) {
        this.ssoTag = ssoTag;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public final void getUserInfo(String uid, String sessionCode, String sessionId) {
        // Defaults the head type to "s" and requests the standard fields list.
        getUserInfoWithFields(uid, sessionCode, sessionId, "s", "qid,username,nickname,loginemail,head_pic,mobile");
    }

    public final void getUserInfoWithFields(String uid, String sessionCode, String sessionId, String headShotScene, String fields) {
        // The uid check is always on for this public path.
        fetchUserInfo(uid, sessionCode, sessionId, headShotScene, fields, true);
    }

    private void fetchUserInfo(String uid, String sessionCode, String sessionId, String headShotScene, String fields, boolean checkUid) {
        // A null uid throws here, before the network check.
        String trimmedUid = uid.trim();
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            this.listener.onError(10001, 20100, null);
        } else if (checkUid && TextUtils.isEmpty(trimmedUid)) {
            this.listener.onError(10002, 20015, null);
        } else {
            RequestBuilder3 requestBuilder = new RequestBuilder3(this.context, this.config, "CommonAccount.getUserInfo").addParam("head_type", headShotScene).addParam("fields", fields).addCookies(sessionCode, sessionId);
            if (!TextUtils.isEmpty(this.ssoTag)) {
                requestBuilder.addParam("sso_tag", this.ssoTag);
            }
            if (!TextUtils.isEmpty(this.scene)) {
                requestBuilder.addParam("scene", this.scene);
            }
            // The session code and id also go to the callback as fallback tokens, along with the
            // uid as given.
            new UserInfoCallback2(this, this.context, requestBuilder, sessionCode, sessionId, uid).execute(new Void[0]);
        }
    }
}
