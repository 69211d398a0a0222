/*
 * Shows the about screen with three rows built from one item layout. The version row shows the
 * version prefix and name and hides its icon, and the two link rows show their addresses as
 * summaries. Tapping a link row starts an intent with the app's shortcut action and that address.
 * onThemeChanged recolors the divider and each row for day or night mode.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.AppConfig;
import unnamed.BackClickListener;
import unnamed.BaseActivity;

public class PreferenceAboutActivity extends BaseActivity implements View.OnClickListener
{
	private View	versionItem;
	private View	weiboItem;
	private View	forumItem;
	/**
	 * Shown as the second row's summary and used as the Uri when that row is tapped; the forum
	 * address below does the same for the third row.
	 */
	private String	weiboUrl	= "http://weibo.cn/example-browser";
	private String	forumUrl	= "http://forum.example/forum-178-1.html";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		initViews();
	}

	private void initViews()
	{
		TextView title = (TextView) findViewById(R.id.title);
		versionItem = findViewById(R.id.about_version);
		// Each child is looked up inside its own row, since all rows share the child ids title,
		// summary, imageView and line.
		TextView aboutVersion = (TextView) versionItem.findViewById(R.id.title);
		aboutVersion.setText(R.string.about_version);
		TextView versionText = (TextView) versionItem.findViewById(R.id.summary);
		// The prefix and the name are joined with no separator added here.
		versionText.setText(AppConfig.versionPrefix + AppConfig.versionName);
		ImageView imageView = (ImageView)versionItem.findViewById(R.id.imageView);
		imageView.setVisibility(View.GONE);

		weiboItem = findViewById(R.id.about_version_weibo);
		weiboItem.setOnClickListener(this);
		TextView weiboTitle = (TextView) weiboItem.findViewById(R.id.title);
		weiboTitle.setText(R.string.about_version_weibo);
		TextView weiboText = (TextView) weiboItem.findViewById(R.id.summary);
		weiboText.setText(weiboUrl);

		forumItem = findViewById(R.id.about_luntan);
		forumItem.setOnClickListener(this);
		TextView forumTitle = (TextView) forumItem.findViewById(R.id.title);
		forumTitle.setText("我们的论坛");
		TextView forumText = (TextView) forumItem.findViewById(R.id.summary);
		forumText.setText(forumUrl);


		title.setText(R.string.setting_version);
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.about_version_weibo)
		{
			// No explicit class is set, so Android resolves the target from the custom action and
			// the address Uri.
			Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT",
				     Uri.parse(weiboUrl));
			     startActivity(intent);
		} else if (v.getId() == R.id.about_luntan)
		{
			Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT",
					Uri.parse(forumUrl));
			startActivity(intent);
		}
	}

	@Override
	public void onThemeChanged(boolean nigthMode, int currentScene, String currentUrl)
	{
		super.onThemeChanged(nigthMode, currentScene, currentUrl);

		int color;
		// The same line color is applied again inside each row by applyItemTheme.
		color = getResources().getColor(nigthMode ? R.color.night_setting_line : R.color.setting_line);
		findViewById(R.id.divider).setBackgroundColor(color);

		// Uses the row fields assigned in initViews, so it expects onCreate to have run first.
		applyItemTheme(nigthMode,versionItem);

		applyItemTheme(nigthMode, weiboItem);
		applyItemTheme(nigthMode, forumItem);

	}

	/**
	 * Expects v to contain children with ids line, title and summary; a row missing any of them
	 * makes this throw NullPointerException.
	 */
	private void applyItemTheme(boolean nigthMode,View v)
	{
		int color;
		color = getResources().getColor(nigthMode ? R.color.night_setting_line : R.color.setting_line);
		int normalDrawable = (nigthMode ? R.drawable.list_item_night_selector : R.drawable.item_click);
		v.setBackgroundResource(normalDrawable);
		v.findViewById(R.id.line).setBackgroundColor(color);
		TextView title_text = ((TextView) v.findViewById(R.id.title));
		title_text.setTextColor(getResources().getColor(
				nigthMode ? R.color.night_text_color_normal : R.color.black));
		TextView summary_text = ((TextView) v.findViewById(R.id.summary));
		summary_text.setTextColor(getResources().getColor(
				nigthMode ? R.color.night_url_color : R.color.gray));
	}

}
