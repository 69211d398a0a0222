/*
 * Drives the page that resets a password over SMS. It validates the phone, captcha, SMS code and
 * password fields, sends the network requests, and turns their replies into UI changes or a login
 * result. Small callback classes keep a reference to it and update its shared flags
 * captchaLoading, smsSending and resetting, which stop a second request of the same kind while one
 * is pending. Sending an SMS code first checks the account. A successful reset goes through
 * handleCheckResult, which saves login preferences and hands the token to the host.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.ui.model.Country;

class FindPwdController {
    String accountName;
    AuthResultHandler callback;
    CaptchaImage captcha;
    final CaptchaListener captchaCallback;
    final DismissListener4 captchaDialogCloser;
    /**
     * True while a captcha request is in flight: requestCaptcha checks it, and CaptchaCallback
     * clears it on both outcomes.
     */
    boolean captchaLoading;
    TimeoutDialog checkDialog;
    String defaultPhone;
    String headIconSize;
    final FindPwdFragment fragment;
    boolean overseaSupported;
    String phoneNumber;
    /**
     * Phone pattern passed to FieldValidator. The default is optional leading whitespace followed
     * by 11 digits, and a picked country replaces it.
     */
    String phonePattern;
    SmsCodeSender accountHelper;
    /**
     * SMS observer registration, kept so that refreshView and onDestroy can unregister it.
     */
    SmsCodeObserver pendingTask;
    final ResponseListener resetCallback;
    final DismissListener4 resetDialogCloser;
    TimeoutDialog resetDialog;
    boolean resetting;
    AccountPrefsStore statistics;
    final SmsListener smsCallback;
    TimeoutDialog smsDialog;
    /**
     * Set before the account check. It is cleared by the dialog closer and by every SmsCallback
     * path.
     */
    boolean smsSending;
    /**
     * Value taken from the last successful send and passed to sendSmsCodeWithVt. It is cleared
     * when the target account changes.
     */
    String smsCode;
    /**
     * Stays null unless a country was picked from the list. It is saved together with the phone
     * after a successful reset.
     */
    Country selectedCountry;
    Bundle arguments;
    String autoLogin;
    String userInfoFields;
    /**
     * Account of the previous SMS send, compared on each send; it starts as an empty string.
     */
    String lastAccount;
    String userType;

    FindPwdController(FindPwdFragment fragment) {
        // autoLogin is sent with the reset request, and userType is used as that request's tag.
        this.autoLogin = "1";
        this.captcha = null;
        this.captchaLoading = false;
        this.phonePattern = "\\s*[0-9]{11}";
        this.lastAccount = "";
        this.userType = "user";
        this.resetting = false;
        this.smsSending = false;
        this.smsCode = null;
        this.fragment = fragment;
        this.captchaCallback = new CaptchaCallback(this);
        this.resetDialogCloser = new ResetDialogCloser(this);
        this.resetCallback = new ResetResponseListener(this);
        this.smsCallback = new SmsCallback(this);
        this.captchaDialogCloser = new CaptchaDialogCloser(this);
    }

    /**
     * Must run before handleCheckResult and onActivityResult, because it sets the callback,
     * statistics and the oversea flag they read. A copy of args is kept in arguments.
     */
    public void restoreArguments(Bundle args) {
        this.arguments = new Bundle(args);
        // A missing key gives null. A value of another type throws ClassCastException, which is
        // caught, so the callback falls back to null.
        try {
            this.callback = (AuthResultHandler) args.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            this.callback = null;
        }
        this.defaultPhone = args.getString("default_phone_number");
        this.headIconSize = args.getString("user_head_icon_size");
        // An empty or absent size falls back to s, and empty fields fall back to the default field
        // list.
        if (TextUtils.isEmpty(this.headIconSize)) {
            this.headIconSize = "s";
        }
        this.userInfoFields = args.getString("user_info_fields");
        if (TextUtils.isEmpty(this.userInfoFields)) {
            this.userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        this.statistics = new AccountPrefsStore(this.fragment.getActivity());
        this.overseaSupported = args.getBoolean("support_oversea_type", false);
        this.fragment.setCountryCodeVisible(this.overseaSupported);
    }

    /**
     * Runs after an SMS code was sent. It swaps in a fresh SMS observer so the new code can be
     * filled in, hides the captcha row (8 is View.GONE) and starts the resend countdown on the
     * send button.
     */
    void refreshView() {
        // Unregistering first keeps one observer active across repeated sends.
        VerifyCodeHelper.unregisterSmsObserver(this.fragment.getActivity(), this.pendingTask);
        this.pendingTask = VerifyCodeHelper.registerSmsObserver(this.fragment.getActivity(), new SmsCodeFiller(this));
        this.fragment.captchaLayout.setVisibility(8);
        // Stores the current time in milliseconds in the shared counter's successCount.
        StatCounters.getInstance().successCount = System.currentTimeMillis();
        VerifyCodeHelper.startDefaultCountdown(this.fragment.sendSmsButton, this.fragment.smsCountdownFormat, this.fragment.smsSendText);
    }

    final void requestCaptcha() {
        // Taps made while a captcha is loading are ignored, so only one request runs at a time.
        if (!this.captchaLoading) {
            this.captchaLoading = true;
            new CaptchaRequest(this.fragment.getActivity(), PassportConfig.getDefault(), this.captchaCallback).execute();
        }
    }

    /**
     * Stores the captcha for later checks, then decodes its bytes at full size as ARGB_8888 and
     * marks the bitmap as 240 dpi. It then shows the captcha row (0 is View.VISIBLE) with the
     * bordered image and an empty input.
     */
    final void showCaptcha(CaptchaImage capt) {
        this.captcha = capt;
        byte[] data = capt.imageData;
        // Any failure during decoding or display is swallowed. The row becomes visible only after
        // setDensity succeeds, so a null bitmap leaves it as it was.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            bitmap.setDensity(240);
            this.fragment.captchaLayout.setVisibility(0);
            this.fragment.captchaImage.setImageBitmap(this.fragment.addCaptchaBorder(bitmap));
            this.fragment.captchaEdit.setText("");
        } catch (Throwable error) {
        }
    }

    /**
     * A response with an error or without a token only leaves the page. A parsed token finishes
     * login: a type string chosen by whether the code is "+86" is saved, and phone and country are
     * stored. The host gets the token unless the callback handles it.
     */
    final void handleCheckResult(String account, JsonResponse response) {
        // Any error parsed into the reply sends the user back without a result.
        if (response.getError() != null) {
            this.fragment.getActivity().onBackPressed();
            return;
        }
        // Re-wraps the reply's data and cookie in a user response, so that parseToken can build a
        // TokenInfo for the account.
        UserResponse loginResp = new UserResponse("user");
        loginResp.setData(response.getData());
        loginResp.setCookie(response.getCookie());
        TokenInfo token = loginResp.parseToken(account);
        if (token != null) {
            // Example: country code +86 saves default_360, and +1 saves PhonePwd.
            if (this.fragment.getCountryCode().equals("+86")) {
                new StringPrefsStore(this.fragment.getActivity()).save("default_360");
            } else {
                new StringPrefsStore(this.fragment.getActivity()).save("PhonePwd");
            }
            if (this.statistics != null) {
                // Uses the trimmed phone text together with selectedCountry, which is null unless
                // the user picked a country.
                this.statistics.save(new PhoneCountryEntry(this.fragment.phoneEditText.getText().toString().trim(), this.selectedCountry));
            }
            // A callback that returns true from handleSuccess takes over. Otherwise the activity
            // receives the token, so the host must be an AccountActivity.
            if (this.callback == null || !this.callback.handleSuccess(this.fragment.getActivity(), token)) {
                ((AccountActivity) this.fragment.getActivity()).setAccountResult(token);
            }
        } else {
            this.fragment.getActivity().onBackPressed();
        }
    }

    /**
     * Handler for the send-code button. The phone must pass validation, and so must the captcha
     * when one is loaded. It then marks the send as pending, shows a progress dialog whose
     * dismissal clears that flag, and checks the account.
     */
    void sendSmsCodeClick() {
        KeyboardUtils2.hideKeyboard(this.fragment.getActivity());
        // Taps are ignored while a send is pending.
        if (!this.smsSending) {
            String number = this.fragment.phoneEditText.getText().toString().trim();
            if (FieldValidator.isPhoneValid(this.fragment.getActivity(), number, this.phonePattern)) {
                String captCode = "";
                if (this.captcha != null) {
                    captCode = this.fragment.captchaEdit.getText().toString().trim();
                }
                // With no captcha loaded, the captcha check is skipped.
                if (this.captcha == null || CodeValidator.isCaptchaValid(this.fragment.getActivity(), captCode)) {
                    this.smsSending = true;
                    this.smsDialog = ProgressDialogHelper.getInstance().showProgressDialog(this.fragment.getActivity(), 5, this.captchaDialogCloser);
                    // Example: code +86 and number 13912345678 give the account +8613912345678.
                    checkAccount(this.fragment.getCountryCode() + number);
                }
            }
        }
    }

    /**
     * Posts UserIntf.checkAccount with the trimmed account. CheckResponseFactory parses the reply
     * into an ErrorResponse, and PageResultListener receives it together with the account.
     */
    final void checkAccount(String account) {
        new RequestClient(this.fragment.getActivity(), PassportConfig.getDefault(), new PageResultListener(this, account)).requestWithParser("UserIntf.checkAccount", new CheckAccountParams(this, account), null, null, new CheckResponseFactory(this));
    }

    /**
     * Sends the SMS code for account, using the typed captcha when one is loaded. The sender is
     * built once, on first use, with scene 1 and condition 1.
     */
    final void sendSmsCode(String account) {
        String captchaKey = "";
        String captchaCode = "";
        if (this.captcha != null) {
            captchaCode = this.fragment.captchaEdit.getText().toString().trim();
        }
        // The captcha's mimeType is sent as the key only when a captcha is loaded and some code
        // was typed; otherwise both values stay empty.
        if (this.captcha != null && !TextUtils.isEmpty(captchaCode)) {
            captchaKey = this.captcha.mimeType;
        }
        if (this.captcha == null || CodeValidator.isCaptchaValid(this.fragment.getActivity(), captchaCode)) {
            if (this.accountHelper == null) {
                this.accountHelper = new SmsCodeSenderBuilder(this.fragment.getActivity()).setConfig(PassportConfig.getDefault()).setSmsScene("1").setCondition("1").setListener(this.smsCallback).build();
            }
            // Example: a send to A stores smsCode from the reply, and a second send to A then uses
            // sendSmsCodeWithVt. A send to B first clears smsCode and falls back to sendSmsCode.
            if (!account.equals(this.lastAccount)) {
                this.lastAccount = account;
                this.smsCode = null;
            }
            if (this.smsCode != null) {
                this.accountHelper.sendSmsCodeWithVt(account, this.smsCode);
            } else {
                this.accountHelper.sendSmsCode(account, captchaKey, captchaCode);
            }
        }
    }

    /**
     * Checks every field in page order and stops at the first one that fails. Only when all pass
     * does it set resetting and start the request.
     */
    final void resetPassword() {
        KeyboardUtils2.hideKeyboard(this.fragment.getActivity());
        if (!this.resetting) {
            // accountName holds only the country code; ResetParams later joins it with
            // phoneNumber.
            this.accountName = this.fragment.getCountryCode();
            this.phoneNumber = this.fragment.phoneEditText.getText().toString().trim();
            if (FieldValidator.isPhoneValid(this.fragment.getActivity(), this.phoneNumber, this.phonePattern)) {
                // The captcha is checked only while its row is on screen; refreshView hides the
                // row after a successful send.
                if (this.fragment.captchaLayout.isShown()) {
                    String captCode = "";
                    if (this.captcha != null) {
                        captCode = this.fragment.captchaEdit.getText().toString().trim();
                    }
                    if (!(this.captcha == null || CodeValidator.isCaptchaValid(this.fragment.getActivity(), captCode))) {
                        return;
                    }
                }
                String smsCode = this.fragment.smsEdit.getText().toString().trim();
                if (CodeValidator.isSmsCodeValid(this.fragment.getActivity(), smsCode)) {
                    // Unlike the other fields, the password is not trimmed, so spaces count.
                    String password = this.fragment.passwordEdit.getText().toString();
                    if (PasswordValidator.checkPassword(this.fragment.getActivity(), password)) {
                        this.resetting = true;
                        this.resetDialog = ProgressDialogHelper.getInstance().showProgressDialog(this.fragment.getActivity(), 5, this.resetDialogCloser);
                        // ResetListener keeps the SMS code and password for the second request it
                        // makes on success.
                        new ResetPasswordRequest(this.fragment.getActivity(), PassportConfig.getDefault(), new ResetListener(this, smsCode, password)).execute(this.phoneNumber, password);
                    }
                }
            }
        }
    }

    /**
     * A result with request code 241 and result code 1 is ignored. A result with request code 17
     * and -1 (Activity.RESULT_OK) updates the country code and phone pattern, but only when
     * oversea support is on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 241 || resultCode != 1) {
            if (requestCode == 17 && resultCode == -1 && this.overseaSupported) {
                Country country = (Country) data.getParcelableExtra("data");
                this.selectedCountry = country;
                this.fragment.setCountryCode(country.b());
                this.phonePattern = country.c();
            }
        }
    }
}
