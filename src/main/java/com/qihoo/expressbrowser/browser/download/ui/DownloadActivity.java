package com.qihoo.expressbrowser.browser.download.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.DownloadAdapter;
import unnamed.DownloadCategorizer;
import unnamed.DownloadDatabase;
import unnamed.DownloadSizeUpdater;
import unnamed.FileTypeUtils;
import unnamed.ListHeightAdjuster;
import unnamed.NetworkUtils;
import unnamed.OverscrollTouchListener;
import unnamed.PackageChangeReceiver;
import unnamed.ShareUtils;
import unnamed.StatisticsUtil;
import unnamed.ToastManager;
import unnamed.VolumeCache;

public class DownloadActivity extends BaseActivity2 implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	private Context context;
	private ListView downloadList;
	private DownloadAdapter downloadAdapter;
	public TextView emptyTipView;
	private TextView goBackButton;
	private View titleBar;
	private View contentLayout;
	private View contentPanel;
	private LinearLayout bottomLayout;

	private TextView titleMessage;
	private TextView selectAllButton;
	private TextView deleteButton;
	private View headerView;
	private TextView sizeView;

	private View toolbar;
	private TextView editButton;
	private TextView cancelButton;
	private TextView redownloadButton;
	private View titleBarColor;
	private View editBar;

	private BroadcastReceiver mReceiver;

	/**
	 * Static accessors let other classes reach this activity's private views and adapter.
	 */
	public static Context getContext(DownloadActivity act) {
		return act.context;
	}

	public static View getHeaderContainer(DownloadActivity act) {
		return act.titleBarColor;
	}

	public static View getToolbar(DownloadActivity act) {
		return act.toolbar;
	}

	public static View getEditBar(DownloadActivity act) {
		return act.editBar;
	}

	public static TextView getSizeText(DownloadActivity act) {
		return act.sizeView;
	}

	public static TextView getEditButton(DownloadActivity act) {
		return act.editButton;
	}

	public static DownloadAdapter getDownloadAdapter(DownloadActivity act) {
		return act.downloadAdapter;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968664);
		context = this;
		// The database is a shared singleton; init runs only once per process, before the adapter
		// is built.
		if (!DownloadDatabase.getInstance().isInitialized()) {
			DownloadDatabase.getInstance().init(getPackageName());
		}
		initComponents();
	}

	/**
	 * Reads the toggle state from the button text, so it relies on selectAll and cancelSelectAll
	 * swapping between exactly these two strings.
	 */
	private boolean isSelectAllLabel() {
		String sText = selectAllButton.getText().toString();
		if (sText.equals(context.getResources().getString(2131296816)))
			return true;
		return false;
	}

	public void selectAll() {
		selectAllButton.setText(context.getResources().getString(2131296539));
		enableDelete();
		downloadAdapter.selectAll();
	}

	public void cancelSelectAll() {
		selectAllButton.setText(context.getResources().getString(2131296816));
		disableActions();
		downloadAdapter.deselectAll();
	}

	public void setSelectAllText(String text) {
		selectAllButton.setText(text);
	}

	private void initComponents() {
		ShareUtils.logElapsedSince("DownloadActivity initComponent s1");
		headerView = View.inflate(this, 2130968666, null);

		goBackButton = (TextView) findViewById(2131755128);
		goBackButton.setOnClickListener(this);

		titleMessage = (TextView) findViewById(2131755059);
		titleMessage.setText(2131296751);

		titleBarColor = headerView.findViewById(2131755669);
		toolbar = findViewById(2131755654);
		editButton = (TextView) findViewById(2131755657);
		editButton.setText(2131296862);
		editButton.setOnClickListener(this);
		deleteButton = (TextView) findViewById(2131755652);
		deleteButton.setText(2131296686);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(this);
		redownloadButton = (TextView) findViewById(2131755651);
		redownloadButton.setText(2131297791);
		redownloadButton.setVisibility(View.GONE);
		redownloadButton.setOnClickListener(this);

		boolean isNightMode = AppSettings.getInstance().isNightMode();
		cancelButton = (TextView) findViewById(2131755653);
		cancelButton.setText(2131296943);
		int textColorId = isNightMode ? 2131624664
				: 2131624663;
		cancelButton.setTextColor(isNightMode ? getResources().getColor(
				textColorId) : getResources().getColor(textColorId));
		cancelButton
				.setBackgroundResource(isNightMode ? 2130837776
						: 2130837775);
		cancelButton.setOnClickListener(this);
		sizeView = (TextView) headerView.findViewById(2131755670);

		selectAllButton = (TextView) findViewById(2131755650);
		selectAllButton.setVisibility(View.GONE);
		selectAllButton.setOnClickListener(this);

		emptyTipView = (TextView) findViewById(2131755656);
		downloadList = (ListView) findViewById(2131755649);

		ShareUtils.logElapsedSince("DownloadActivity initComponent s2");
		downloadAdapter = new DownloadAdapter(this);
		ShareUtils.logElapsedSince("DownloadActivity initComponent s3");

		downloadList.setOnItemClickListener(downloadAdapter);

		downloadList.setFocusable(false);
		downloadList.setOnItemClickListener(downloadAdapter);
		downloadList.setOnItemLongClickListener(this);
		// Adds the header before setAdapter, since older platform versions reject addHeaderView
		// once an adapter is set.
		downloadList.addHeaderView(headerView);
		downloadList.setAdapter(downloadAdapter);
		// Built-in overscroll is turned off; the touch listener below supplies the overscroll
		// behaviour instead.
		downloadList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		OverscrollTouchListener touchListener = OverscrollTouchListener.create(
				downloadList, null);
		downloadList.setOnTouchListener(touchListener);

		titleBar = findViewById(2131755145);

		contentLayout = findViewById(2131755131);

		contentPanel = findViewById(2131756863);
		bottomLayout = (LinearLayout) findViewById(2131755645);
		editBar = findViewById(2131755655);

		DownloadDatabase downloadDatabase = DownloadDatabase.getInstance();
		if (!downloadDatabase.isInitialized()) {
			downloadDatabase.init(getPackageName());
		}

		// With no downloads the bottom bar, the same view as bottomLayout, starts hidden.
		if (downloadAdapter.getCount() == 0) {
			findViewById(2131755645).setVisibility(View.GONE);
		}
		VolumeCache cache = VolumeCache.getInstance();
		// Registers a new listener on the shared VolumeCache each time this screen is created.
		cache.addListener(new DownloadSizeUpdater(this));
		ShareUtils.logElapsedSince("DownloadActivity initComponent s4");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opening the download list marks downloads as read each time it comes to the foreground.
		AppSettings.getInstance().setHasUnreadDownload(false);
	}

	@Override
	protected void onDestroy() {
		// Runs while context is still set; the static caches below are shared, so they are cleared
		// only once the screen goes away.
		downloadAdapter.release();
		context = null;
		FileTypeUtils.clearIconCache();
		DownloadCategorizer.clearLists();
		VolumeCache.getInstance().clearCache();

		// mReceiver holds the single receiver registered in onStart.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/*
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_Edit");
		downloadAdapter.setEditMode(true);
		cancelButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.VISIBLE);
		redownloadButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		// Delete and redownload are enabled only while something is selected; with nothing
		// selected the delete label is reset to its plain form.
		if (downloadAdapter.hasSelection()) {
			deleteButton.setEnabled(true);
			redownloadButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(2131296686);
			redownloadButton.setEnabled(false);
		}

		downloadAdapter.notifyDataSetChanged();
		selectAllButton.setText(context.getResources()
				.getString(2131296816));

		contentPanel.setVisibility(View.GONE);

		titleMessage.setText(2131296815);
		cancelButton.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	public void resetEditState() {
		sizeView.setVisibility(View.GONE);
		editButton.setEnabled(true);
	}

	public void postUpdate() {
		// Posting to a view runs the adjuster on the UI thread after the current layout pass.
		titleBarColor.post(new ListHeightAdjuster(this));
	}

	/*
	 * 退出编辑模式
	 */
	public void exitEditMode(boolean isRefresh) {
		// Selection is cleared on every exit. isRefresh false lets a caller skip the list redraw.
		downloadAdapter.setEditMode(false);
		downloadAdapter.clearSelection();
		if (isRefresh)
			downloadAdapter.notifyDataSetChanged();
		editButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.GONE);
		redownloadButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		contentPanel.setVisibility(View.GONE);
		titleMessage.setText(2131296751);
		cancelButton.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
	}

	public void updateSelectedCount(int selectedCount) {
		// Zero selected shows the plain title and delete labels. Otherwise both strings are
		// formatted with the count; for example, 3 fills 3 into each.
		if (selectedCount == 0) {
			titleMessage.setText(2131296815);
			deleteButton.setText(2131296686);
		} else {
			String titleText = context.getResources().getString(
					2131296752, selectedCount);
			titleMessage.setText(titleText);
			String strDel = context.getResources().getString(
					2131296765, selectedCount);
			deleteButton.setText(strDel);
		}
	}

	@Override
	public void finish() {
		// May run before initComponents has built the adapter; in that case just close.
		if (downloadAdapter == null) {
			super.finish();
			return;
		}
		// Back or finish in edit mode only leaves edit mode and keeps the activity open; a second
		// press closes it.
		if (downloadAdapter.isEditMode()) {
			exitEditMode(true);
			return;
		} else {
			super.finish();
			return;
		}
	}

	public void enableDelete() {
		deleteButton.setEnabled(true);
	}

	public void disableActions() {
		deleteButton.setEnabled(false);
		redownloadButton.setEnabled(false);
	}

	public void setRedownloadEnabled(boolean flag) {
		// Calls setEnabled only when the state actually changes.
		if (redownloadButton.isEnabled() != flag)
			redownloadButton.setEnabled(flag);

	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// Display type 3 uses the dedicated dark styling. Type 4 takes the first resource of each
		// pair in applyTheme, and any other value takes the second.
		switch (curModel.getDisplayType()) {
		case 3:
			applyDarkTheme();
			break;
		case 4:
			applyTheme(true);
			break;
		default:
			applyTheme(false);
			break;
		}

	}

	private void applyDarkTheme() {
		bottomLayout
				.setBackgroundColor(Color.TRANSPARENT);
		titleBar.setBackgroundResource(2131624575);
		downloadList.setDivider(getResources().getDrawable(
				2131624500));
		downloadList.setDividerHeight(0);
		if (selectAllButton != null) {
			selectAllButton.setTextColor(getResources().getColorStateList(
					2131624670));
			selectAllButton
					.setBackgroundResource(2130837777);
		}
		deleteButton.setTextColor(getResources().getColorStateList(
				2131624674));
		cancelButton.setTextColor(getResources().getColorStateList(
				2131624670));
		editButton.setTextColor(getResources().getColorStateList(
				2131624670));
		redownloadButton.setTextColor(getResources().getColorStateList(
				2131624670));
		deleteButton
				.setBackgroundResource(2130837777);
		cancelButton
				.setBackgroundResource(2130837777);
		redownloadButton
				.setBackgroundResource(2130837777);
		// 0x66 alpha is 102 of 255, so the text is white at about 40% opacity.
		sizeView.setTextColor(Color.parseColor("#66ffffff"));
		editBar.setBackgroundColor(getResources().getColor(2131624054));
		emptyTipView.setTextColor(getResources().getColor(2131624557));
	}

	private void applyTheme(boolean isExternal) {
		// True picks the first resource of every pair below.
		boolean isNightMode = isExternal;

		findViewById(2131755131).setBackgroundResource(
				isNightMode ? 2131624126
						: 2131624488);
		findViewById(2131756863).setBackgroundResource(
				isNightMode ? 2131624126
						: 2131624124);
		bottomLayout
				.setBackgroundResource(isNightMode ? 2130837776
						: 2130837775);
		titleBar.setBackgroundResource(isNightMode ? 2131624053 : 2131624304);
		downloadList.setDivider(isNightMode ? getResources().getDrawable(
				2131624499) : getResources().getDrawable(2131624498));
		downloadList.setDividerHeight(0);
		if (selectAllButton != null) {
			selectAllButton.setTextColor(isNightMode ? getResources().getColor(
					2131624247) : getResources().getColor(2131624246));
			selectAllButton
					.setBackgroundResource(isNightMode ? 2130837776
							: 2130837775);
		}
		deleteButton.setTextColor(isNightMode ? getResources().getColorStateList(
				2131624673) : getResources().getColorStateList(
				2131624672));
		editButton.setTextColor(isNightMode ? getResources().getColorStateList(
				2131624664) : getResources().getColorStateList(
				2131624663));
		redownloadButton
				.setTextColor(isNightMode ? getResources().getColorStateList(
						2131624664) : getResources().getColorStateList(
						2131624663));
		cancelButton.setTextColor(isNightMode ? getResources().getColorStateList(
				2131624664) : getResources().getColorStateList(
				2131624663));
		editButton
				.setBackgroundResource(isNightMode ? 2130837776
						: 2130837775);
		deleteButton
				.setBackgroundResource(isNightMode ? 2130837776
						: 2130837775);
		cancelButton
				.setBackgroundResource(isNightMode ? 2130837776
						: 2130837775);
		redownloadButton
				.setBackgroundResource(isNightMode ? 2130837776
						: (2130837775));

		sizeView.setTextColor(getResources().getColor(
				isNightMode ? 2131624556 : 2131624542));
		editBar.setBackgroundColor(getResources().getColor(
				isNightMode ? 2131624056 : 2131624658));
		emptyTipView.setTextColor(getResources().getColor(
				isNightMode ? 2131624556 : 2131624555));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 2131755651) {
			StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_ReDownload");
			// Retrying is skipped with a toast when there is no network.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastManager.getInstance().show(context, context.getString(2131297255));
			} else
				downloadAdapter.retryFailed();

		} else if (v.getId() == 2131755652) {// delete selected
			StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_Delete");
			downloadAdapter.deleteSelected();
		} else if (v.getId() == 2131755653) {// cancel
			exitEditMode(true);
		} else if (v.getId() == 2131755128) {
			finish();// goBack
		} else if (v.getId() == 2131755650) {// select all
			// Select all has no effect outside edit mode.
			if (downloadAdapter.isEditMode()) {
				// The select-all button is a toggle whose only state is its label: the label
				// matching the "select all" string means nothing is fully selected yet. Changing
				// either string, or calling setSelectAllText, changes what the next tap does.
				if (isSelectAllLabel()) {
					StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_SelectAll");
					selectAll();
				} else {
					StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_CancelSelectAll");
					cancelSelectAll();
				}
			}
		} else if (v.getId() == 2131755657) {
			enterEditMode();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mReceiver != null)
			return;
		mReceiver = new PackageChangeReceiver(this);
		IntentFilter intf = new IntentFilter();
		intf.addAction(Intent.ACTION_PACKAGE_ADDED);
		intf.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry package: URIs, so without this scheme the filter never matches
		// them.
		intf.addDataScheme("package");
		registerReceiver(mReceiver, intf);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		// Returning true consumes the long press. Views that are not DownloadItem, such as the
		// list header, are swallowed. In edit mode the press is left unconsumed so the list
		// handles it as usual.
		boolean eat_callback = false;

		if (!(view instanceof DownloadItem)) {
			eat_callback = true;
		} else if (!downloadAdapter.isEditMode()) {
			// Outside edit mode a long press enters edit mode and selects the pressed row by
			// forwarding it as a click.
			enterEditMode();
			downloadAdapter.onItemClick(parent, view, position, id);
			eat_callback = true;
		}

		return eat_callback;
	}
}
