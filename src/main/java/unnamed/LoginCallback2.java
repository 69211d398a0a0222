/*
 * Request task for a login call. It hands the response body and cookies to
 * LoginClient.handleResponse, together with the username it was given.
 */
package unnamed;

import android.content.Context;

class LoginCallback2 extends BaseRequestTask {
    final LoginClient client;
    final String username;

    LoginCallback2(LoginClient loginClient, Context ctx, RequestSpec request, String username) {
        super(ctx, request);
        this.client = loginClient;
        this.username = username;
    }

    @Override
    protected void onResponse(String result) {
        this.client.handleResponse(this.username, result, getCookies());
    }

    @Override
    public void onError(Exception e) {
        int errorCode;
        if (e instanceof AccountException) {
            errorCode = ((AccountException) e).getErrorCode();
        } else {
            errorCode = 20107;
        }
        this.client.listener.onError(10001, errorCode, e.getMessage(), null);
    }
}
