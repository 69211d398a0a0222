/*
 * Request task for a nickname change. It reports success only when the response parses and its
 * error code is zero.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class NicknameCallback2 extends BaseRequestTask {
    final NicknameModifier client;

    NicknameCallback2(NicknameModifier nicknameModifier, Context ctx, RequestSpec request) {
        super(ctx, request);
        this.client = nicknameModifier;
    }

    @Override
    protected void onResponse(String result) {
        NicknameResponse nicknameResponse = new NicknameResponse();
        // A parse failure also lands here, reporting whatever code the unparsed response holds,
        // with type 10000.
        if (!nicknameResponse.parse(result) || nicknameResponse.errorCode != 0) {
            int errorCode = nicknameResponse.errorCode;
            String errorMessage = null;
            // An empty message is passed as null, so the listener sees a single "no message" case.
            if (!TextUtils.isEmpty(nicknameResponse.errorMessage)) {
                errorMessage = nicknameResponse.errorMessage;
            }
            this.client.listener.onError(10000, errorCode, errorMessage);
        } else {
            this.client.listener.onSuccess();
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
