package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

public class SecureLoginHandler implements DialogButtonCallback {
    private final Activity activity;
    final LoginCallback4 callback;
    private final int requestCode = 1;
    private TokenInfo result;
    private Dialog dialog;

    public SecureLoginHandler(Activity activity, LoginCallback4 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handleResult(final TokenInfo result) {
        this.result = result;
        if (this.shouldChangePassword(result)) {
            this.callback.dismissDialog();
            this.showPrompt(result);
        } else {
            this.callback.onResult(result);
        }

    }

    private boolean shouldChangePassword(TokenInfo token) {
        return this.needsWebChange(token) || this.needsSecurityCheck(token);
    }

    private boolean needsWebChange(TokenInfo token) {
        return token.autoLogin && token.isBound;
    }

    private boolean needsSecurityCheck(TokenInfo token) {
        return token.fromCache && token.isNewUser;
    }

    private final void showPrompt(TokenInfo token) {
        int message;

        if (this.needsWebChange(token)) {
            message = token.isVerified ? 201016 : 201015;
        } else {
            message = 201017;
        }

        dialog = DialogHelper.getInstance().showErrorDialog(activity, this, 1, 10002, message, "");
    }

    private String getString(int id) {
        return activity.getResources().getString(id);
    }

    public final void dismissPrompt() {
        DialogUtils.dismissDialog(activity, dialog);
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == this.requestCode) {
            dismissPrompt();
            if (resultCode == 1 && data != null) {
                verifyAccount(this.result.userId, data.getStringExtra("Q"), data.getStringExtra("T"));
            } else if (callback != null) {
                callback.onResultIgnored(result);
            }

        }
    }

    private void verifyAccount(String userId, String qToken, String tToken) {
        callback.showDialog();
        new UserInfoClient(activity, PassportConfig.getDefault(), new SecureLoginCallback(this)).getUserInfo(userId, qToken, tToken);
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        dismissPrompt();
        if (which == IdResources.qihoo_accounts_dialog_ok) {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.getString(StringResourceIds.qihoo_accounts_webview_chpwd));
            bundle.putString("url", "https://i.360.cn/profile/chuserpwdwap?client=app&appJumpNotify=1&isShowSuccess=1");
            bundle.putString("Q", result.qToken);
            bundle.putString("T", result.tToken);
            bundle.putString("qid", result.qid);
            callback.openWebPage(bundle, 1);
        } else {
            if (this.needsWebChange(result) && result.isVerified) {
                (new StringPrefsStore(activity)).clear();
                callback.onResultIgnored(result);
            } else {
                callback.showDialog();
                callback.onResult(result);
            }

        }
    }
}
