/*
 * Drives the registration flow for MobileRegisterFragment: it reads options from the arguments,
 * loads captchas, sends SMS codes, validates the form and submits the registration. Each network
 * step reports to a callback object that clears the matching busy flag (captchaLoading, smsSending
 * or registering) and dismisses its progress dialog. Registration has two stages. RegisterChecker
 * first checks the phone and password. Then SmsCaptchaVerifyCallback calls LoginManager2.register
 * with the countryCode and phoneNumber that submitRegister stored here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.qihoo360.accounts.ui.model.Country;

class MobileRegisterPresenter {

	final MobileRegisterFragment fragment;

	final DismissListener4 registerDialogDismisser;
	final DismissListener4 smsDialogDismisser;

	boolean captchaLoading;
	CaptchaImage captchaData;
	final CaptchaListener captchaCallback;

	/**
	 * Token from the last successful SMS send. It is reused while the full phone number stays the
	 * same and cleared when the number changes.
	 */
	String smsToken;
	final SmsListener smsCallback;
	/**
	 * Built on the first sendSmsCode call and reused for later sends.
	 */
	SmsCodeSender smsTask;
	boolean smsSending;
	TimeoutDialog smsLoading;

	final TokenListener registerCallback;
	TimeoutDialog registerLoading;
	LoginManager2 registerTask;
	boolean registering;


	/**
	 * Null until handleCountryResult stores a pick; AutoLoginDialogListener fills in the default
	 * country when it needs one.
	 */
	Country selectedCountry;
	String countryCode;
	String phoneRegex;
	boolean phoneEnabled;
	boolean smsFromEmail;
	boolean supportOverseaType;

	Dialog autoLoginDialog;
	SmsCodeObserver loadingDialog;

	AuthResultHandler callbackListener;
	AccountPrefsStore resultDispatcher;
	String headIconSize;
	String userInfoFields;
	String phoneNumber;
	/**
	 * The country code plus phone of the last SMS request. sendSmsCode compares against it to
	 * decide whether smsToken still applies.
	 */
	String lastFullPhone;

	MobileRegisterPresenter(MobileRegisterFragment fragment) {
		this.fragment = fragment;
		captchaData = null;
		captchaLoading = false;
		// The starting pattern is optional whitespace followed by eleven digits.
		// handleCountryResult replaces it with the picked country's value.
		phoneRegex = "\\s*[0-9]{11}";
		smsFromEmail = false;
		phoneEnabled = true;
		lastFullPhone = "";
		registering = false;
		smsSending = false;
		smsToken = null;
		captchaCallback = new CaptchaCallback2(this);
		registerDialogDismisser = new RegisterDialogDismisser(this);
		smsCallback = new SmsSendCallback(this);
		registerCallback = new RegisterCallback(this);
		smsDialogDismisser = new SmsDialogDismisser(this);
	}



	public void loadArguments(Bundle arguments) {
		try {
			// A missing key gives null, and a value of another type makes the cast throw, which is
			// caught. Either way callbackListener ends up null.
			callbackListener = (AuthResultHandler) arguments.getSerializable("qihoo_account_callback_listener");
		} catch (Exception e) {
			callbackListener = null;
		}

		headIconSize = arguments.getString("user_head_icon_size");
		if (TextUtils.isEmpty(headIconSize)) {
			// Defaults are icon size "s" and the listed user fields. SmsCaptchaVerifyCallback
			// sends both with the register request.
			headIconSize = "s";
		}

		userInfoFields = arguments.getString("user_info_fields");
		if (TextUtils.isEmpty(userInfoFields)) {
			userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
		}

		resultDispatcher = new AccountPrefsStore(this.fragment.getActivity());
		supportOverseaType = arguments.getBoolean("support_oversea_type", false);
		// The country code row is shown only when support_oversea_type is true; its default is
		// false.
		this.fragment.setCountryCodeVisible(supportOverseaType);

		// a non-zero low byte of add_email turns phoneEnabled off
		if ((arguments.getInt("add_email", 65280) & 0xff) != 0) {
			// With the default 65280 (0xFF00) the low byte is 0 and this line is skipped. A value
			// such as 0x01FF has low byte 0xFF and reaches it.
			phoneEnabled = false;
		}
		smsFromEmail = arguments.getBoolean("qihoo_account_register_sms_from_email", false);

	}

	public void handleCountryResult(int requestCode, int resultCode,
									Intent data) {
		if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
			// data must be non-null when the result is OK. The picked Country is stored and passed
			// to setCountryCode and to phoneRegex, so later validation uses the new pattern.
			Country country = (Country) data.getParcelableExtra("data");
			this.selectedCountry = country;
			this.fragment.setCountryCode(country.b());
			this.phoneRegex = country.c();
		}
	}

	void startSmsCountdown() {
		// Any observer from an earlier send is unregistered before a new one is registered, so
		// only one PhoneAutoFillCallback writes into the SMS field.
		VerifyCodeHelper.unregisterSmsObserver(this.fragment.getActivity(), loadingDialog);
		loadingDialog = VerifyCodeHelper.registerSmsObserver(
				this.fragment.getActivity(), new PhoneAutoFillCallback(this));

		// The captcha row is hidden after a successful send. SmsSendCallback also clears
		// captchaData just before this call, so the next send carries no captcha.
		fragment.captchaLayout.setVisibility(View.GONE);

		StatCounters.getInstance().successCount = System.currentTimeMillis();
		VerifyCodeHelper.startDefaultCountdown(this.fragment.sendSmsButton, fragment.smsSendTimeFormat, fragment.smsSendText);
	}

	final void requestCaptcha() {
		// Ignores taps while a captcha request is in flight; CaptchaCallback2 clears the flag on
		// either result.
		if (captchaLoading) {
			return;
		}

		captchaLoading = true;
		new CaptchaLoader(this.fragment.getActivity(), PassportConfig.getDefault(), captchaCallback).requestCaptcha();
	}


	void sendSmsCode() {
		KeyboardUtils2.hideKeyboard(this.fragment.getActivity());

		// The keyboard is hidden even when the request is then skipped.
		if (smsSending) {
			return;
		}

		String accountStr = fragment.phoneEditText.getText().toString().trim();
		if (!FieldValidator.isPhoneValid(this.fragment.getActivity(), accountStr, phoneRegex)) {
			return;
		}

		// Captcha text is read only when a captcha image was loaded; otherwise captcha and its
		// mime type both stay empty.
		String captcha = "";
		if (captchaData != null) {
			captcha = fragment.captchaEdit.getText().toString().trim();
		}

		String captchaMimeType = "";
		// The mime type is sent only together with non-empty captcha text.
		if (captchaData != null && !TextUtils.isEmpty(captcha)) {
			captchaMimeType = captchaData.mimeType;
		}

		if (captchaData != null && !CodeValidator.isCaptchaValid(this.fragment.getActivity(), captcha)) {
			return;
		}

		// Marks sending before the dialog appears. SmsSendCallback, or dismissing the dialog
		// through SmsDialogDismisser, clears the flag again.
		smsSending = true;
		smsLoading = ProgressDialogHelper.getInstance().showProgressDialog(this.fragment.getActivity(), 5, smsDialogDismisser);

		if (smsTask == null) {
			smsTask = new SmsCodeSenderBuilder(this.fragment.getActivity())
					.setConfig(PassportConfig.getDefault())
					.setCondition("2")
					.setSmsScene("2")
					.setListener(smsCallback)
					.build();
		}

		// For example, code "+86" with phone "12345678901" gives "+8612345678901". If that differs
		// from lastFullPhone, the old token is dropped.
		String fullPhone = fragment.getCountryCode() + accountStr;

		if (!fullPhone.equals(lastFullPhone)) {
			lastFullPhone = fullPhone;
			smsToken = null;
		}

		// When a token exists from an earlier send to the same number, the request uses it instead
		// of captcha data.
		if (smsToken != null) {
			smsTask.sendSmsCodeWithVt(fullPhone, smsToken);
		} else {
			smsTask.sendSmsCode(fullPhone, captchaMimeType, captcha);
		}
	}

	void submitRegister() {
		KeyboardUtils2.hideKeyboard(this.fragment.getActivity());

		if (registering) {
			return;
		} else if (!fragment.protocolCheckBox.isChecked()) {
			Toaster.getInstance().showToast(this.fragment.getActivity(), fragment.getString(StringResourceIds.qihoo_accounts_register_toast_check_protocol));
			return;
		}

		// countryCode and phoneNumber are kept on the presenter because SmsCaptchaVerifyCallback
		// and RegisterCallback read them after the network calls.
		countryCode = fragment.getCountryCode();
		phoneNumber = fragment.phoneEditText.getText().toString().trim();

		if (!FieldValidator.isPhoneValid(this.fragment.getActivity(), phoneNumber, this.phoneRegex)) {
			return;
		}

		// The captcha is validated only while its row is shown and an image has been loaded.
		if (fragment.captchaLayout.isShown()) {
			String captcha = "";
			if (captchaData != null) {
				captcha = fragment.captchaEdit.getText().toString().trim();
			}
			if (captchaData != null && !CodeValidator.isCaptchaValid(this.fragment.getActivity(), captcha)) {
				return;
			}
		}

		String smsCode = fragment.smsCodeEdit.getText().toString().trim();
		if (!CodeValidator.isSmsCodeValid(this.fragment.getActivity(), smsCode)) {
			return;
		}

		// Unlike the other fields, the password is not trimmed, so leading and trailing spaces are
		// part of it.
		String password = fragment.passwordEdit.getText().toString();
		if (!PasswordValidator.checkPassword(this.fragment.getActivity(), password)) {
			return;
		}

		// From here on, further submits are ignored until a callback, or dismissing the dialog
		// through RegisterDialogDismisser, clears the flag.
		registering = true;
		registerLoading = ProgressDialogHelper.getInstance().showProgressDialog(this.fragment.getActivity(), 2, registerDialogDismisser);


		ResultListener smsVerifyListener = new SmsCaptchaVerifyCallback(this);

		// The phone is checked without its country code; the full number is used only in the later
		// register call.
		new RegisterChecker(this.fragment.getActivity(), PassportConfig.getDefault(), smsVerifyListener)
				.check(fragment.phoneEditText.getText().toString().trim(), fragment.passwordEdit.getText().toString());
	}

	/**
	 * Builds the message for error 1106: the first string, then the phone in the theme's highlight
	 * color, then two closing strings. For example, "+861234" is colored over all 7 of its
	 * characters.
	 */
	CharSequence buildErrorMessage(String phone) {
		SpannableString highlightPhone = new SpannableString(phone);
		int theColor = ThemeUtils.getThemeColor(this.fragment.getActivity().getTheme(), AttrRes.QihooAccountThemeAttr_qihoo_accounts_has_registed_color);

		highlightPhone.setSpan(new ForegroundColorSpan(theColor), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder builder = new SpannableStringBuilder();

		builder.append(this.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_reg_mobile_message_default_first));
		builder.append(highlightPhone);
		builder.append(this.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_reg_message_default_last));
		builder.append(this.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_reg_message_prompt_last));

		return builder;
	}

	final void showCaptchaImage(CaptchaImage captchaImage) {
		// Storing the image marks a captcha as required, so sendSmsCode and submitRegister start
		// reading captcha text.
		this.captchaData = captchaImage;
		byte[] bitmapData = captchaImage.imageData;

		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
			option.inSampleSize = 1;

			Bitmap captchaBitmap = BitmapFactory.decodeByteArray(bitmapData,
					0, bitmapData.length, option);
			// Setting density 240 makes the bitmap scale as one drawn for a 240 dpi screen.
			captchaBitmap.setDensity(240);

			fragment.captchaLayout.setVisibility(View.VISIBLE);
			fragment.captchaImage.setImageBitmap(fragment.addCaptchaBorder(captchaBitmap));
			// The old captcha text is cleared because it belonged to the previous image.
			fragment.captchaEdit.setText("");
		} catch (Throwable t) {
		}
	}


}
