/*
 * Drives password login for QihooAccountLoginFragment, reaching straight into its view fields.
 * restoreState fills the account fields from stored accounts and bundle keys, and it may call
 * doLogin at once. doLogin checks the input and sends a LoginClient request whose outcome goes to
 * LoginResultHandler, which can call startCaptchaRequest; the image returns through
 * LoginRequestCallback into showCaptcha. Once captchaInfo is set, every later doLogin requires a
 * captcha. The loading and captchaLoading flags block a second login or captcha request while one
 * is pending.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.QihooAccount;

class LoginController2 extends BaseLoginController {

    public LoginController2(QihooAccountLoginFragment fragment, BaseLoginViewFragment baseLoginViewFragment) {
        super(baseLoginViewFragment);
        this.fragment = fragment;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // The manager is created only here, so onResult skips saving the account if restoreState
        // has not run.
        accountManager = new AccountManager2();
        accountManager.setKey("ACCOUNT_STORE_KEY_PLACEHOLDER");
        QihooAccount[] accounts = accountManager.getAccounts(fragment.getActivity());
        boolean isUserChanged = bundle.getBoolean("show_last_account");
        // This compares against the same marker that onResult saves after a successful login.
        if ("default_360".equals(new StringPrefsStore(fragment.getActivity()).load())) {
            fragment.accountInput.a(isUserChanged);
            // When the account field came back filled, focus moves on to the password field.
            if (!TextUtils.isEmpty(fragment.accountInput.getText().toString())) {
                EditTextHelper.focusView(fragment.passwordEditText);
            }
        }
        fragment.accountInput.a(accounts);
        // Any exception while reading or applying the auto-login keys is printed, and the
        // remaining steps are skipped.
        try {
            String account = bundle.getString("_quc_subpage_auto_login_account");
            String password = bundle.getString("_quc_subpage_auto_login_pwd");
            boolean isAutoLogin = bundle.getBoolean("_quc_subpage_auto_login");

            if (!TextUtils.isEmpty(account)) {
                fragment.accountEditText.setText(account);
            }
            // A password is filled in only when an account is present, and auto-login needs both
            // plus the flag. For example, account "a@b", password "x" and flag false fill both
            // fields without logging in.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                fragment.passwordEditText.setText(password);
            }
            if (isAutoLogin && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                doLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeated calls, such as quick taps on the captcha image, return here until
     * LoginRequestCallback clears the flag on success or on error.
     */
    final void startCaptchaRequest() {
        if (captchaLoading) {
            return;
        }
        captchaLoading = true;
        new CaptchaClient(fragment.getActivity(), PassportConfig.getDefault(), captchaListener).request();
    }

    public final void doLogin() {
        // The keyboard is hidden before the loading check, so even a blocked second tap still
        // closes it.
        KeyboardUtils2.hideKeyboard(fragment.getActivity());
        if (loading) {
            return;
        }

        // The account is trimmed, so " a@b " is sent as "a@b".
        String account = fragment.accountEditText.getText().toString().trim();
        // 密码不去空格
        String password = fragment.passwordEditText.getText().toString();
        // If either validator rejects its field, no request is made and the loading flag stays
        // unchanged.
        if (!FieldValidator.isUsernameNotEmpty(fragment.getActivity(), account)
                || !PasswordValidator.isPasswordValid(fragment.getActivity(), password)) {
            return;
        }

        // The captcha field is read only after showCaptcha has set captchaInfo; before that, empty
        // strings are sent for both the captcha and its mime type.
        String captcha = "";
        if (captchaInfo != null) {
            captcha = fragment.captchaEditText.getText().toString().trim();
        }
        String mimeType = "";
        // The mime type is sent only together with a non-empty captcha answer.
        if (captchaInfo != null && !TextUtils.isEmpty(captcha)) {
            mimeType = captchaInfo.mimeType;
        }

        // While a captcha is active, an answer that fails validation stops the attempt before any
        // network call.
        if (captchaInfo != null && !CodeValidator.isCaptchaValid(fragment.getActivity(), captcha)) {
            return;
        }

        // The flag is set before the dialog and the request, so a tap during the request returns
        // early.
        loading = true;
        // Dismissing this dialog calls LoginDialogDismissListener, which routes back to
        // dismissDialog.
        dialog = ProgressDialogHelper.getInstance().showProgressDialog(fragment.getActivity(),
                1, dismissListener2);
        // The result arrives at loginListener. The last three arguments are the fixed fields
        // declared below.
        new LoginClient(fragment.getActivity(), PassportConfig.getDefault(), loginListener).loginWithPassword(account, password,
                mimeType, captcha, clientType, returnType, fieldList);
    }

    @Override
    public void onResult(TokenInfo result) {
        // The stored QihooAccount carries only the user id; every other string field is the
        // literal "noused".
        if (accountManager != null && !TextUtils.isEmpty(result.userId)) {
            QihooAccount newAccount = new QihooAccount("noused", result.userId, "noused", "noused",
                    false, null);
            accountManager.saveAccount(fragment.getActivity(), newAccount);
        }
        // restoreState reads this marker back to decide whether to restore the last account.
        new StringPrefsStore(fragment.getActivity()).save("default_360");
        fragment.accountInput.b();
        super.onResult(result);
    }

    final void showCaptcha(CaptchaImage captchaImage) {
        // captchaInfo is set before decoding, so doLogin requires a captcha even if the image
        // cannot be shown.
        captchaInfo = captchaImage;
        byte[] imageData = captchaImage.imageData;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            // For bytes that cannot be decoded, decodeByteArray returns null and the next line
            // throws. The empty catch then swallows it, so the captcha layout is not made visible.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            // 240 is the value of DisplayMetrics.DENSITY_HIGH, so the bitmap is scaled as an hdpi
            // image when drawn.
            bitmap.setDensity(240);
            fragment.captchaLayout.setVisibility(View.VISIBLE);
            fragment.captchaImage.setImageBitmap(fragment.addCaptchaBorder(bitmap));
            // A new image clears any answer typed for the previous one.
            fragment.captchaEditText.setText("");
        } catch (Throwable e) {

        }
    }


    DismissListener4 dismissListener2 = new LoginDialogDismissListener(this);
    final QihooAccountLoginFragment fragment;
    String clientType = "s";
    /**
     * Counts consecutive code 5009 errors; LoginResultHandler.onSuccess resets it to 0.
     */
    int errorRetryCount = 0;
    String returnType = "bool";
    /**
     * A comma-separated list of the user fields requested from loginWithPassword.
     */
    String fieldList = "qid,username,nickname,loginemail,head_pic,mobile";
    CaptchaImage captchaInfo;
    boolean captchaLoading;
    AccountManager2 accountManager;
    /**
     * Holds the error dialogs that LoginResultHandler opens; their button listeners and the
     * fragment's onDestroy dismiss it.
     */
    Dialog loadingDialog = null;

    /**
     * 图形验证码监听器，在这个事件中，渲染图片到对应的区域
     */
    final CaptchaListener captchaListener = new LoginRequestCallback(this);

    /**
     * 获取token监听器
     */
    final LoginListener loginListener = new LoginResultHandler(this);
}
