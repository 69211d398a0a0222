/*
 * A settings-style row that inflates its layout into itself and caches the title, summary, icon,
 * red-dot and divider views for the setters. The constructor registers each instance with
 * ReleaseManager, and release() nulls the title, summary, icon and context, so the setters that
 * use those fields cannot be called after release.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.Releasable;
import unnamed.ReleaseManager;

public class UsercenterItem extends LinearLayout implements View.OnClickListener, Releasable {

	private TextView titleView;
	private TextView summaryView;
	private ImageView identityIconView;

	private Context context;

	private ImageView redPointView;
	
	private View lineView;
	private View headLineView;

	public UsercenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		ReleaseManager.getInstance().register(this);
	}

	public UsercenterItem(Context context) {
		this(context, null);
	}

	/**
	 * The inflate call attaches the layout's children to this LinearLayout, which is why
	 * findViewById can find them on this view directly.
	 */
	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.usercenter_item,
				this);
		this.context = context;

		titleView = (TextView) findViewById(R.id.title);
		summaryView = (TextView) findViewById(R.id.summary);
		identityIconView = (ImageView) findViewById(R.id.identity_icon);
		lineView = findViewById(R.id.line);
		headLineView = findViewById(R.id.head_line);
		redPointView = (ImageView) findViewById(R.id.red_point);

		// Registering itself as click listener also makes the row clickable, so the background
		// selector set in setNightMode can react to presses.
		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setTitle(String string) {
		// A null or empty string leaves the previous title in place rather than clearing it.
		if (!TextUtils.isEmpty(string)) {
			titleView.setText(string);
		}
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitle(int id) {
		titleView.setText(context.getResources().getString(id));
	}

	public void setSummary(String string) {
		// An empty string neither clears nor hides the summary. It only becomes visible once real
		// text arrives, and these setters never hide it again.
		if (!TextUtils.isEmpty(string)) {
			summaryView.setVisibility(VISIBLE);
			summaryView.setText(string);
		}
	}

	public void setRedPointVisible(boolean flag) {
		redPointView.setVisibility(flag ? VISIBLE : GONE);
	}

	public void setIdentityIcon(int id) {
		identityIconView.setImageResource(id);
	}

	public void setSummary(int id) {
		summaryView.setVisibility(VISIBLE);
		summaryView.setText(context.getResources().getString(id));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void release() {
		titleView = null;
		summaryView = null;
		identityIconView = null;
		context = null;
	}
	
	public void setNightMode(boolean isNightMode) {
		// Night mode swaps the row background selector and colors both divider lines; the light
		// values are restored when false is passed.
		findViewById(R.id.user_center_item).setBackgroundResource(isNightMode ? R.drawable.list_item_night_selector : R.drawable.setting_item_list_bg);
		lineView.setBackgroundResource(isNightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
		headLineView.setBackgroundResource(isNightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
	}

}
