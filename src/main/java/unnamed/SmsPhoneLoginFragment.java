/*
 * Login page where the user enters a phone number, an optional captcha and an SMS code.
 * onViewCreated binds the views and wires clicks, touches and the keyboard done action.
 * onActivityCreated then builds the SmsLoginPresenter, which does the validation and network work
 * and writes back into the views this class exposes as fields. Clicks go to the presenter or open
 * other pages, and results from those pages return through onActivityResult to the presenter.
 * onDestroyView closes the presenter's dialogs, its SMS observer and the countdown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.browser.ui.view.AcountEditText;

public class SmsPhoneLoginFragment extends BaseLoginViewFragment implements View.OnClickListener, View.OnTouchListener {
    View rootView;

    RelativeLayout topTitleLayout;
    FrameLayout specialTitleLayout;

    TextView topTitle;
    TextView specialTitle;
    TextView specialSubTitle;

    ImageView titleBackground;

    View blankView;
    View topBackView;
    View topRightView;
    View topLoadingView;

    /**
     * Package-visible so that the presenter and the listeners can read and fill these fields
     * directly.
     */
    AcountEditText captchaEdit;
    AcountEditText smsCodeEdit;

    /**
     * Hidden until a captcha image arrives, and hidden again after a successful send.
     */
    View captchaLayout;
    View smsCodeLayout;

    View captchaDelView;
    View smsCodeDelView;

    Button loginButton;
    TextView accountLoginButton;
    ImageView captchaImage;

    TextView protocolText;
    CheckBox protocolCheckBox;
    View protocolLayout;

    /**
     * Countdown format with one %s, built from two strings in onViewCreated; smsSendText is the
     * send label.
     */
    String smsSendTimeFormat;
    String smsSendText;
    TextView sendSmsCodeView;

    boolean initialized = false;
    boolean resumed = false;

    String lastAccount;

    SmsLoginPresenter presenter;
    CancelableLoginDialog pendingTask;

    LayoutInflater layoutInflater;

    String[] loginTypes = new String[] {
            "weixin", "qq", "Sina",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        return inflater.inflate(LayoutResources.view_fragment_sms_phone_login_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        topTitleLayout = (RelativeLayout) view.findViewById(IdResources.qihoo_accounts_top_title_layout);
        topTitle = (TextView) view.findViewById(IdResources.qihoo_accounts_top_title);
        topBackView = view.findViewById(IdResources.qihoo_accounts_top_back);
        // This page hides its back button; the right button closes the whole activity.
        topBackView.setVisibility(View.GONE);

        topRightView = view.findViewById(IdResources.qihoo_accounts_top_right);

        specialTitleLayout = (FrameLayout) view.findViewById(IdResources.special_title_layout);
        specialTitle = (TextView) view.findViewById(IdResources.qihoo_accounts_special_title);
        specialSubTitle = (TextView) view.findViewById(IdResources.qihoo_accounts_special_sub_title);

        blankView = view.findViewById(IdResources.blank_raw);

        titleBackground = (ImageView) view.findViewById(IdResources.qihoo_accounts_special_title_background);

        // A non-empty title argument replaces the default title; the top bar title stays blank.
        String title = getString(StringResourceIds.qihoo_accounts_sms_verify_login);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String titleArg = arguments.getString("qihoo_account_phone_login_page_title");
            if (!TextUtils.isEmpty(titleArg)) {
                title = titleArg;
            }
        }
        specialTitle.setText(title);
        topTitle.setText("");

        topLoadingView = view.findViewById(IdResources.qihoo_accounts_top_loading);

        topRightView.setOnClickListener(this);
        // These fields belong to the base fragment and are filled here.
        phoneEditText = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_phone_et);
        contentLayout = this.rootView.findViewById(IdResources.qihoo_accounts_phone_input_layout);
        contentLayout.setOnTouchListener(this);
        separatorView = this.rootView.findViewById(IdResources.qihoo_accounts_phone_del);
        arrowIcon = (ImageView) this.rootView.findViewById(IdResources.qihoo_accounts_phone_label);
        countryLayout = this.rootView.findViewById(IdResources.country_code_layout);
        countryCodeView = (TextView) this.rootView.findViewById(IdResources.qihoo_accounts_country_code);
        countryLayout.setOnClickListener(this);
        EditTextHelper.setupClearButton(this.getActivity(), phoneEditText, separatorView);
        // Accepts digits only, with no sign and no decimal point.
        phoneEditText.setKeyListener(new DigitsKeyListener(false, false));

        captchaEdit = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_captcha);
        captchaLayout = this.rootView.findViewById(IdResources.qihoo_accounts_layout_captcha);
        // Touching a row focuses its field and raises the keyboard; see onTouch.
        captchaLayout.setOnTouchListener(this);
        captchaDelView = this.rootView.findViewById(IdResources.qihoo_accounts_captcha_del);
        EditTextHelper.setupClearButton(this.getActivity(), captchaEdit, captchaDelView);
        captchaImage = (ImageView) this.rootView.findViewById(IdResources.qihoo_accounts_captcha_img);
        // Tapping the image asks the presenter for a new captcha.
        captchaImage.setOnClickListener(this);
        smsCodeEdit = (AcountEditText) this.rootView.findViewById(IdResources.qihoo_accounts_sms_code);
        smsCodeLayout = this.rootView.findViewById(IdResources.qihoo_accounts_sms_code_input_layout);
        smsCodeLayout.setOnTouchListener(this);
        smsCodeDelView = this.rootView.findViewById(IdResources.qihoo_accounts_sms_del);
        EditTextHelper.setupClearButton(this.getActivity(), smsCodeEdit, smsCodeDelView);

        sendSmsCodeView = (TextView) this.rootView.findViewById(IdResources.qihoo_accounts_send_sms_code);
        sendSmsCodeView.setOnClickListener(this);
        // E.g. for the strings "Resend in " and "s", the format is "Resend in %ss".
        smsSendTimeFormat =
                getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_first)
                        + "%s" + getString(StringResourceIds.qihoo_accounts_register_down_sms_captcha_send_time_last);
        smsSendText = getString(StringResourceIds.qihoo_accounts_sms_code_send);

        loginButton = (Button) this.rootView.findViewById(IdResources.login_btn);
        loginButton.setOnClickListener(this);
        accountLoginButton = (TextView) this.rootView.findViewById(IdResources.account_login_btn);
        accountLoginButton.setOnClickListener(this);

        StringPrefsStore lastAccountStore = new StringPrefsStore(getActivity());
        lastAccount = (String) lastAccountStore.load();

        // The agreement box is checked and hidden, so submitLogin's agreement test passes; the
        // text below carries the links instead.
        protocolCheckBox = (CheckBox) this.rootView.findViewById(IdResources.protocol_checkbox);
        protocolCheckBox.setText(null);
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setVisibility(View.GONE);
        protocolLayout = this.rootView.findViewById(IdResources.protocol_layout);
        protocolText = (TextView) this.rootView.findViewById(IdResources.protocol_content);
        // The link movement method lets the spans receive clicks, and the transparent highlight
        // hides the pressed-link color.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        int transparent = this.rootView.getResources().getColor(android.R.color.transparent);
        protocolText.setHighlightColor(transparent);

        String text = getResources().getString(StringResourceIds.qihoo_accounts_register_license2);
        SpannableString spannable = new SpannableString(text);
        int mainTextColor = ThemeUtils.getThemeColor(getActivity().getTheme(), AttrRes.QihooAccountThemeAttr_qihoo_accounts_main);
        // Characters 7 to 16 and 17 to the end of the license string become the two links, so the
        // string resource must keep that layout.
        spannable.setSpan(new LicenseSpan(this, mainTextColor), 7, 16, 33);
        spannable.setSpan(new PrivacySpan(this, mainTextColor), 17, spannable.length(), 33);
        int paddingTop = DisplayUtils2.dpToPx(getActivity(), 14.0F);
        protocolText.setPadding(0, paddingTop, 0, paddingTop);
        protocolText.setText(spannable);

        // The done key on these fields clicks the login button through SubmitTriggerCallback.
        EditTextHelper.bindEnterKeys(getActivity(), new SubmitTriggerCallback(this),
                0, new View[]{contentLayout, captchaLayout, smsCodeLayout},
                new EditText[]{phoneEditText, captchaEdit, smsCodeEdit});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Saved state is merged over the arguments before the presenter reads them.
        if (savedInstanceState != null) {
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putAll(savedInstanceState);
        }
        // readArguments writes into the views bound in onViewCreated, so it has to run after them.
        this.presenter = new SmsLoginPresenter(this);
        presenter.readArguments(arguments);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Close, back and account-login taps are throttled; login, captcha and send taps rely on
        // the presenter's flags instead.
        if (viewId == IdResources.qihoo_accounts_top_right) {
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(this.getActivity(), rootView);
                ((AccountActivity) this.getActivity()).closeWithAnimation(-1, null);
            }
        } else if (viewId == IdResources.qihoo_accounts_top_back) {
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(getActivity(), rootView);
                getActivity().onBackPressed();
            }
        } else if (viewId == IdResources.login_btn) {
            this.presenter.submitLogin();
        } else if (viewId == IdResources.qihoo_accounts_captcha_img) {
            this.presenter.requestCaptcha();
        } else if (viewId == IdResources.qihoo_accounts_send_sms_code) {
            this.presenter.submitSmsLogin();
        } else if (viewId == IdResources.account_login_btn) {
            if (!ClickThrottle.isFastClick()) {
                super.showFragment(AccountLoginFragment.class, getArguments(),
                        Integer.MIN_VALUE, false);
            }
        } else if (viewId == IdResources.country_code_layout) {
            // Request code 17 is the value the presenter's onActivityResult checks for the picked
            // country.
            super.showFragment(CountrySelectFragment.class, getArguments(), 17, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter, which picks out the country picker result.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses both progress dialogs, then stops the SMS observer and the countdown so that
        // none of them outlives the view.
        DialogUtils.dismissDialog(presenter.loginDialog);
        DialogUtils.dismissDialog(presenter.captchaDialog);
        VerifyCodeHelper.unregisterSmsObserver(getActivity(), presenter.dismissTask);
        if (pendingTask != null) {
            pendingTask.release();
        }
        VerifyCodeHelper.cancelCountdown();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each row consumes all of its touch events and focuses its field on release or cancel;
        // other views return false.
        if (view.getId() == IdResources.qihoo_accounts_sms_code_input_layout) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                EditTextHelper.focusView(smsCodeEdit);
                KeyboardUtils2.showKeyboard(getActivity(), smsCodeEdit);
            }
            return true;
        } else if (view.getId() == IdResources.qihoo_accounts_layout_captcha) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                EditTextHelper.focusView(captchaEdit);
                KeyboardUtils2.showKeyboard(getActivity(), captchaEdit);
            }
            return true;
        } else if (view.getId() == IdResources.qihoo_accounts_phone_input_layout) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                EditTextHelper.focusView(phoneEditText);
                KeyboardUtils2.showKeyboard(getActivity(), phoneEditText);
            }
            return true;
        }

        return false;
    }

}
