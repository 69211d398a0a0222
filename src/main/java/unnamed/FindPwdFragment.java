/*
 * Shows the reset-password page: a phone field with country code, an optional captcha, an SMS code
 * field, a new password field, and reset and alternative-route buttons. onCreate builds a
 * FindPwdController from the arguments merged with saved state, and onViewCreated binds the views
 * and listeners. onClick forwards most actions to the controller, which reads and writes this
 * fragment's view fields directly. Country selection and the web route open as child pages with
 * request codes 17 and 241, and their results return to the controller through onActivityResult.
 * onDestroy dismisses the controller's dialogs and stops the SMS observer and the countdown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.browser.ui.view.AcountEditText;

public class FindPwdFragment extends BaseLoginViewFragment implements View.OnClickListener, View.OnTouchListener {
    AcountEditText captchaEdit;
    View captchaDelButton;
    View captchaLayout;
    ImageView captchaImage;
    AcountEditText smsEdit;
    View smsDelButton;
    View smsLayout;
    /**
     * Countdown text built in onViewCreated: two resource strings around one %s placeholder.
     */
    String smsCountdownFormat;
    TextView sendSmsButton;
    /**
     * Send button label, passed to the countdown helper.
     */
    String smsSendText;
    View passwordLayout;
    AcountEditText passwordEdit;
    View passwordDelButton;
    ImageView passwordImage;
    Button resetButton;
    TextView otherWayButton;
    FindPwdController controller;
    /**
     * True shows the password as plain text.
     */
    boolean passwordVisible = false;
    View rootView;
    TextView titleView;
    View backButton;
    View rightButton;
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.view_fragment_find_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound here before any controller method that touches them runs.
        // phoneEditText, contentLayout, separatorView, arrowIcon, countryLayout and
        // countryCodeView are inherited fields.
        this.rootView = view;
        String webTitle;
        this.titleView = (TextView) this.rootView.findViewById(IdResources.qihoo_accounts_top_title);
        this.backButton = this.rootView.findViewById(IdResources.qihoo_accounts_top_back);
        this.backButton.setOnClickListener(this);
        this.rightButton = this.rootView.findViewById(IdResources.qihoo_accounts_top_right);
        this.rightButton.setOnClickListener(this);
        this.loadingView = this.rootView.findViewById(IdResources.qihoo_accounts_top_loading);
        webTitle = getString(StringResourceIds.qihoo_accounts_findpwd_by_mobile_reset);
        this.titleView.setText(webTitle);
        this.phoneEditText = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_phone_et);
        this.contentLayout = this.rootView.findViewById(IdResources.qihoo_accounts_phone_input_layout);
        // Each input row gets a touch listener, so a tap anywhere on the row focuses its field
        // (see onTouch).
        this.contentLayout.setOnTouchListener(this);
        this.separatorView = this.rootView.findViewById(IdResources.qihoo_accounts_phone_del);
        this.arrowIcon = (ImageView) this.rootView.findViewById(IdResources.qihoo_accounts_phone_label);
        this.countryLayout = this.rootView.findViewById(IdResources.country_code_layout);
        this.countryCodeView = (TextView) this.rootView.findViewById(IdResources.qihoo_accounts_country_code);
        this.countryLayout.setOnClickListener(this);
        EditTextHelper.setupClearButton(getActivity(), this.phoneEditText, this.separatorView);
        // Accepts digits only, with no sign and no decimal point.
        this.phoneEditText.setKeyListener(new DigitsKeyListener(false, false));
        this.captchaEdit = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_captcha);
        this.captchaLayout = this.rootView.findViewById(IdResources.qihoo_accounts_layout_captcha);
        this.captchaLayout.setOnTouchListener(this);
        this.captchaDelButton = this.rootView.findViewById(IdResources.qihoo_accounts_captcha_del);
        EditTextHelper.setupClearButton(getActivity(), this.captchaEdit, this.captchaDelButton);
        this.captchaImage = (ImageView) this.rootView.findViewById(IdResources.qihoo_accounts_captcha_img);
        this.captchaImage.setOnClickListener(this);
        this.smsEdit = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_sms_code);
        this.smsLayout = this.rootView.findViewById(IdResources.qihoo_accounts_sms_code_input_layout);
        this.smsLayout.setOnTouchListener(this);
        this.smsDelButton = this.rootView.findViewById(IdResources.qihoo_accounts_sms_del);
        EditTextHelper.setupClearButton(getActivity(), this.smsEdit, this.smsDelButton);
        this.sendSmsButton = (TextView) this.rootView.findViewById(IdResources.qihoo_accounts_send_sms_code);
        this.sendSmsButton.setOnClickListener(this);
        // The format is the first string, then %s, then the last string, which leaves one
        // placeholder for the countdown value.
        this.smsCountdownFormat = new StringBuilder(String.valueOf(getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_first))).append("%s").append(getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_last)).toString();
        this.smsSendText = getString(StringResourceIds.qihoo_accounts_sms_code_send);
        this.passwordEdit = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_password);
        this.passwordLayout = this.rootView.findViewById(IdResources.qihoo_accounts_layout_password);
        this.passwordLayout.setOnTouchListener(this);
        this.passwordEdit.setHint(getString(StringResourceIds.qihoo_accounts_findpwd_by_mobile_hint));
        this.passwordDelButton = this.rootView.findViewById(IdResources.qihoo_accounts_password_del);
        this.passwordImage = (ImageView) this.rootView.findViewById(IdResources.qihoo_accounts_password_img);
        // The page starts with the password visible; updatePasswordVisibility applies the matching
        // transformation and icon.
        this.passwordVisible = true;
        updatePasswordVisibility();
        EditTextHelper.setupClearButton(getActivity(), this.passwordEdit, this.passwordDelButton);
        this.passwordImage.setOnClickListener(this);
        this.resetButton = (Button) this.rootView.findViewById(IdResources.reset_pwd_btn);
        this.resetButton.setOnClickListener(this);
        this.otherWayButton = (TextView) this.rootView.findViewById(IdResources.other_way_btn);
        this.otherWayButton.setOnClickListener(this);
        // Passes the four rows and their fields together with ResetButtonTrigger, which clicks the
        // reset button whenever it is invoked.
        EditTextHelper.bindEnterKeys(getActivity(), new ResetButtonTrigger(this), 0, new View[]{this.contentLayout, this.captchaLayout, this.smsLayout, this.passwordLayout}, new EditText[]{this.phoneEditText, this.captchaEdit, this.smsEdit, this.passwordEdit});
    }

    /**
     * Switches between plain and masked text and the matching eye icon. It then puts the cursor
     * back at the end, because replacing the transformation method moves it.
     */
    void updatePasswordVisibility() {
        if (this.passwordVisible) {
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.passwordImage.setImageResource(DrawableRes.qihoo_accounts_password_show);
        } else {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.passwordImage.setImageResource(DrawableRes.qihoo_accounts_password_hide);
        }
        this.passwordEdit.setSelection(this.passwordEdit.getText().toString().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is merged over the arguments, so saved values win for equal keys, and the
        // merge writes into the fragment's own arguments Bundle.
        Bundle args = getArguments();
        if (savedInstanceState != null) {
            args.putAll(savedInstanceState);
        }
        // The controller is created here, so it exists before onViewCreated and before any click.
        this.controller = new FindPwdController(this);
        this.controller.restoreArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result; the controller filters by request code and result code.
        this.controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view.
        int i = v.getId();
        Bundle urlArgs;
        Bundle webArgs;
        if (i == IdResources.qihoo_accounts_top_back) {
            // ClickThrottle drops rapid repeat taps on the back and close buttons.
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(getActivity(), this.rootView);
                getActivity().onBackPressed();
            }
        } else if (i == IdResources.qihoo_accounts_top_right) {
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(getActivity(), this.rootView);
                ((AccountActivity) getActivity()).closeWithAnimation(-1, null);
            }
        } else if (i == IdResources.qihoo_accounts_captcha_img) {
            this.controller.requestCaptcha();
        } else if (i == IdResources.qihoo_accounts_send_sms_code) {
            this.controller.sendSmsCodeClick();
        } else if (i == IdResources.qihoo_accounts_password_img) {
            boolean z2;
            // Flips the visibility flag and reapplies it.
            if (!this.passwordVisible) {
                z2 = true;
            } else {
                z2 = false;
            }
            this.passwordVisible = z2;
            updatePasswordVisibility();
        } else if (i == IdResources.reset_pwd_btn) {
            this.controller.resetPassword();
        } else if (i == IdResources.other_way_btn) {
            // Copies the page arguments, adds the web page title and address, and opens the web
            // page with request code 241. The controller ignores that code when it comes with
            // result code 1.
            webArgs = new Bundle(getArguments());
            urlArgs = WebArguments.create(getString(StringResourceIds.qihoo_accounts_webview_findpwd), "https://account.example/findpwdwap?client=app&appJumpNotify=1&isShowSuccess=1");
            webArgs.putAll(urlArgs);
            super.showFragment(WebViewFragment.class, webArgs, 241, false);
        } else if (i == IdResources.country_code_layout) {
            // Request code 17 is the one for which FindPwdController.onActivityResult reads the
            // chosen country.
            super.showFragment(CountrySelectFragment.class, getArguments(), 17, false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Actions 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL, so the field is focused and
        // the keyboard opens when a touch on its row ends. Touches on the four rows are consumed
        // by returning true.
        boolean res = true;
        if (view.getId() == IdResources.qihoo_accounts_sms_code_input_layout) {
            if (event.getAction() == 1 || event.getAction() == 3) {
                EditTextHelper.focusView(this.smsEdit);
                KeyboardUtils2.showKeyboard(getActivity(), this.smsEdit);
            }
        } else if (view.getId() == IdResources.qihoo_accounts_layout_captcha) {
            if (event.getAction() == 1 || event.getAction() == 3) {
                EditTextHelper.focusView(this.captchaEdit);
                KeyboardUtils2.showKeyboard(getActivity(), this.captchaEdit);
            }
        } else if (view.getId() == IdResources.qihoo_accounts_phone_input_layout) {
            if (event.getAction() == 1 || event.getAction() == 3) {
                EditTextHelper.focusView(this.phoneEditText);
                KeyboardUtils2.showKeyboard(getActivity(), this.phoneEditText);
            }
        } else if (view.getId() != IdResources.qihoo_accounts_layout_password) {
            res = false;
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            EditTextHelper.focusView(this.passwordEdit);
            KeyboardUtils2.showKeyboard(getActivity(), this.passwordEdit);
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs that may still be showing, and stops the SMS observer and the
        // countdown so that neither outlives the page.
        DialogUtils.dismissDialog(this.controller.smsDialog);
        DialogUtils.dismissDialog(this.controller.resetDialog);
        DialogUtils.dismissDialog(this.controller.checkDialog);
        VerifyCodeHelper.unregisterSmsObserver(getActivity(), this.controller.pendingTask);
        VerifyCodeHelper.cancelCountdown();
    }
}
