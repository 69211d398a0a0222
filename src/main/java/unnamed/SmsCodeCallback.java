/*
 * Request task that parses the response to an SMS-code request and routes it to the SmsListener of
 * the SmsCodeSender that started it.
 */
package unnamed;

import android.content.Context;

import java.util.List;

class SmsCodeCallback extends BaseRequestTask {
    final SmsCodeSender sender;

    SmsCodeCallback(SmsCodeSender smsCodeSender, Context ctx, RequestSpec request, List cookie) {
        super(ctx, request, cookie);
        this.sender = smsCodeSender;
    }

    @Override
    protected void onResponse(String result) {
        SmsCodeResponse response = new SmsCodeResponse();
        // A body that cannot be parsed is reported as type 10002, code 20001.
        if (!response.parse(result)) {
            if (this.sender.listener != null) {
                this.sender.listener.onError(10002, 20001, null);
            }
        } else if (response.errorCode == 0) {
            if (this.sender.listener != null) {
                this.sender.listener.onSuccess(response);
            }
        } else if (response.errorCode == 5010) {
            this.sender.listener.onNeedCaptcha();
        } else if (response.errorCode == 5011) {
            this.sender.listener.onNeedSms();
        } else if (this.sender.listener != null) {
            this.sender.listener.onError(10000, response.errorCode, response.errorMessage);
        }
    }

    @Override
    public void onError(Exception e) {
        // When no listener is set, the exception is not reported.
        if (this.sender.listener != null) {
            int errorCode = 20107;
            if (e instanceof AccountException) {
                errorCode = ((AccountException) e).getErrorCode();
            }
            this.sender.listener.onError(10001, errorCode, e.getMessage());
        }
    }
}
