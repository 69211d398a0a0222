/*
 * Hosts the account and password login screen. onCreate merges saved state into the arguments and
 * builds LoginController2, whose restoreState fills the fields and may start a login.
 * onViewCreated binds the views, picks the account hint and styles the register link. onClick and
 * onTouch send user actions to navigation, the controller or field focus. onDestroy dismisses the
 * controller's dialogs and releases it. The controller and the small listener classes read and
 * write the view fields here directly.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.browser.ui.view.AcountEditText;
import com.qihoo360.accounts.ui.widget.QAccountEditText;

/**
 * Acts as the click listener for its own buttons and as the touch listener for the three input
 * layouts.
 */
public class QihooAccountLoginFragment extends BaseLoginViewFragment implements View.OnClickListener, View.OnTouchListener {
	RelativeLayout topTitleLayout;
	TextView topTitle, specialTitle, specialSubTitle;
	View backButton, rightButton;
	View loadingView;
	FrameLayout specialTitleLayout;
	ImageView titleBackground;
	View blankView;

	LoginController2 loginController;
	/**
	 * Released in onDestroy only when it is non-null.
	 */
	CancelableLoginDialog pendingTask;

	QAccountEditText accountInput;
	/**
	 * Read in onViewCreated from the same store in which LoginController2.onResult saves
	 * "default_360".
	 */
	String lastAccountType;

	AcountEditText accountEditText;
	View accountInputLayout, accountDeleteButton;

	AcountEditText captchaEditText;
	View captchaLayout, captchaDeleteButton;
	ImageView captchaImage;

	AcountEditText passwordEditText;
	View passwordLayout, passwordDeleteButton;
	ImageView passwordToggleImage;
	View loginButton;
	/**
	 * Starts false, so the password is masked when the view is first bound.
	 */
	boolean passwordVisible = false;
	TextView registerLink;
	View rootView;
	String[] thirdPartyLoginTypes = new String[] { "weixin", "qq", "Sina" };
	LayoutInflater layoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		View view = inflater.inflate(LayoutResources.view_fragment_qihoo_account_login_view, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View paramView, Bundle paramBundle) {
		rootView = paramView;
		topTitleLayout = (RelativeLayout) paramView.findViewById(IdResources.qihoo_accounts_top_title_layout);
		topTitle = (TextView) paramView.findViewById(IdResources.qihoo_accounts_top_title);
		backButton = paramView.findViewById(IdResources.qihoo_accounts_top_back);
		backButton.setOnClickListener(this);
		rightButton = paramView.findViewById(IdResources.qihoo_accounts_top_right);
		specialTitleLayout = (FrameLayout) rootView.findViewById(IdResources.special_title_layout);
		specialTitle = (TextView) rootView.findViewById(IdResources.qihoo_accounts_special_title);
		specialSubTitle = (TextView) rootView.findViewById(IdResources.qihoo_accounts_special_sub_title);
		blankView = rootView.findViewById(IdResources.blank_raw);
		titleBackground = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_special_title_background);
		String loginTitleStr = getString(StringResourceIds.qihoo_accounts_login_top_title);
		// A non-empty title from the arguments replaces the default title string.
		if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("qihoo_accounts_account_login_title"))) {
			loginTitleStr = getArguments().getString("qihoo_accounts_account_login_title");
		}
		specialTitle.setText(loginTitleStr);
		// The top bar title is cleared; the title text appears only in the special title view.
		topTitle.setText("");
		loadingView = rootView.findViewById(IdResources.qihoo_accounts_top_loading);

		rightButton.setOnClickListener(this);
		rootView.setOnClickListener(new HideKeyboardClickListener(this));
		accountInput = (QAccountEditText) rootView.findViewById(IdResources.qihoo_accounts_zhang_hao);
		View textLayout = rootView.findViewById(IdResources.qihoo_accounts_text_layout);
		// Drop-down sizing waits for a pre-draw pass, because the layout's width is still 0 at
		// this point.
		textLayout.getViewTreeObserver().addOnPreDrawListener(new DropDownWidthListener(this, textLayout));
		// The "|" must be escaped because split takes a regex; a resource value "a|b" gives ["a",
		// "b"].
		String[] comps = getString(StringResourceIds.qihoo_accounts_login_comp).split("\\|");
		String title = specialTitle.getText().toString();
		boolean isMember = false;
		// If the title contains any of the pieces, the general account hint is used; otherwise the
		// 360 account hint is used.
		for (String c : comps) {
			if (title.contains(c)) {
				isMember = true;
				break;
			}
		}
		if (isMember) {
			accountInput.setHintText(StringResourceIds.qihoo_accounts_login_account_hint);
		} else {
			accountInput.setHintText(StringResourceIds.qihoo_accounts_login_account_360_hint);
		}
		accountInput.setLoginStatBoolean(true);
		rootView.findViewById(IdResources.qihoo_accounts_sms_login).setOnClickListener(this);
		rootView.findViewById(IdResources.qihoo_accounts_forget_pwd).setOnClickListener(this);

		accountInputLayout = rootView.findViewById(IdResources.qihoo_accounts_input_view_layout);
		accountEditText = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_auto_complete_input);
		// Touches on the layout, not only on the field inside it, focus the field through onTouch.
		accountInputLayout.setOnTouchListener(this);
		accountDeleteButton = rootView.findViewById(IdResources.qihoo_accounts_auto_complete_delete);
		EditTextHelper.setupClearButton(getActivity(), accountEditText, accountDeleteButton);

		captchaEditText = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_captcha);
		captchaLayout = rootView.findViewById(IdResources.qihoo_accounts_layout_captcha);
		captchaLayout.setOnTouchListener(this);
		captchaDeleteButton = rootView.findViewById(IdResources.qihoo_accounts_captcha_del);
		EditTextHelper.setupClearButton(getActivity(), captchaEditText, captchaDeleteButton);
		captchaImage = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_captcha_img);
		captchaImage.setOnClickListener(this);

		passwordEditText = (AcountEditText) rootView.findViewById(IdResources.qihoo_accounts_password);
		passwordLayout = rootView.findViewById(IdResources.qihoo_accounts_layout_password);
		passwordLayout.setOnTouchListener(this);
		passwordDeleteButton = rootView.findViewById(IdResources.qihoo_accounts_password_del);
		passwordToggleImage = (ImageView) rootView.findViewById(IdResources.qihoo_accounts_password_img);
		// This call comes only after both password views are found, because it uses both of them.
		updatePasswordVisibility();
		EditTextHelper.setupClearButton(getActivity(), passwordEditText, passwordDeleteButton);
		passwordToggleImage.setOnClickListener(this);
		lastAccountType = (String) new StringPrefsStore(getActivity()).load();

		registerLink = (TextView) rootView.findViewById(IdResources.qihoo_accounts_register_link);
		// Only the first part of the register link takes the theme color; the second part is
		// appended with the default text color.
		SpannableString registerLinkFirstSs = new SpannableString(getString(StringResourceIds.qihoo_accounts_register_link_first));
		int registerThemeColor = ThemeUtils.getThemeColor(getActivity().getTheme(),
				AttrRes.QihooAccountThemeAttr_qihoo_accounts_register_label_color);
		registerLinkFirstSs.setSpan(new ForegroundColorSpan(registerThemeColor), 0, registerLinkFirstSs.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableStringBuilder ssb = new SpannableStringBuilder(registerLinkFirstSs);

		ssb.append(getString(StringResourceIds.qihoo_accounts_register_link_end));
		registerLink.setText(ssb);
		registerLink.setOnClickListener(this);

		loginButton = rootView.findViewById(IdResources.login_btn);
		loginButton.setOnClickListener(this);
		// The enter key on any of the three fields goes through LoginButtonCallback to a tap on
		// the login button.
		EditTextHelper.bindEnterKeys(getActivity(), new LoginButtonCallback(this), 0, new View[] {
				accountInputLayout, passwordLayout, captchaLayout }, new EditText[] { accountEditText, passwordEditText,
				captchaEditText });

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// putAll writes into the arguments bundle itself, so saved keys override the original
		// ones. Later getArguments calls, such as those passed to showFragment, also see the saved
		// keys.
		Bundle data = getArguments();
		if (savedInstanceState != null) {
			data.putAll(savedInstanceState);
		}
		// The fragment is passed twice: once as the owner of the views the controller uses, and
		// once as the base view fragment for BaseLoginController.
		loginController = new LoginController2(this, this);
		loginController.restoreState(data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both dialogs are dismissed before release, so none is left attached to a destroyed
		// fragment.
		DialogUtils.dismissDialog(loginController.dialog);
		DialogUtils.dismissDialog(loginController.loadingDialog);
		loginController.release();
		if (pendingTask != null) {
			pendingTask.release();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdResources.qihoo_accounts_top_back) {
			// Navigation clicks are ignored while ClickThrottle reports a fast repeat. The toggle,
			// captcha and login branches have no such check; login relies on the loading flag and
			// captcha on captchaLoading.
			if (!ClickThrottle.isFastClick()) {
				getActivity().onBackPressed();
			}
		} else if (v.getId() == IdResources.qihoo_accounts_top_right) {
			if (!ClickThrottle.isFastClick()) {
				((AccountActivity) getActivity()).closeWithAnimation(-1, null);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_sms_login) {
			if (!ClickThrottle.isFastClick()) {
				super.showFragment(SmsPhoneLoginFragment.class, getArguments(), Integer.MIN_VALUE, false);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_forget_pwd) {
			if (!ClickThrottle.isFastClick()) {
				super.showFragment(FindPwdFragment.class, getArguments(), Integer.MIN_VALUE, false);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_password_img) {
			// The toggle switches state on every tap and reapplies the transformation at once.
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
		} else if (v.getId() == IdResources.qihoo_accounts_register_link) {
			if (!ClickThrottle.isFastClick()) {
				super.showFragment(MobileRegisterFragment.class, getArguments(), Integer.MIN_VALUE, false);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_captcha_img) {
			loginController.startCaptchaRequest();
		} else if (v.getId() == IdResources.login_btn) {
			loginController.doLogin();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for every event on the three layouts, so they take the whole gesture; focus
		// and the keyboard change only on up or cancel.
		boolean consumed = true;
		if (v.getId() == IdResources.qihoo_accounts_input_view_layout) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(accountEditText);
				KeyboardUtils2.showKeyboard(getActivity(), accountEditText);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_layout_captcha) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(captchaEditText);
				KeyboardUtils2.showKeyboard(getActivity(), captchaEditText);
			}
		} else if (v.getId() == IdResources.qihoo_accounts_layout_password) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				EditTextHelper.focusView(passwordEditText);
				KeyboardUtils2.showKeyboard(getActivity(), passwordEditText);
			}
		} else {
			// Touches on any other view are left to default handling.
			consumed = false;
		}
		return consumed;
	}

	void updatePasswordVisibility() {
		if (passwordVisible) {
			// HideReturnsTransformationMethod shows the text in plain form, while
			// PasswordTransformationMethod masks it.
			passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordToggleImage.setImageResource(DrawableRes.qihoo_accounts_password_show);
		} else {
			passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordToggleImage.setImageResource(DrawableRes.qihoo_accounts_password_hide);
		}
		// 手动把光标移到末尾
		passwordEditText.setSelection(passwordEditText.getText().toString().length());
	}
}
