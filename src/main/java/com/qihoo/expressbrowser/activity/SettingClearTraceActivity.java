/*
 * Shows six checkbox rows for browsing traces (history, cookies, form data, download records,
 * cache, saved passwords) and clears the checked ones after a confirm dialog. The clear button
 * leads to showClearConfirmDialog, whose listeners are built with this activity.
 * clearSelectedTraces animates the checked rows and submits a ClearTraceTask with their states to
 * the thread pool. The static accessors expose the private rows, handler and clearing step to
 * other classes given an instance. Every trace-state array here uses the same fixed row order.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.CheckBoxPrefWithAnimation;

import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.ClearTraceCancelListener;
import unnamed.ClearTraceConfirmListener;
import unnamed.ClearTraceResultHandler;
import unnamed.ClearTraceTask;
import unnamed.ConfirmDialog;
import unnamed.SettingDownloadTask;
import unnamed.ThreadPoolManager;
import unnamed.ToastManager;

/**
 * 设置模块-清理痕迹界面
 */
public class SettingClearTraceActivity extends BaseActivity2 implements
		View.OnClickListener {
	private ViewGroup confirmContainer;
	private CheckBoxPrefWithAnimation historyPref;
	private CheckBoxPrefWithAnimation cookiePref;
	private CheckBoxPrefWithAnimation formDataPref;
	private CheckBoxPrefWithAnimation downloadRecordPref;
	private CheckBoxPrefWithAnimation cachePref;
	private CheckBoxPrefWithAnimation savedPasswordPref;
	private TextView clearButton;
	private Handler handler;

	// 当前界面是有选中项
	private boolean hasAnyChecked() {
		// True when at least one of the six rows is checked; showClearConfirmDialog uses it to
		// refuse clearing when nothing is selected.
		return historyPref.isChecked() || cookiePref.isChecked() || formDataPref.isChecked()
				|| downloadRecordPref.isChecked() || cachePref.isChecked()
				|| savedPasswordPref.isChecked();
	}

	public static CheckBoxPrefWithAnimation getHistoryPref(
			SettingClearTraceActivity activity) {
		return activity.historyPref;
	}

	public static CheckBoxPrefWithAnimation getCookiePref(
			SettingClearTraceActivity activity) {
		return activity.cookiePref;
	}

	public static CheckBoxPrefWithAnimation getFormDataPref(
			SettingClearTraceActivity activity) {
		return activity.formDataPref;
	}

	public static CheckBoxPrefWithAnimation getDownloadRecordPref(
			SettingClearTraceActivity activity) {
		return activity.downloadRecordPref;
	}

	public static CheckBoxPrefWithAnimation getCachePref(
			SettingClearTraceActivity activity) {
		return activity.cachePref;
	}

	public static CheckBoxPrefWithAnimation getSavedPasswordPref(
			SettingClearTraceActivity activity) {
		return activity.savedPasswordPref;
	}

	public static Handler getHandler(SettingClearTraceActivity activity) {
		return activity.handler;
	}

	/**
	 * Runs the private clearing step for the given activity. The rows must already exist, so it
	 * only works after onCreate.
	 */
	public static void clearSelectedTracesOf(SettingClearTraceActivity activity) {
		activity.clearSelectedTraces();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_trace);

		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.title))
				.setText(R.string.setting_clear_trace_title);

		// 初始化消息处理对象
		handler = new ClearTraceResultHandler(this);

		confirmContainer = (ViewGroup) findViewById(R.id.clear_trace_confirm);

		clearButton = (TextView) findViewById(R.id.clear_trace_button);
		clearButton.setOnClickListener(this);

		// 浏览页记录 历史记录
		historyPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_history);
		historyPref.setTitle(R.string.clear_trace_history_title);
		// History, cookies and cache start checked, but the stored options loaded at the end of
		// onCreate overwrite these defaults.
		historyPref.setChecked(true);
		// 浏览页记录 cookie
		cookiePref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_cookie);
		cookiePref.setTitle(R.string.clear_trace_cookie_title);
		cookiePref.setChecked(true);

		// 浏览页记录 表单
		formDataPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_form_data);
		formDataPref.setTitle(R.string.clear_trace_form_data_title);

		// 浏览页记录 下载记录
		downloadRecordPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_download_records);
		downloadRecordPref
				.setTitle(R.string.clear_trace_download_record_title);

		// 浏览页记录 缓存
		cachePref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_cache);
		cachePref.setTitle(R.string.clear_trace_cache_title);
		cachePref.setChecked(true);

		// 浏览页记录 保存密码
		savedPasswordPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_trace_saved_password);
		savedPasswordPref.setTitle(R.string.clear_trace_saved_password_title);
		savedPasswordPref.hideDivider();

		// Stored options map to rows by position: 0 history, 1 cookies, 2 form data, 3 download
		// records, 4 cache, 5 saved passwords. The loop reads one entry per row, so the returned
		// array needs at least six entries.
		boolean[] checkedtraces = AppContext.getInstance().getClearTraceOptions(
				SettingClearTraceActivity.this);
		CheckBoxPrefWithAnimation[] prefs = { historyPref, cookiePref,
				formDataPref, downloadRecordPref, cachePref, savedPasswordPref };
		for (int i = 0; i < prefs.length; i++) {
			prefs[i].setChecked(checkedtraces[i]);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_trace_button) {
			showClearConfirmDialog();
		} else if (id == R.id.back) {
			finish();
		}
	}

	/**
	 * Every row is first prepared for animation, and only checked rows then play the clear
	 * animation. The checked states are captured in the same order as the stored options. They are
	 * passed with this activity to ClearTraceTask, which is submitted to ThreadPoolManager.
	 */
	private void clearSelectedTraces() {
		CheckBoxPrefWithAnimation[] prefs = { historyPref, cookiePref,
				formDataPref, downloadRecordPref, cachePref, savedPasswordPref };
		// 对选中的项开启动画效果
		for (int i = 0; i < prefs.length; i++) {
			prefs[i].prepareAnimation();
			if (prefs[i] != null && prefs[i].isChecked()) {
				prefs[i].startClearAnimation();
			}
		}

		// 获取当前痕迹选中情况，然后执行后台线程进行清除
		boolean[] checkedtraces = { historyPref.isChecked(), cookiePref.isChecked(),
				formDataPref.isChecked(), downloadRecordPref.isChecked(), cachePref.isChecked(),
				savedPasswordPref.isChecked() };
		ThreadPoolManager.getInstance().submitTask(
				new ClearTraceTask(SettingClearTraceActivity.this,
						checkedtraces));
	}

	// 显示清除痕迹确认dialog
	private void showClearConfirmDialog() {
		// With nothing checked, only a toast is shown. Otherwise the positive "clear all" button
		// gets two colors (index 0 from the clear-all resource, index 1 from the clear resource)
		// and a ClearTraceConfirmListener. The negative "clear" button gets a
		// ClearTraceCancelListener. Both listeners are built with this activity.
		if (!hasAnyChecked()) {
			ToastManager.getInstance().show(SettingClearTraceActivity.this,
					R.string.select_item_not_allow_clear);
		} else {
			ConfirmDialog dialog = new ConfirmDialog(
					SettingClearTraceActivity.this);
			dialog.setTitle(R.string.clear_trace_dialog_title);

			int[] colorId = new int[2];
			colorId[0] = getResources().getColor(R.color.dialog_btn_clearall);
			colorId[1] = getResources().getColor(R.color.dialog_btn_clear);
			dialog.setPositiveButton(R.string.clear_trace_dialog_btn_clear_all, colorId,
					new ClearTraceConfirmListener(
							SettingClearTraceActivity.this));
			dialog.setNegativeButton(R.string.clear_trace_dialog_btn_clear,
					new ClearTraceCancelListener(SettingClearTraceActivity.this));
			dialog.show("SettingClear_ConfirmDialog");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued 4001 messages so the handler does not deliver them after this activity
		// is destroyed.
		handler.removeMessages(4001);
	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// Display type 3 uses the base button drawable and color, and 4 uses the _night pair. Any
		// other type uses the base drawable with the _eyesearch text color.
		switch (curModel.getDisplayType()) {
		case 3:
			clearButton.setBackgroundResource(R.drawable.clear_trace_clear_button);
			clearButton.setTextColor(getResources().getColor(R.color.clear_trace_button));
			break;
		case 4:
			clearButton.setBackgroundResource(R.drawable.clear_trace_clear_button_night);
			clearButton.setTextColor(getResources().getColor(R.color.clear_trace_button_night));
			break;
		default:
			clearButton.setBackgroundResource(R.drawable.clear_trace_clear_button);
			clearButton.setTextColor(getResources().getColor(R.color.clear_trace_button_eyesearch));
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 with a non-null result intent. A DownloadParam extra, when
		// present, is wrapped in a SettingDownloadTask and posted on the handler with a 150 ms
		// delay.
		if (requestCode == 1
				&& data != null) {
			try {
				DownloadParam downloadParam = (DownloadParam) data
						.getParcelableExtra("downloadParam");
				if (downloadParam != null) {
					handler.postDelayed(new SettingDownloadTask(this,
							downloadParam), 150);
				}
			} catch (Exception e) {
			}
		}
	};
}
