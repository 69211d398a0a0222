/*
 * A registration form that takes a password and submits a registration through UpSmsRegister,
 * using the auth key from the container. After inflation it loads the checkbox drawables, wires
 * the click, touch, focus and text listeners, and rewrites the links in the free-register HTML
 * text. Submitting validates the password, shows a loading dialog and starts the request, with the
 * registering flag blocking a second submit. setContainer must be called before any submit,
 * because the request and both result paths read the container. Static accessors at the end expose
 * private fields and methods to other classes.
 */
package com.qihoo360.accounts.core.v;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.UpSmsRegister;
import unnamed.RegisterListener;
import unnamed.AccountInfo;
import unnamed.AccountUiUtils;
import unnamed.LoadingDialog;
import unnamed.LoadingDialogListener;
import unnamed.AccountContainer;
import unnamed.UpSmsLoadingListener;
import unnamed.PasswordLayoutTouchListener;
import unnamed.PasswordFocusListener;
import unnamed.FreeRegisterLinkSpan;
import unnamed.PasswordTextWatcher;
import unnamed.UpSmsRegisterCallback;

public class RegisterUpSmsView extends RelativeLayout implements View.OnClickListener, DialogInterface.OnClickListener {

	/**
	 * Null until onFinishInflate calls initResources.
	 */
	private Context context;
	private EditText passwordText;

	private final LoadingDialogListener requestListener = new UpSmsLoadingListener(this);
	private final ClickableSpan linkSpan = new FreeRegisterLinkSpan(this);
	private Dialog dialog;
	/**
	 * Loading dialog of the latest submit; cancelPending and cancelRequest close it.
	 */
	private LoadingDialog pendingRequest;
	/**
	 * Set true by submitRegister and changed back only through setRegistering, so while it stays
	 * true further taps on the submit button do nothing but hide the keyboard.
	 */
	private boolean registering;
	private AccountContainer container;
	/**
	 * A 16dp square for the auto-login checkbox; for example, density 1.5 gives (int) 24.0 = 24 px
	 * per side.
	 */
	private Rect checkBounds;
	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;
	private Button deleteButton;
	private Button showPasswordButton;
	/**
	 * Static, so a tap in one instance changes the state that every other instance reads.
	 */
	private static Boolean passwordVisible = true;
	private final RegisterListener callback = new UpSmsRegisterCallback(this);
	
	private TextView licenseView;
	private TextView autoLoginView;
	private TextView freeRegisterView;
	/**
	 * Tracks which checkbox drawable autoLoginView shows; each tap flips it.
	 */
	private boolean autoLoginChecked = true;

	public RegisterUpSmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setContainer(AccountContainer container) {
		this.container = container;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initResources();
		bindViews();
		addTextWatcher();
		// Runs after bindViews and restores the shared flag, which another instance may have left
		// false.
		passwordVisible = true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Dispatches on view id; an id with no branch here is ignored.
		if (id == R.id.register_up_sms_click) {
			submitRegister();

		} else if (id == R.id.register_up_sms_delete_password) {
			// Clears the password, then focuses the field and opens the keyboard so the user can
			// type again at once.
			passwordText.setText(null);
			AccountUiUtils.requestFocus(passwordText);
			AccountUiUtils.showSoftInput(context, passwordText);
			
		} else if (id == R.id.register_up_sms_show_password) {
			// passwordVisible is static, so every instance shares it; onFinishInflate sets it back
			// to true, so the first tap masks the password.
			passwordVisible = !passwordVisible ;
			if(passwordVisible){
				passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
			}else {
				passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPasswordButton.setText(R.string.qihoo_accounts_show_password);
			}
			// Puts the cursor back at the end of the text after the transformation method is
			// switched.
			passwordText.setSelection(passwordText.getText().toString().length());
			
		} else if (id == R.id.register_captcha_up_sms_imageView) {
			// The captcha image needs no action here.
			
		} else if (id == R.id.register_up_sms_license) {
			AccountUiUtils.openLicense(context);

		} else if (id == R.id.register_up_sms_auto_login) {
			Drawable drawable;
			if (autoLoginChecked) {
				drawable = uncheckedDrawable;
				autoLoginChecked = false;
			} else {
				drawable = checkedDrawable;
				autoLoginChecked = true;
			}
			// setCompoundDrawables draws with the drawable's own bounds, so both drawables need
			// checkBounds before use.
			drawable.setBounds(checkBounds);
			autoLoginView.setCompoundDrawables(drawable, null, null, null);
		} 
	}

	private void initResources() {
		context = getContext();
		float density = getResources().getDisplayMetrics().density;
		// The cast truncates, so density 1.75 gives 28 px and 1.33 gives 21 px.
		int px = (int) (16 * density);
		checkBounds = new Rect(0, 0, px, px);
		checkedDrawable = context.getResources().getDrawable(R.drawable.qihoo_accounts_checkbox_checked);
		uncheckedDrawable = context.getResources().getDrawable(R.drawable.qihoo_accounts_checkbox_unchecked);
	}

	private void bindViews() {
		passwordText = (EditText) findViewById(R.id.register_up_sms_password_text);
		findViewById(R.id.register_up_sms_click).setOnClickListener(this);
		showPasswordButton = (Button) findViewById(R.id.register_up_sms_show_password);
		showPasswordButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.register_up_sms_delete_password);
		deleteButton.setOnClickListener(this);
		
		licenseView = (TextView) findViewById(R.id.register_up_sms_license);
		licenseView.setOnClickListener(this);

		freeRegisterView = (TextView) findViewById(R.id.register_up_sms_free_register);
		setupFreeRegisterText();

		autoLoginView = (TextView) findViewById(R.id.register_up_sms_auto_login);
		autoLoginView.setOnClickListener(this);
		
		RelativeLayout pswRLayout=(RelativeLayout) findViewById(R.id.qihoo_accounts_reg_up_sms_psw_layout);
		// Touches on the password row and focus changes of the field are handled by helper objects
		// that hold this view.
		pswRLayout.setOnTouchListener(new PasswordLayoutTouchListener(this));
		passwordText.setOnFocusChangeListener(new PasswordFocusListener(this));
	}


	private void setupFreeRegisterText() {
		String html = getResources().getText(R.string.qihoo_accounts_register_up_sms_free_text).toString();
		freeRegisterView.setText(Html.fromHtml(html));
		freeRegisterView.setMovementMethod(LinkMovementMethod.getInstance());

		// Replace the URL spans of the HTML text with the view's own clickable span
		CharSequence text = freeRegisterView.getText();
		// Only a Spannable can have its spans read by position; any other text is left as set
		// above.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable spannable = (Spannable) freeRegisterView.getText();
			URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
			// Copies the text and clears every span, including HTML styling, so only the spans set
			// below remain.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urls) {
				// setSpan is called with the one linkSpan object for each URL range found.
				style.setSpan(linkSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			freeRegisterView.setText(style);
		}
	}

	private void addTextWatcher() {
		passwordText.addTextChangedListener(new PasswordTextWatcher(this));
	}

	private final void submitRegister() {
		// The keyboard is hidden on every tap, even when nothing is sent.
		AccountUiUtils.hideSoftInput(context, passwordText);

		if (!registering) {
			String password = passwordText.getText().toString();
			// If the password fails validation, nothing else happens here and the registering flag
			// stays false.
			if (AccountUiUtils.isPasswordValid(context, password)) {
				registering = true;
				// Uses the same 2 that showDialog passes to showErrorDialog.
				pendingRequest = AccountUiUtils.showLoadingDialog(context, 2);
				pendingRequest.setListener(requestListener);
				// Built with the application context, so the request holds no reference to the
				// activity; the result goes to callback.
				new UpSmsRegister(context.getApplicationContext(), container.getAuthKey(), callback).register(password);
			}
		}
	}

	private final void handleResult(final AccountInfo result) {
		// Runs the shared result handling first, then reports success to the container's listener.
		AccountUiUtils.handleRegisterResult(container, context, result);
		container.getListener().onRegisterSuccess(result);
	}

	private final void showDialog(int mode, int flag, String productName) {
		// Keeps the error dialog so dismissDialog and cancelPending can close it; this view
		// handles its button clicks.
		dialog = AccountUiUtils.showErrorDialog(context, 2, mode, flag, productName, this);
		container.getListener().onRegisterError(mode, flag, productName);
	}

	/**
	 * Closes both the loading dialog and the error dialog; either may be null if it was never
	 * shown.
	 */
	public final void cancelPending() {
		AccountUiUtils.closeLoadingDialog(pendingRequest);
		AccountUiUtils.closeDialog(dialog);
	}

	/**
	 * Affects only the loading dialog, not the error dialog.
	 */
	public final void cancelRequest() {
		AccountUiUtils.dismissLoadingDialog(context, pendingRequest);
	}

	private final void dismissDialog() {
		AccountUiUtils.dismissDialog(context, dialog);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button of the error dialog just dismisses it.
		dismissDialog();
	}

	/**
	 * Applies the night or day colours.
	 * 
	 * @param is true for night mode
	 */
	public void setNightMode(boolean is) {
		// Uses views found by id, so it must run after inflation has finished.
		setBackgroundResource(is ? R.color.common_bg_night : R.color.common_bg_light);
		passwordText.setTextColor(is ? this.getResources().getColor(R.color.night_text_color_normal) : this.getResources().getColor(R.color.text_color_normal));
		((TextView) findViewById(R.id.register_password_tip)).setTextColor(is ? this.getResources().getColor(R.color.night_text_color_normal) : this.getResources().getColor(R.color.text_color_normal));

		findViewById(R.id.register_up_sms_password_line).setBackgroundResource(is ? R.color.common_split_line_night : R.color.common_split_line_light);

		((RelativeLayout) findViewById(R.id.qihoo_accounts_reg_up_sms_psw_layout)).setBackgroundResource(is ? R.drawable.night_common_paragraph_bg_d : R.drawable.qihoo_accounts_input_border_new);
		((LinearLayout) findViewById(R.id.register_captcha_up_sms)).setBackgroundResource(is ? R.color.common_bg_night : R.color.common_bg_light);
	}

	public static EditText getPasswordText(RegisterUpSmsView registerUpSmsView) {
		return registerUpSmsView.passwordText;
	}

	/**
	 * Routes an error to showDialog, which both shows the dialog and notifies the container
	 * listener.
	 */
	public static void showDialogFor(RegisterUpSmsView registerUpSmsView, int i,
			int j, String string) {
		registerUpSmsView.showDialog(i, j, string);
	}

	/**
	 * Routes a result to handleResult, which reports success to the container listener.
	 */
	public static void applyResult(RegisterUpSmsView registerUpSmsView,
			AccountInfo result) {
		registerUpSmsView.handleResult(result);
	}

	public static boolean setRegistering(RegisterUpSmsView registerUpSmsView,
			boolean i) {
		// Returns the value it stores, so a caller can use the assignment as an expression.
		registerUpSmsView.registering = i;
		return i;
	}

	public static Context getViewContext(RegisterUpSmsView registerUpSmsView) {
		return registerUpSmsView.context;
	}

	public static Button getDeleteButton(RegisterUpSmsView registerUpSmsView) {
		return registerUpSmsView.deleteButton;
	}

	public static AccountContainer getContainer(RegisterUpSmsView registerUpSmsView) {
		return registerUpSmsView.container;
	}
}
