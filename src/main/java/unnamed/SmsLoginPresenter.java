/*
 * Drives SMS-code login for its fragment: it reads launch arguments, validates the phone, captcha
 * and code fields, sends the SMS code and the login request, and shows captcha images when the
 * server asks for one. Three flags, captchaRequesting, smsSending and loginRunning, block
 * duplicate requests. The listener objects built in the constructor call back into this class and
 * clear those flags. The login progress dialog is held in captchaDialog and the sending dialog in
 * loginDialog. After a token is handled, onResult saves the phone and country for next time and
 * delivers the token to the callback handler or the activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.ui.model.Country;

import org.json.JSONObject;

class SmsLoginPresenter implements LoginCallback4 {
    final SmsPhoneLoginFragment owner;

    /**
     * The country last picked, restored or preset; onResult saves it with the phone after a
     * successful login.
     */
    Country country;
    /**
     * Non-null once a captcha image has been shown; while it is set, both submits read and
     * validate the captcha field.
     */
    CaptchaImage captchaInfo;

    boolean supportOversea;
    /**
     * Each flag is set when its request starts and cleared by its listener, so repeated taps are
     * ignored in the meantime.
     */
    boolean captchaRequesting;
    boolean smsSending;

    String headIconSize;
    /**
     * Set by submitLogin or by a preset country, and prefixed to the phone to form the user id.
     */
    String countryCode;

    String loginSecType;
    String userInfoFields;
    /**
     * Token from the last successful send, valid only for lastFullPhone; while it is null, sends
     * use the captcha fields.
     */
    String smsToken;

    /**
     * Progress dialog shown while an SMS code is being sent.
     */
    TimeoutDialog loginDialog;
    String lastFullPhone;
    /**
     * Pattern handed to the phone validator; a preset or selected country replaces it.
     */
    String phoneRegex;

    /**
     * Holds the login progress dialog opened by showDialog and closed by closeDialog.
     */
    TimeoutDialog captchaDialog;

    AccountPrefsStore accountStore;
    SmsCodeSender smsTask;
    /**
     * Built by the login callback on the first success; onActivityResult also forwards it the
     * results that are not from the country picker.
     */
    SecureLoginHandler loginResultHandler;
    AuthResultHandler callbackListener;
    /**
     * SMS observer registration; it is unregistered before a new one is made and when the
     * fragment's view is destroyed.
     */
    SmsCodeObserver dismissTask;

    /**
     * Listeners are built once per presenter and reused for every request.
     */
    final LoginListener loginCallback;
    String phone;
    final DismissListener4 captchaDialogListener;
    final DismissListener4 smsDialogListener;
    final CaptchaListener captchaImageListener;
    final SmsListener smsCodeListener;

    boolean loginRunning;

    /**
     * Called from the fragment's onActivityCreated, after its views are bound, because it fills
     * the phone and code fields and may start a send right away. Empty string arguments fall back
     * to the defaults below.
     */
    public void readArguments(Bundle arguments) {
        try {
            // A missing or wrongly typed listener leaves callbackListener null, so errors and
            // successes take the default path.
            callbackListener = (AuthResultHandler) arguments.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            callbackListener = null;
        }

        headIconSize = arguments.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }

        loginSecType = arguments.getString("user_login_sec_type");
        if (TextUtils.isEmpty(loginSecType)) {
            loginSecType = "bool";
        }

        userInfoFields = arguments.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }

        supportOversea = arguments.getBoolean("support_oversea_type", false);
        owner.setCountryCodeVisible(supportOversea);

        accountStore = new AccountPrefsStore(owner.getActivity());

        // The last account is restored only when the arguments ask for it and the last successful
        // login was by SMS, which onResult records.
        boolean showLastAccount = false;
        if (arguments.getBoolean("show_last_account")) {
            StringPrefsStore store = new StringPrefsStore(owner.getActivity());
            if ("SMS".equals(store.load())) {
                showLastAccount = true;
            }
        }

        if (showLastAccount) {
            PhoneCountryEntry entry = (PhoneCountryEntry) accountStore.load();
            country = entry.getCountry();
            String phone = entry.getPhoneNumber();
            // The fields are filled only when both the saved country and the saved phone exist.
            if (country != null && !TextUtils.isEmpty(phone)) {
                owner.setCountryCode(country.b());
                owner.phoneEditText.setText(phone);
                // Focus goes to the code field because the phone is already filled in.
                EditTextHelper.focusView(owner.smsCodeEdit);
            }
        }

        // Preset values override the restored ones, and a preset country also sets the phone
        // pattern and the country code.
        try {
            String phone = arguments.getString("_quc_subpage_auto_login_account");
            Country ctry = (Country) arguments.getParcelable("_quc_subpage_auto_login_country");
            boolean isAutoLogin = arguments.getBoolean("_quc_subpage_auto_login");
            if (!TextUtils.isEmpty(phone)) {
                owner.phoneEditText.setText(phone);
            }
            if (ctry != null) {
                country = ctry;
                phoneRegex = ctry.c();
                countryCode = ctry.b();
                owner.setCountryCode(ctry.b());
            }
            // Auto login only sends the SMS code; the user still has to enter the code and submit.
            if (isAutoLogin && !TextUtils.isEmpty(phone)) {
                submitSmsLogin();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are reset before the listeners are built. The default pattern is optional whitespace
     * followed by eleven digits.
     */
    SmsLoginPresenter(SmsPhoneLoginFragment owner) {
        captchaRequesting = false;
        smsSending = false;
        lastFullPhone = "";
        phoneRegex = "\\s*[0-9]{11}";
        captchaDialog = null;
        smsToken = null;
        captchaInfo = null;
        loginRunning = false;

        this.owner = owner;
        loginCallback = new LoginCallback3(this);
        captchaDialogListener = new LoginFlagResetListener(this);
        smsDialogListener = new DialogDismissListener2(this);
        captchaImageListener = new CaptchaImageListener(this);
        smsCodeListener = new SmsCodeListener(this);
    }

    /**
     * Does nothing when the fragment is detached or a request is already running;
     * CaptchaImageListener clears the flag and shows the image.
     */
    final void requestCaptcha() {
        if (owner.getActivity() == null || captchaRequesting) {
            return;
        }

        captchaRequesting = true;
        CaptchaRequester task = new CaptchaRequester(owner.getActivity(), PassportConfig.getDefault(), captchaImageListener);
        task.request();
    }

    /**
     * Checks, in order, the agreement box, the phone, the captcha (only once one has been shown)
     * and then the SMS code. The first failure returns with loginRunning unchanged.
     */
    void submitLogin() {
        KeyboardUtils2.hideKeyboard(owner.getActivity());
        if (loginRunning) {
            return;
        }

        // The agreement box starts checked and hidden, so this test rejects only if something
        // unchecks the box.
        if (!owner.protocolCheckBox.isChecked()) {
            Toaster.getInstance().showToast(owner.getActivity(),
                    ErrorMessageResolver.resolveErrorMessage(owner.getActivity(), 10002,
                            201010, ""));
            return;
        }

        // Stored on the presenter because LoginCallback3 builds the user id from these values on
        // success.
        countryCode = owner.getCountryCode();
        phone = owner.phoneEditText.getText().toString().trim();
        if (!FieldValidator.isPhoneValid(owner.getActivity(), phone, phoneRegex)) {
            return;
        }

        String captcha = "";
        if (captchaInfo != null) {
            captcha = owner.captchaEdit.getText().toString().trim();
        }

        // The captcha type is sent only with a non-empty answer; when no captcha is shown, both
        // values stay empty.
        String captchaType = "";
        if (captchaInfo != null && !TextUtils.isEmpty(captcha)) {
            captchaType = captchaInfo.mimeType;
        }

        if (captchaInfo != null && !CodeValidator.isCaptchaValid(owner.getActivity(), captcha)) {
            return;
        }

        String smsCode = owner.smsCodeEdit.getText().toString().trim();
        if (!CodeValidator.isSmsCodeValid(owner.getActivity(), smsCode)) {
            return;
        }

        // Sets loginRunning and opens the progress dialog before the request, so the reply can
        // close it.
        showDialog();
        LoginClient client = new LoginClient(owner.getActivity(), PassportConfig.getDefault(), loginCallback);
        String fullPhone = countryCode + phone;
        client.loginWithSmsCode(fullPhone, smsCode, captchaType, captcha, headIconSize, loginSecType, userInfoFields);
    }

    /**
     * Sends an SMS code to the entered number. It reuses the previous send's token when the number
     * is unchanged, and otherwise sends with the captcha fields. Unlike submitLogin, it reads the
     * country code straight from the view and leaves the presenter's phone field alone.
     */
    void submitSmsLogin() {
        KeyboardUtils2.hideKeyboard(owner.getActivity());
        if (smsSending) {
            return;
        }

        String phone = owner.phoneEditText.getText().toString().trim();
        if (!FieldValidator.isPhoneValid(owner.getActivity(), phone, phoneRegex)) {
            return;
        }

        String captcha = "";
        if (captchaInfo != null) {
            captcha = owner.captchaEdit.getText().toString().trim();
        }

        String captchaType = "";
        if (captchaInfo != null && !TextUtils.isEmpty(captcha)) {
            captchaType = captchaInfo.mimeType;
        }

        if (captchaInfo != null && !CodeValidator.isCaptchaValid(owner.getActivity(), captcha)) {
            return;
        }

        smsSending = true;
        loginDialog = ProgressDialogHelper.getInstance().showProgressDialog(owner.getActivity(),
                5, smsDialogListener);

        // The sender is built once, with scene and condition "0", and reused, so its listener
        // always stays smsCodeListener.
        if (smsTask == null) {
            smsTask = (new SmsCodeSenderBuilder(owner.getActivity())).setConfig(
                    PassportConfig.getDefault()).setCondition(
                    "0").setSmsScene(
                    "0").setListener(
                    smsCodeListener).build();
        }

        String fullPhone = owner.getCountryCode() + phone;
        // A new phone number invalidates the token of the previous send
        if (!fullPhone.equals(lastFullPhone)) {
            lastFullPhone = fullPhone;
            smsToken = null;
        }

        // Example: two sends to the same number after a success use the token; changing one digit
        // clears the token, and the captcha path is used.
        if (smsToken != null) {
            smsTask.sendSmsCodeWithVt(fullPhone, smsToken);
        } else {
            smsTask.sendSmsCode(fullPhone, captchaType, captcha);
        }
    }

    /**
     * Keeps the captcha so that later submits require its answer, decodes the image bytes, and
     * shows the image with a border and an empty answer field. Any decoding or view failure is
     * swallowed, leaving captchaInfo set but the layout unchanged.
     */
    final void showCaptcha(CaptchaImage captchaInfo) {
        this.captchaInfo = captchaInfo;
        byte[] captchaData = captchaInfo.imageData;

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = 1;
            Bitmap captchaImage = BitmapFactory.decodeByteArray(captchaData, 0, captchaData.length, opts);
            captchaImage.setDensity(240);

            owner.captchaLayout.setVisibility(View.VISIBLE);
            owner.captchaImage.setImageBitmap(owner.addCaptchaBorder(captchaImage));
            owner.captchaEdit.setText("");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Replaces any earlier SMS observer so that only one fills the code field. It then hides the
     * captcha row, stores the current time in the shared counters and starts the resend countdown
     * on the send button.
     */
    void startSmsCountdown() {
        VerifyCodeHelper.unregisterSmsObserver(owner.getActivity(), dismissTask);
        dismissTask = VerifyCodeHelper.registerSmsObserver(owner.getActivity(), new SmsCodeFillListener(this));

        owner.captchaLayout.setVisibility(View.GONE);
        StatCounters.getInstance().successCount = System.currentTimeMillis();

        VerifyCodeHelper.startDefaultCountdown(owner.sendSmsCodeView, owner.smsSendTimeFormat, owner.smsSendText);
    }

    /**
     * Request code 17 matches the country picker opened by the fragment; a result code of -1
     * carries the chosen Country under "data". Every other result goes to the login result
     * handler, if one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17 && resultCode == -1) {
            Country country = (Country) data.getParcelableExtra("data");
            this.country = country;
            // The country is always kept, but the code and pattern change only when overseas
            // numbers are supported.
            if (supportOversea) {
                owner.setCountryCode(country.b());
                phoneRegex = country.c();
            }
        } else {
            if (loginResultHandler != null) {
                loginResultHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void dismissDialog() {
        closeDialog();
    }

    /**
     * Closes the login progress dialog; the sending dialog is handled by the SMS listeners.
     */
    public void closeDialog() {
        DialogUtils.dismissDialog(owner.getActivity(), captchaDialog);
    }

    @Override
    public void onResultIgnored(TokenInfo tokenInfo) {

    }

    /**
     * If a captcha is shown, a new image is requested before the message is shown.
     */
    @Override
    public void onError(int errorCode, int subCode, String message, JSONObject errorObject) {
        if (captchaInfo != null) {
            requestCaptcha();
        }

        boolean hasRet = false;
        if (callbackListener != null) {
            hasRet = callbackListener.handleError(errorCode, subCode, message);
        }

        if (!hasRet) {
            Toaster.getInstance().showToast(owner.getActivity(),
                    ErrorMessageResolver.resolveErrorMessage(owner.getActivity(), errorCode, subCode, message));
        }
    }

    /**
     * Saves the phone and country for the next restore, marks SMS as the last login method, closes
     * the progress dialog and offers the token to the callback handler. The activity gets the
     * token only when there is no handler or the handler returns false.
     */
    @Override
    public void onResult(TokenInfo tokenInfo) {
        if (accountStore != null) {
            PhoneCountryEntry entry = new PhoneCountryEntry(owner.phoneEditText.getText().toString().trim(), country);
            accountStore.save(entry);
        }

        StringPrefsStore lastAccountStore = new StringPrefsStore(owner.getActivity());
        lastAccountStore.save("SMS");

        closeDialog();
        AccountActivity activity = (AccountActivity) owner.getActivity();
        if ((callbackListener == null) || !callbackListener.handleSuccess(activity, tokenInfo)) {
            activity.setAccountResult(tokenInfo);
        }
    }

    /**
     * Also sets loginRunning; LoginFlagResetListener clears it if the user dismisses the dialog.
     */
    @Override
    public void showDialog() {
        loginRunning = true;
        captchaDialog = ProgressDialogHelper.getInstance().showProgressDialog(owner.getActivity(),
                1, captchaDialogListener);
    }

    /**
     * Opens the given page on top of a copy of the fragment's arguments, passing the request code
     * through.
     */
    @Override
    public void openWebPage(Bundle bundle, int requestCode) {
        Bundle arguments = new Bundle(owner.getArguments());
        arguments.putAll(bundle);
        owner.showFragment(WebViewFragment.class, arguments, requestCode, false);
    }
}
