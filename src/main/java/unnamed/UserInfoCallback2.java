/*
 * Request task for a user-info fetch. On success it builds a TokenInfo for the given username, and
 * falls back to the session values it was sent with as the q and t tokens. Failures go to the
 * UserInfoListener, with the special code 1042 reported through two callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class UserInfoCallback2 extends BaseRequestTask {
    final UserInfoClient client;
    /**
     * scParam and ucParam hold the session code and id the request was made with.
     */
    final String scParam;
    final String ucParam;
    final String username;

    UserInfoCallback2(UserInfoClient userInfoClient, Context ctx, RequestSpec requestSpec, String scParam, String ucParam, String username) {
        super(ctx, requestSpec);
        this.client = userInfoClient;
        this.scParam = scParam;
        this.ucParam = ucParam;
        this.username = username;
    }

    @Override
    protected void onResponse(String result) {
        UserResponse response = new UserResponse();
        // Both a parse failure and a nonzero code land in this branch.
        if (!response.parse(result) || response.errorCode != 0) {
            // Code 1042 reports twice, first through onRawResponse and then through onSpecialError
            // with type 10000. Every other failure calls onError once.
            if (response == null || response.errorCode != 1042) {
                int errorCode;
                String message;
                if (response != null) {
                    errorCode = response.errorCode;
                } else {
                    errorCode = 0;
                }
                // An empty message is passed as null.
                if (response == null || TextUtils.isEmpty(response.errorMessage)) {
                    message = null;
                } else {
                    message = response.errorMessage;
                }
                this.client.listener.onError(10000, errorCode, message);
            } else {
                String msg = null;
                if (!(response == null || TextUtils.isEmpty(response.errorMessage))) {
                    msg = response.errorMessage;
                }
                this.client.listener.onRawResponse(msg);
                this.client.listener.onSpecialError(10000, response.errorCode, msg);
            }
        } else if (TextUtils.isEmpty(response.userInfo)) {
            // A zero code with no user info reports type 10002, code 20002.
            this.client.listener.onError(10002, 20002, null);
        } else {
            // Without cookies in the response, keep the ones the request was sent with
            if (!response.parseCookies(getCookies())) {
                // For example, a request sent with "s1" and "u1" that gets no cookies back sets
                // qToken to "s1" and tToken to "u1" before toTokenInfo runs.
                response.qToken = this.scParam;
                response.tToken = this.ucParam;
            }
            this.client.listener.onSuccess(response.toTokenInfo(this.username));
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions use type 10001. An AccountException supplies its own code, and anything else
        // uses 20107.
        int errorCode;
        if (e instanceof AccountException) {
            errorCode = ((AccountException) e).getErrorCode();
        } else {
            errorCode = 20107;
        }
        this.client.listener.onError(10001, errorCode, e.getMessage());
    }
}
