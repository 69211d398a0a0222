/*
 * Shows a web page in a WebView. It loads the "url" extra, or the software agreement path when
 * there is no extra, and sets the title by which known page was loaded. JavaScript is on and file
 * access is off. WebView timers are resumed and paused with the activity, and Back walks the page
 * history, updating the title, before it finishes the screen.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.BackButtonListener;
import unnamed.BaseActivity;
import unnamed.ChromeClient;
import unnamed.PageClient;
import unnamed.ThemeManager;

public class UserDealStatementPreferenceActivity extends BaseActivity
{
	private TextView	titleView	= null;

	private WebView		webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_pref_user_deal);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		if (getIntent().getStringExtra("url") != null)
		{
			String from = getIntent().getStringExtra("url");
			webView.loadUrl(from);
			// An extra that matches neither known path leaves the title from the layout.
			if (from.equals(getString(R.string.user_privacy_path)))
			{
				titleView.setText(R.string.pref_user_privacypolicy_title);
			}else if (from.equals(getString(R.string.user_software_agreement_path)))
			{
				titleView.setText(R.string.pref_user_deal_title);
			}
		} else
		{
			webView.loadUrl(getString(R.string.user_software_agreement_path));
			titleView.setText(R.string.pref_user_deal);
		}

		webView.setWebViewClient(new PageClient(this));
		webView.setWebChromeClient(new ChromeClient(this));

		findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));
	}

	@Override
	protected void onResume()
	{
		if (webView != null)
		{
			// Resumed before super.onResume and paused before super.onPause; pauseTimers and
			// resumeTimers act on the timers of every WebView in the process, not only this one.
			webView.resumeTimers();
		}
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		if (webView != null)
		{
			webView.pauseTimers();
		}
		super.onPause();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{

			case KeyEvent.KEYCODE_BACK:
			{
				// With history, the title is set from the previous entry before goBack and the key
				// is consumed; otherwise the activity finishes and the key still goes to
				// super.onKeyUp.
				if (webView.canGoBack())
				{
					updateTitle(webView);
					webView.goBack();
					return true;
				} else
				{
					finish();
				}
				break;
			}

			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void updateTitle(final WebView view)
	{
		// Takes the title from the back-forward list's entry that goBack is about to show.
		WebBackForwardList list = view.copyBackForwardList();
		// Reached only after canGoBack returned true, so the current index is at least 1 and index
		// - 1 is a valid entry.
		WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
		titleView.setText(item.getTitle());
	}

	@Override
	public void onThemeChanged(boolean nigthMode, int currentScene, String currentUrl)
	{
		super.onThemeChanged(nigthMode, currentScene, currentUrl);

		// The header color reads the current night mode from ThemeManager rather than the
		// nigthMode argument.
		findViewById(R.id.pref_header).setBackgroundResource(
				ThemeManager.getInstance().isNightMode() ? R.color.url_bg_night : R.color.url_bg_green);

		findViewById(R.id.title_left_button_line).setBackgroundResource(
				nigthMode ? R.color.common_split_line_night : R.color.common_split_line_light);
		((TextView) findViewById(R.id.title)).setTextColor(nigthMode ? this.getResources().getColor(
				R.color.night_text_color_normal) : this.getResources().getColor(R.color.white));

	}

}
