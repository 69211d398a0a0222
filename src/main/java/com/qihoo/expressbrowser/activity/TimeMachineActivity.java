/*
 * Loads an account web page in a themed web view under a title bar. onCreate reads the Q and T
 * cookies from AccountManager. If either is empty it shows a toast, logs out and closes. Otherwise
 * it writes both into the query of the static recoverUrl, builds the views in initViews, creates
 * the error-page handler and loads that URL. The back key calls goBackOrFinish, which steps back
 * in the page history before it closes the screen. The static methods at the end let other classes
 * trigger that step and read or set the load flag, current URL and handler.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.webkit.WebSettings;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.DeviceUtils;
import unnamed.ErrorPageHandler;
import unnamed.ThemeManager;
import unnamed.TimeMachineChromeClient;
import unnamed.TimeMachineClickListener;
import unnamed.TimeMachineWebView;
import unnamed.TimeMachineWebViewClient;
import unnamed.ToastManager;

public class TimeMachineActivity extends BaseActivity2 {
	private FrameLayout rootLayout;
	private TimeMachineWebView webView;
	private ErrorPageHandler webViewHelper;
	private String currentUrl;
	/**
	 * Static, and overwritten in onCreate with the cookie query, so the last value is shared by
	 * every instance of this activity.
	 */
	private static String recoverUrl = "https://app.browser.example/recover/mfavorite.html";
	boolean nightMode = false;
	private boolean loaded = false;
	private boolean fromGuide = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// Records whether the guide screen started this activity; TimeMachineGuideActivity
			// sets this exact action string.
			fromGuide = "action.from.TimeMachineGuideActivity".equals(action);
		}

		String q = AccountManager.getInstance().getQCookie();
		String t = AccountManager.getInstance().getTCookie();

		// Both cookies are required. finish() only requests the close, so the method returns
		// before the view setup and load below.
		if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
			ToastManager.getInstance().showToast(AppContext.context, R.string.string_7f0906ed);
			AccountManager.getInstance().logout(AppContext.context);
			finish();
			return;
		} else {
			// Example: q "abc" and t "xyz" give the base URL followed by "?q=abc&t=xyz".
			recoverUrl = String.format(
					"https://app.browser.example/recover/mfavorite.html?q=%s&t=%s",
					new Object[] { q, t });
		}

		initViews();

		setContentView(this.rootLayout);

		// Created after the content view is set, and reached by other classes through
		// getWebViewHelper.
		this.webViewHelper = new ErrorPageHandler(null, this);
		this.webView.loadUrl(recoverUrl);
	}

	private void initViews() {
		// Title height in pixels; it sets both the title bar's height and the web view's top
		// margin, so the two line up.
		int mTitleHeight = getResources().getDimensionPixelSize(
				R.dimen.dimen_7f0b012f);

		this.nightMode = ThemeManager.getInstance().isNightMode();
		this.rootLayout = ((FrameLayout) View.inflate(this, R.layout.layout_7f04016f, null));
		
		View titleBar = this.rootLayout.findViewById(R.id.id_7f100069);
		TextView titleTextView = (TextView) titleBar.findViewById(R.id.title);
		TextView backButtonView = (TextView) titleBar
				.findViewById(R.id.id_7f100078);
		View mTitleDivide = titleBar.findViewById(R.id.id_7f10007b);
		
		titleTextView.setText(R.string.string_7f090603);
		// -1 is MATCH_PARENT, so the title bar spans the full width at the fixed title height.
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(-1,
				mTitleHeight));
		backButtonView.setOnClickListener(new TimeMachineClickListener(this));

		this.webView = new TimeMachineWebView(this, this);

		// Night mode wins over the transparent theme, and white is used only when neither applies.
		if (this.nightMode) {
			getHelper().applyBackground(this.webView, R.color.color_7f0e0046);
		} else if (ThemeManager.getInstance().isTransparentTheme()) {
			getHelper().applyBackground(this.webView, R.color.transparent);
		} else {
			getHelper().applyBackground(this.webView, R.color.white);
		}

		int dividerColor = ThemeManager.getInstance().getDividerColorRes();
		this.rootLayout.setBackgroundColor(dividerColor);

		int dividerThemeColor = ThemeManager.getInstance().getTextColorRes();
		mTitleDivide.setBackgroundColor(dividerThemeColor);

		// Clients and settings are applied before the view joins the layout and before onCreate
		// loads the URL.
		initWebView();

		// The web view fills the parent but starts one title height down, so it never overlaps the
		// title bar.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
		lp.topMargin = mTitleHeight;
		lp.gravity = Gravity.BOTTOM;
		this.webView.setLayoutParams(lp);

		this.rootLayout.addView(this.webView);
	}

	private void initWebView() {
		this.webView.setWebViewClient(new TimeMachineWebViewClient(this,
				null));
		this.webView
				.setWebChromeClient(new TimeMachineChromeClient(this, null));
		this.webView.resumeTimers();
		
		WebSettings webSetting = this.webView.getSettings();
		webSetting.setJavaScriptEnabled(true);

		webSetting.setDomStorageEnabled(true);

		webSetting.setDatabaseEnabled(true);
		// Mode 0 is MODE_PRIVATE, and getDir creates the directory if it does not exist.
		String dbPath = getDir("databases", 0).getPath();
		webSetting.setDatabasePath(dbPath);
		webSetting.setAppCacheEnabled(true);
		// 8388608 bytes is 8 × 1024 × 1024, an 8 MiB limit.
		webSetting.setAppCacheMaxSize(8388608L);

		webSetting.setCacheMode(-1);
	}

	/**
	 * Goes back in the page history while there is history; finishes at the first page or when the
	 * view is already gone. On the one device model checked, the view is cleared before going
	 * back.
	 */
	private void goBackOrFinish() {
		if ((this.webView != null) && (this.webView.canGoBack())) {
			if (DeviceUtils.isLenovoS880()) {
				this.webView.clearView();
			}
			this.webView.goBack();
		} else
			finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key event is always consumed, so super never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		if (this.webView != null) {
			// Detaches the view from the layout before destroying it. Nulling the field makes
			// later goBackOrFinish calls fall through to finish.
			if ((this.webView.getParent() != null) && (this.rootLayout != null)) {
				this.rootLayout.removeView(this.webView);
			}
			this.webView.destroy();
			this.webView = null;
		}

		super.onDestroy();
	}

	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
	}

	// Accessors used by the helper classes outside this package
	public static void goBack(TimeMachineActivity activity) {
		activity.goBackOrFinish();
	}

	/**
	 * Stores the URL and returns it unchanged, so the call can be used inside an expression.
	 */
	public static String setCurrentUrl(TimeMachineActivity activity,
			String url) {
		activity.currentUrl = url;
		return url;
	}

	public static ErrorPageHandler getWebViewHelper(TimeMachineActivity activity) {
		return activity.webViewHelper;
	}

	/**
	 * Stores the flag and returns the same value.
	 */
	public static boolean setLoaded(TimeMachineActivity activity, boolean loaded) {
		activity.loaded = loaded;
		return loaded;
	}

	public static boolean isLoaded(TimeMachineActivity activity) {
		return activity.loaded;
	}
}
