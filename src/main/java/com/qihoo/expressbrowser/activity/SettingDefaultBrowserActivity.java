/*
 * Guides the user through clearing or setting the system default browser. The launching intent's
 * defaultBrowserName extra decides which button shows: when a name is given, the clear button,
 * tagged with that name, replaces the set button. On each resume the screen asks
 * DefaultBrowserHelper for the current default package. It then either swaps to the set button,
 * retags the clear button for a default that remains, or reports a failed clear. onStop records
 * whether this activity was still on top, and onResume uses that record when deciding on the
 * failure toast.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.BaseActivity2;
import unnamed.DefaultBrowserCloseListener;
import unnamed.DefaultBrowserHelper;
import unnamed.DefaultBrowserItemClickListener;
import unnamed.DefaultBrowserSetListener;
import unnamed.ToastManager;

public class SettingDefaultBrowserActivity extends BaseActivity2 {
	private ImageView iconView;
	private TextView setDefaultButton;
	private TextView clearDefaultButton;
	/**
	 * browserName is read once from the intent. firstResume suppresses the failure toast on the
	 * first resume, and defaultCleared is rewritten in every onStop.
	 */
	private String browserName = null;
	private boolean firstResume = true;
	private boolean defaultCleared = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_default_browser);
		initViews();

	}

	private void initViews() {
		((TextView) findViewById(R.id.title))
				.setText(R.string.setting_default_browser_title);

		findViewById(R.id.back).setOnClickListener(
				new DefaultBrowserCloseListener(this));

		iconView = (ImageView) findViewById(R.id.icon);
		setDefaultButton = (TextView) findViewById(R.id.setting_timemachine_button);
		clearDefaultButton = (TextView) findViewById(R.id.default_browser_clear_button);

		Intent i = getIntent();
		browserName = i.getStringExtra("defaultBrowserName");
		setDefaultButton.setOnClickListener(new DefaultBrowserSetListener(this));

		clearDefaultButton.setTag(browserName);
		clearDefaultButton
				.setOnClickListener(new DefaultBrowserItemClickListener(this));

		// 传入了默认浏览器时，显示clear按钮并隐藏set按钮
		if (!TextUtils.isEmpty(browserName)) {
			setDefaultButton.setVisibility(View.GONE);
			clearDefaultButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is checked when no name was passed. A current default with zero
		// preferred-browser entries is replaced by the sentinel no_default_settings. Example: name
		// "A", current default "A" with count 0 becomes the sentinel, which differs from "A", so
		// the buttons swap to the set button.
		if (!TextUtils.isEmpty(browserName)) {
			String curdefaultBrowser = DefaultBrowserHelper.getInstance()
					.getDefaultBrowserPackage(
							SettingDefaultBrowserActivity.this);
			if (DefaultBrowserHelper.getInstance().countPreferredBrowsers(this,
					curdefaultBrowser) == 0) {// 表示删除默认设置成功
				curdefaultBrowser = "no_default_settings";
			}

			if (!curdefaultBrowser.equalsIgnoreCase(browserName)) {
				if (curdefaultBrowser.equalsIgnoreCase("no_default_settings")) {
					// 切换按钮的状态
					clearDefaultButton.setVisibility(View.GONE);
					setDefaultButton.setVisibility(View.VISIBLE);
				} else {
					// A different browser still holds the default, so a toast asks the user to
					// keep clearing and the clear button's tag becomes that package.
					ToastManager.getInstance().show(
							SettingDefaultBrowserActivity.this,
							"还有未清除的默认浏览器，请继续清除");
					// 更新clear按钮的tag
					clearDefaultButton.setTag(curdefaultBrowser);
				}
			} else {
				// 第一次进入的时候不提示
				if (firstResume) {
					firstResume = false;
					return;
				} else {
					if (!defaultCleared) {
						ToastManager.getInstance().show(
								SettingDefaultBrowserActivity.this, "清除默认设置失败，请再试一次");
					}
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 根据top activity来判断是否进入了后台，是仍展示的状态
		defaultCleared = SettingDefaultBrowserActivity.class.getName()
				.equalsIgnoreCase(
						DefaultBrowserHelper.getInstance()
								.getTopActivityClassName(SettingDefaultBrowserActivity.this));
	}
	
	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// Display type 1 uses the base icon background and button resources at full alpha. Type 4
		// uses the _eyesearch icon background, the night button resources and half alpha. Other
		// types leave the views unchanged.
		switch (curModel.getDisplayType()) {
		case 1:
			iconView.setImageResource(R.drawable.clear_browser_icon);
			iconView.setAlpha(1.0f);
			iconView.setBackgroundResource(R.color.default_browser_icon_background);
			setDefaultButton.setBackgroundResource(R.drawable.clear_trace_clear_button);
			setDefaultButton.setTextColor(getResources().getColor(R.color.clear_trace_button));
			clearDefaultButton.setBackgroundResource(R.drawable.clear_trace_clear_button);
			clearDefaultButton.setTextColor(getResources().getColor(R.color.clear_trace_button));
			break;
		case 4:
			iconView.setImageResource(R.drawable.clear_browser_icon);
			iconView.setAlpha(0.5f);
			iconView.setBackgroundResource(R.color.default_browser_icon_background_eyesearch);
			setDefaultButton.setBackgroundResource(R.drawable.clear_trace_clear_button_night);
			setDefaultButton.setTextColor(getResources().getColor(R.color.clear_trace_button_night));
			clearDefaultButton.setBackgroundResource(R.drawable.clear_trace_clear_button_night);
			clearDefaultButton.setTextColor(getResources().getColor(R.color.clear_trace_button_night));
			break;
		default:
			break;
		}
	}
}
