package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

public class BaseLoginController implements LoginCallback4 {

    public TimeoutDialog dialog;
    protected Activity activity;
    protected BaseLoginViewFragment host;

    /**
     * 回调接口
     */
    protected AuthResultHandler callback;

    protected boolean loading;

    protected SecureLoginHandler verifyFlow;

    protected DismissListener4 dismissListener = new DialogDismissListener3(this);

    public BaseLoginController(BaseLoginViewFragment host) {
        this.host = host;
        activity = this.host.getActivity();
    }

    protected void startFlow(final TokenInfo token) {
        if (verifyFlow == null) {
            verifyFlow = new SecureLoginHandler(activity, this);
        }
        verifyFlow.handleResult(token);
    }

    @Override
    public void dismissDialog() {
        loading = false;
        DialogUtils.dismissDialog(activity, dialog);
    }

    @Override
    public void onResultIgnored(final TokenInfo token) {

    }

    @Override
    public void onError(int errCode, int extra, String errMsg, final JSONObject data) {
        if (callback != null && callback.handleError(errCode, extra, errMsg)) {
            //abort
        } else {
            String msg = errMsg;
            if (extra == 5009 && data != null) {
                int restTimes = -1;
                try {
                    restTimes = Integer.parseInt(data.optString("restTimes", "-1"));
                } catch (Exception e) {
                }
                if (restTimes <= 5 && restTimes >= 0) {
                    msg = activity.getResources().getString(StringResourceIds.qihoo_accounts_login_pwd_error_first)
                            + restTimes + activity.getResources().getString(StringResourceIds.qihoo_accounts_login_pwd_error_last);
                }
            }

            Toaster.getInstance().showToast(activity, ErrorMessageResolver.resolveErrorMessage(activity, errCode, extra, msg));
        }
    }

    @Override
    public void onResult(final TokenInfo token) {
        if (token == null) {
            dismissDialog();
        } else if (callback != null && callback.handleSuccess(activity, token)) {
        } else {
            dismissDialog();
            if (activity != null) {
                ((AccountActivity) activity).setAccountResult(token);
            }
        }
    }

    @Override
    public void showDialog() {
        loading = true;
        dialog = ProgressDialogHelper.getInstance().showProgressDialog(activity,
                1, dismissListener);
    }

    @Override
    public void openWebPage(final Bundle arguments, int requestCode) {
        if (host != null && host.isActive()) {
            final Bundle bundle = new Bundle(host.getArguments());
            bundle.putAll(arguments);
            host.showFragment(WebViewFragment.class, bundle, requestCode, false);
        }
    }

    public void restoreState(final Bundle state) {
        try {
            callback = (AuthResultHandler) state.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            e.printStackTrace();
            callback = null;
        }
    }

    public void release() {
        activity = null;
        host = null;
    }

}
