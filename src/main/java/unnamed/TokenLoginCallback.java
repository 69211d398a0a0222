/*
 * Request task that handles a token login response for LoginManager2. It passes a TokenInfo for
 * the account name to the manager's listener only when the code is zero, user info is present and
 * the cookies parse. Every listener call is skipped when no listener is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class TokenLoginCallback extends BaseRequestTask {
    final LoginManager2 manager;
    private String accountName;

    public TokenLoginCallback(LoginManager2 manager, Context context, RequestSpec request, String accountName) {
        super(context, request);
        this.manager = manager;
        this.accountName = accountName;
    }

    @Override
    protected void onResponse(String result) {
        UserResponse response = new UserResponse();
        // Both a parse failure and a nonzero code land in this branch.
        if (!response.parse(result) || response.errorCode != 0) {
            // Codes 5010 and 5011 end with onComplete instead of an error. Every other failure
            // reports type 10000.
            if (response == null || !(response.errorCode == 5010 || response.errorCode == 5011)) {
                int errorCode;
                String errorMessage;
                if (response != null) {
                    errorCode = response.errorCode;
                } else {
                    errorCode = 0;
                }
                // An empty message is passed as an empty string instead of null.
                if (response == null || TextUtils.isEmpty(response.errorMessage)) {
                    errorMessage = "";
                } else {
                    errorMessage = response.errorMessage;
                }
                if (this.manager.listener != null) {
                    this.manager.listener.onError(10000, errorCode, errorMessage);
                }
            } else if (this.manager.listener != null) {
                this.manager.listener.onComplete();
            }
        } else if (TextUtils.isEmpty(response.userInfo)) {
            if (this.manager.listener != null) {
                this.manager.listener.onError(10002, 20002, null);
            }
        } else if (response.parseCookies(this.getCookies())) {
            TokenInfo info = response.toTokenInfo(this.accountName);
            if (this.manager.listener != null) {
                this.manager.listener.onSuccess(info);
            }
        } else if (this.manager.listener != null) {
            this.manager.listener.onError(10002, 20002, null);
        }
    }

    @Override
    public void onError(Exception e) {
        if (this.manager.listener != null) {
            // Exceptions use type 10001. An AccountException supplies its own code, and anything
            // else uses 20107.
            int errorCode = 20107;
            if (e instanceof AccountException) {
                errorCode = ((AccountException) e).getErrorCode();
            }
            this.manager.listener.onError(10001, errorCode, e.getMessage());
        }
    }
}
