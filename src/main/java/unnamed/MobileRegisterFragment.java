/*
 * Builds the phone registration screen: it inflates the layout, wires each input row, button and
 * link, and hands all network work to the MobileRegisterPresenter created in onCreate. The
 * presenter and the small callback classes read and write this fragment's package-private views
 * directly: phone, captcha, SMS code, password and the protocol checkbox. By the fragment
 * lifecycle, onCreate runs before the view is created, so presenter is set before onClick, onTouch
 * or onDestroy can use it. Country selection is started with request code 17, and its result comes
 * back through onActivityResult to the presenter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.browser.ui.view.AcountEditText;

public class MobileRegisterFragment extends BaseLoginViewFragment implements View.OnClickListener, View.OnTouchListener {
	ImageView titleBackground;
	View topBackButton;
	View topRightButton;
	TextView topTitle;

	FrameLayout specialTitleLayout;
	TextView specialTitle;
	TextView specialSubTitle;
	View topLoadingView;

	View rootView;
	View blankView;

	AcountEditText captchaEdit;
	View captchaClearButton;
	ImageView captchaImage;
	View captchaLayout;
	TextView sendSmsButton;

	TextView loginButton;
	Button registerButton;

	CheckBox protocolCheckBox;
	TextView protocolText;
	View protocolLayout;

	AcountEditText passwordEdit;
	View passwordClearButton;
	View passwordLayout;
	ImageView passwordToggleIcon;
	/**
	 * Starts false, but onViewCreated sets it to true, so the password is readable when the page
	 * first opens.
	 */
	boolean passwordVisible = false;

	AcountEditText smsCodeEdit;
	View smsClearButton;
	View smsCodeLayout;

	/**
	 * 输入短信内容的时候倒计时显示模版
	 */
	String smsSendTimeFormat;
	/**
	 * 没有输入短信内容，或者短信发送没有启动的时候倒计时显示内容
	 */
	String smsSendText;

	/**
	 * Created in onCreate and read again in onDestroy to close its dialogs, observer and
	 * countdown.
	 */
	MobileRegisterPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflator.inflate(LayoutResources.view_fragment_mobile_register, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		rootView = view;

		// Each view is found under rootView. The presenter and helper classes read these fields
		// later, so all lookups must finish before any of them run.
		topTitle = (TextView) rootView.findViewById(IdResources.qihoo_accounts_top_title);

		topBackButton = rootView.findViewById(IdResources.qihoo_accounts_top_back);
		topBackButton.setOnClickListener(this);

		topRightButton = rootView.findViewById(IdResources.qihoo_accounts_top_right);

		specialTitleLayout = (FrameLayout) rootView.findViewById(IdResources.special_title_layout);
		specialTitle = (TextView) rootView.findViewById(IdResources.qihoo_accounts_special_title);
		specialSubTitle = (TextView) rootView.findViewById(IdResources.qihoo_accounts_special_sub_title);
		blankView = rootView.findViewById(IdResources.blank_raw);
		titleBackground = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_special_title_background);

		// 设置标题
		String defaultTitle = this.getString(StringResourceIds.qihoo_accounts_register_phone);
		String title = defaultTitle;
		// Arguments may be missing. In that case, or when the custom title is empty, the default
		// phone-registration title is kept.
		if (getArguments() != null) {
			String titleCustom = getArguments().getString("qihoo_account_mobile_register_page_title");
			if (!TextUtils.isEmpty(titleCustom)) {
				title = titleCustom;
			}
		}
		specialTitle.setText(title);
		// The plain top title is blanked, so the heading appears only in the special title area.
		topTitle.setText("");

		topLoadingView = rootView.findViewById(IdResources.qihoo_accounts_top_loading);

		topRightButton.setOnClickListener(this);

		// These fields are not declared in this class, so they come from BaseLoginViewFragment, as
		// do getCountryCode, setCountryCode and addCaptchaBorder, which the presenter calls.
		phoneEditText = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_phone_et);
		contentLayout = rootView.findViewById(IdResources.qihoo_accounts_phone_input_layout);
		// Each row sends touches to onTouch, which focuses that row's field and opens the
		// keyboard.
		contentLayout.setOnTouchListener(this);
		separatorView = rootView.findViewById(IdResources.qihoo_accounts_phone_del);
		arrowIcon = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_phone_label);

		countryLayout = rootView.findViewById(IdResources.country_code_layout);
		countryCodeView = (TextView) rootView.findViewById(IdResources.qihoo_accounts_country_code);
		countryLayout.setOnClickListener(this);

		// Each input is given its clear button through EditTextHelper.setupClearButton. For the
		// phone field, that button is separatorView.
		EditTextHelper.setupClearButton(this.getActivity(), phoneEditText, separatorView);
		// DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign and no
		// decimal point.
		phoneEditText.setKeyListener(new DigitsKeyListener(false, false));


		captchaEdit = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_captcha);
		captchaLayout = rootView.findViewById(IdResources.qihoo_accounts_layout_captcha);
		captchaLayout.setOnTouchListener(this);
		captchaClearButton = rootView.findViewById(IdResources.qihoo_accounts_captcha_del);
		EditTextHelper.setupClearButton(this.getActivity(), captchaEdit, captchaClearButton);

		captchaImage = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_captcha_img);
		captchaImage.setOnClickListener(this);

		smsCodeEdit = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_sms_code);
		smsCodeLayout = rootView.findViewById(IdResources.qihoo_accounts_sms_code_input_layout);
		smsCodeLayout.setOnTouchListener(this);
		smsClearButton = rootView.findViewById(IdResources.qihoo_accounts_sms_del);
		EditTextHelper.setupClearButton(this.getActivity(), smsCodeEdit, smsClearButton);

		sendSmsButton = (TextView) rootView.findViewById(IdResources.qihoo_accounts_send_sms_code);
		sendSmsButton.setOnClickListener(this);
		// Joins the two resource strings around a %s placeholder. The result is handed, with
		// smsSendText, to VerifyCodeHelper.startDefaultCountdown in the presenter.
		smsSendTimeFormat = getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_first) + "%s" + getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_last);
		smsSendText = getString(StringResourceIds.qihoo_accounts_sms_code_send);

		passwordEdit = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_password);
		passwordLayout = rootView.findViewById(IdResources.qihoo_accounts_layout_password);
		passwordLayout.setOnTouchListener(this);
		passwordEdit.setHint(getString(StringResourceIds.qihoo_accounts_findpwd_by_mobile_hint));
		passwordClearButton = rootView.findViewById(IdResources.qihoo_accounts_password_del);
		passwordToggleIcon = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_password_img);
		// Set to true before updatePasswordVisibility, so the field starts in plain text with the
		// show icon. Later, only the toggle icon in onClick flips it.
		passwordVisible = true;
		updatePasswordVisibility();
		EditTextHelper.setupClearButton(this.getActivity(), passwordEdit, passwordClearButton);
		passwordToggleIcon.setOnClickListener(this);

		registerButton = (Button) rootView.findViewById(IdResources.register_btn);
		registerButton.setOnClickListener(this);
		loginButton = (TextView) rootView.findViewById(IdResources.account_login_btn);
		loginButton.setOnClickListener(this);


		protocolCheckBox = (CheckBox) rootView.findViewById(IdResources.protocol_checkbox);
		// The checkbox carries no label of its own; protocolText beside it holds the wording. It
		// starts unchecked, so submitRegister stops with a toast until the user ticks it.
		protocolCheckBox.setText(null);
		protocolCheckBox.setChecked(false);
		protocolCheckBox.setClickable(true);
		protocolLayout = rootView.findViewById(IdResources.protocol_layout);
		protocolText = (TextView) rootView.findViewById(IdResources.protocol_content);
		// LinkMovementMethod lets the ClickableSpans set below receive taps. The transparent
		// highlight color keeps a tapped link from being shaded.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		int transparentColor = rootView.getResources().getColor(android.R.color.transparent);
		protocolText.setHighlightColor(transparentColor);

		String register = getResources().getString(StringResourceIds.qihoo_accounts_register_license);
		SpannableString ss = new SpannableString(register);

		final int mainColor = ThemeUtils.getThemeColor(getActivity().getTheme(),
				AttrRes.QihooAccountThemeAttr_qihoo_accounts_main);

		// Characters 5 to 13 open the agreement page and 15 to the end open the privacy page, both
		// in the theme's main color; index 14 stays unlinked. setSpan throws if the resource
		// string is shorter than 15 characters, and changing its wording means changing these
		// offsets.
		ss.setSpan(new RegisterLicenseSpan(this, mainColor), 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new PrivacyLicenseSpan(this, mainColor), 15, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		int btnHeight = DisplayUtils2.dpToPx(getActivity(), 14);
		protocolText.setPadding(0, btnHeight, 0, btnHeight);
		ProtocolToggleSpan checkBoxSpan = new ProtocolToggleSpan(this);
		// Characters 0 to 4 toggle the checkbox through ProtocolToggleSpan, so tapping the leading
		// words acts like tapping the box.
		ss.setSpan(checkBoxSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(ss);

		// Rows and fields are passed in matching order: phone, captcha, SMS code, password.
		// RegisterClickAction clicks registerButton when EditTextHelper invokes it.
		EditTextHelper.bindEnterKeys(this.getActivity(), new RegisterClickAction(this),
				0,
				new View[] {
						contentLayout,
						captchaLayout,
						smsCodeLayout,
						passwordLayout, },

				new EditText[] {
						phoneEditText,
						captchaEdit,
						smsCodeEdit,
						passwordEdit });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state is merged into the arguments Bundle itself, so restored values replace
		// same-named arguments before loadArguments reads them. getArguments() must be non-null
		// whenever savedInstanceState is present, or putAll would throw.
		Bundle argumentBundle = getArguments();
		if (savedInstanceState != null) {
			argumentBundle.putAll(savedInstanceState);
		}

		presenter = new MobileRegisterPresenter(this);
		presenter.loadArguments(argumentBundle);
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded; the presenter acts only on request code 17 with RESULT_OK,
		// the code used by the country row below.
		presenter.handleCountryResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The top-right button, the back button and the login link are throttled by
		// ClickThrottle.isFastClick. Captcha, SMS, password-toggle, register and country taps are
		// not throttled here; requestCaptcha, sendSmsCode and submitRegister ignore repeats
		// through captchaLoading, smsSending and registering.
		if (id == IdResources.qihoo_accounts_top_right) {
			if (ClickThrottle.isFastClick()) {
				return;
			}
			// The keyboard is hidden before closeWithAnimation is called with -1 and no data.
			KeyboardUtils2.hideKeyboard(getActivity(), rootView);
			((AccountActivity) getActivity()).closeWithAnimation(-1, null);
		} else if (id == IdResources.qihoo_accounts_top_back) {
			if (ClickThrottle.isFastClick()) {
				return;
			}
			KeyboardUtils2.hideKeyboard(getActivity(), rootView);
			// Back is handed to the activity's own back handling after the keyboard is hidden.
			this.getActivity().onBackPressed();
		} else if (id == IdResources.qihoo_accounts_captcha_img) {
			presenter.requestCaptcha();
		} else if (id == IdResources.qihoo_accounts_send_sms_code) {
			presenter.sendSmsCode();
		} else if (id == IdResources.account_login_btn) {
			if (ClickThrottle.isFastClick()) {
				return;
			}
			// Copies the arguments and sets the auto-login flag to false, the opposite of
			// AutoLoginDialogListener, which sets it to true.
			Bundle bundle = new Bundle(getArguments());
			bundle.putBoolean("_quc_subpage_auto_login", false);
			super.showFragment(QihooAccountLoginFragment.class, bundle,
					Integer.MIN_VALUE, false);
		} else if (id == IdResources.qihoo_accounts_password_img) {
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
		} else if (id == IdResources.register_btn) {
			presenter.submitRegister();
		} else if (id == IdResources.country_code_layout) {
			// Request code 17 is the one handleCountryResult matches, so the picked country
			// returns to the presenter.
			super.showFragment(CountrySelectFragment.class, getArguments(), 17, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes every dialog the presenter may hold, unregisters its SMS observer and cancels the
		// countdown, so none of them outlives the fragment.
		DialogUtils.dismissDialog(presenter.smsLoading);
		DialogUtils.dismissDialog(presenter.registerLoading);
		VerifyCodeHelper.unregisterSmsObserver(this.getActivity(), presenter.loadingDialog);
		VerifyCodeHelper.cancelCountdown();
		DialogUtils.dismissDialog(presenter.autoLoginDialog);

	}

	void updatePasswordVisibility() {
		if (passwordVisible) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordToggleIcon.setImageResource(DrawableRes.qihoo_accounts_password_show);
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordToggleIcon.setImageResource(DrawableRes.qihoo_accounts_password_hide);
		}
		// Puts the cursor after the last character in both modes; for example, an 8-character
		// password gets the cursor at 8.
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();

		// Each of the four rows focuses its field and shows the keyboard on ACTION_UP or
		// ACTION_CANCEL. Returning true consumes every event for those rows; any other view gets
		// false.
		if (id == IdResources.qihoo_accounts_sms_code_input_layout) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(smsCodeEdit);
				KeyboardUtils2.showKeyboard(getActivity(), smsCodeEdit);
			}
		} else if (id == IdResources.qihoo_accounts_layout_captcha) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(captchaEdit);
				KeyboardUtils2.showKeyboard(getActivity(), captchaEdit);
			}
		} else if (id == IdResources.qihoo_accounts_phone_input_layout) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(phoneEditText);
				KeyboardUtils2.showKeyboard(getActivity(), phoneEditText);
			}
		} else if (id == IdResources.qihoo_accounts_layout_password) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(passwordEdit);
				KeyboardUtils2.showKeyboard(getActivity(), passwordEdit);
			}
		} else {
			return false;
		}
		return true;
	}

}
