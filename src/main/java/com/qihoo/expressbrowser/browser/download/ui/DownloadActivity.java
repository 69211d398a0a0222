/*
 * Shows the download list and its edit mode. onCreate makes sure the shared DownloadDatabase
 * singleton is initialized. initComponents then binds a ListView to a DownloadAdapter, which
 * serves as both the data source and the row click handler; a separately inflated header holds the
 * size text. onClick routes toolbar presses, and enterEditMode and exitEditMode swap which buttons
 * and bars are visible while the adapter keeps the edit flag and the selection. A package
 * broadcast receiver is registered in onStart and released in onDestroy together with the adapter
 * and shared caches, and finish leaves edit mode before it closes the screen.
 */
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

import com.qihoo.expressbrowser.R;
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

/**
 * Acts as the click listener for every toolbar button and as the long-press listener for list
 * rows, so a long press can start edit mode.
 */
public class DownloadActivity extends BaseActivity2 implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Set to this in onCreate and nulled in onDestroy, so methods that read it must not run after
	 * destruction.
	 */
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
	/**
	 * Inflated apart from the activity layout and added as a list header, so titleBarColor and
	 * sizeView are found inside it rather than through the activity's findViewById.
	 */
	private View headerView;
	private TextView sizeView;

	private View toolbar;
	private TextView editButton;
	private TextView cancelButton;
	private TextView redownloadButton;
	private View titleBarColor;
	private View editBar;

	/**
	 * Stays null until the first onStart; the non-null check there keeps later starts from
	 * registering a second receiver.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Static accessors take the activity and return one of its private fields; they return null if
	 * called before initComponents assigns them.
	 */
	public static Context getContext(DownloadActivity act) {
		return act.context;
	}

	/**
	 * Returns a view from the list header, not the activity's title bar view.
	 */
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
		setContentView(R.layout.layout_7f040058);
		context = this;
		// The singleton keeps its initialized state, so init runs at most once while it stays
		// initialized; initComponents repeats the same check.
		if (!DownloadDatabase.getInstance().isInitialized()) {
			DownloadDatabase.getInstance().init(getPackageName());
		}
		// Must follow setContentView, because initComponents looks up views in that layout.
		initComponents();
	}

	/**
	 * Reads the toggle state from the button label: cancelSelectAll and enterEditMode set
	 * string_7f090230 and selectAll sets string_7f09011b, so true means the next press should
	 * select every item.
	 */
	private boolean isSelectAllLabel() {
		String sText = selectAllButton.getText().toString();
		if (sText.equals(context.getResources().getString(R.string.string_7f090230)))
			return true;
		return false;
	}

	/**
	 * Switching the label sends the next press to cancelSelectAll in onClick; only delete is
	 * enabled here, and redownload is left as it is.
	 */
	public void selectAll() {
		selectAllButton.setText(context.getResources().getString(R.string.string_7f09011b));
		enableDelete();
		downloadAdapter.selectAll();
	}

	public void cancelSelectAll() {
		selectAllButton.setText(context.getResources().getString(R.string.string_7f090230));
		disableActions();
		downloadAdapter.deselectAll();
	}

	public void setSelectAllText(String text) {
		selectAllButton.setText(text);
	}

	private void initComponents() {
		ShareUtils.logElapsedSince("DownloadActivity initComponent s1");
		// Inflated with a null parent because it is attached to the list with addHeaderView
		// instead.
		headerView = View.inflate(this, R.layout.layout_7f04005a, null);

		goBackButton = (TextView) findViewById(R.id.id_7f100078);
		goBackButton.setOnClickListener(this);

		titleMessage = (TextView) findViewById(R.id.title);
		titleMessage.setText(R.string.string_7f0901ef);

		titleBarColor = headerView.findViewById(R.id.id_7f100295);
		toolbar = findViewById(R.id.id_7f100286);
		editButton = (TextView) findViewById(R.id.id_7f100289);
		editButton.setText(R.string.string_7f09025e);
		editButton.setOnClickListener(this);
		deleteButton = (TextView) findViewById(R.id.id_7f100284);
		deleteButton.setText(R.string.string_7f0901ae);
		// Delete, redownload and select-all start GONE and become visible only in enterEditMode.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(this);
		redownloadButton = (TextView) findViewById(R.id.id_7f100283);
		redownloadButton.setText(R.string.string_7f0905ff);
		redownloadButton.setVisibility(View.GONE);
		redownloadButton.setOnClickListener(this);

		// The night flag picks the cancel button's text color and background; onThemeChanged
		// overrides these later through applyTheme.
		boolean isNightMode = AppSettings.getInstance().isNightMode();
		cancelButton = (TextView) findViewById(R.id.id_7f100285);
		cancelButton.setText(R.string.finish);
		int textColorId = isNightMode ? R.color.color_7f0e02d8
				: R.color.color_7f0e02d7;
		cancelButton.setTextColor(isNightMode ? getResources().getColor(
				textColorId) : getResources().getColor(textColorId));
		cancelButton
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: R.drawable.drawable_7f02010f);
		cancelButton.setOnClickListener(this);
		sizeView = (TextView) headerView.findViewById(R.id.id_7f100296);

		selectAllButton = (TextView) findViewById(R.id.id_7f100282);
		selectAllButton.setVisibility(View.GONE);
		selectAllButton.setOnClickListener(this);

		emptyTipView = (TextView) findViewById(R.id.id_7f100288);
		downloadList = (ListView) findViewById(R.id.id_7f100281);

		ShareUtils.logElapsedSince("DownloadActivity initComponent s2");
		downloadAdapter = new DownloadAdapter(this);
		ShareUtils.logElapsedSince("DownloadActivity initComponent s3");

		downloadList.setOnItemClickListener(downloadAdapter);

		downloadList.setFocusable(false);
		downloadList.setOnItemClickListener(downloadAdapter);
		downloadList.setOnItemLongClickListener(this);
		// Added before setAdapter, which older platform versions require; the header also shifts
		// the row positions given to click listeners by one.
		downloadList.addHeaderView(headerView);
		downloadList.setAdapter(downloadAdapter);
		// Native overscroll is turned off and the touch listener created from the list handles
		// overscroll instead.
		downloadList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		OverscrollTouchListener touchListener = OverscrollTouchListener.create(
				downloadList, null);
		downloadList.setOnTouchListener(touchListener);

		titleBar = findViewById(R.id.id_7f100089);

		contentLayout = findViewById(R.id.id_7f10007b);

		contentPanel = findViewById(R.id.id_7f10073f);
		bottomLayout = (LinearLayout) findViewById(R.id.id_7f10027d);
		editBar = findViewById(R.id.id_7f100287);

		DownloadDatabase downloadDatabase = DownloadDatabase.getInstance();
		if (!downloadDatabase.isInitialized()) {
			downloadDatabase.init(getPackageName());
		}

		// An empty adapter hides the bottom bar, which is the same view as bottomLayout; the
		// header is not counted by getCount.
		if (downloadAdapter.getCount() == 0) {
			findViewById(R.id.id_7f10027d).setVisibility(View.GONE);
		}
		VolumeCache cache = VolumeCache.getInstance();
		// The listener keeps a reference to this activity in a singleton cache; onDestroy clears
		// that cache.
		cache.addListener(new DownloadSizeUpdater(this));
		ShareUtils.logElapsedSince("DownloadActivity initComponent s4");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume clears the unread-download flag, so visiting the list is enough to mark
		// downloads as seen.
		AppSettings.getInstance().setHasUnreadDownload(false);
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter first, then drops the context and clears shared icon, category and
		// volume caches before the receiver is unregistered and the superclass runs.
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
		// The buttons follow any selection left in the adapter; with none, the delete label falls
		// back to the plain text with no count.
		if (downloadAdapter.hasSelection()) {
			deleteButton.setEnabled(true);
			redownloadButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(R.string.string_7f0901ae);
			redownloadButton.setEnabled(false);
		}

		downloadAdapter.notifyDataSetChanged();
		selectAllButton.setText(context.getResources()
				.getString(R.string.string_7f090230));

		contentPanel.setVisibility(View.GONE);

		titleMessage.setText(R.string.string_7f09022f);
		cancelButton.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the size text and enables the edit button again.
	 */
	public void resetEditState() {
		sizeView.setVisibility(View.GONE);
		editButton.setEnabled(true);
	}

	/**
	 * Posting defers ListHeightAdjuster to a later turn of the UI thread's message queue rather
	 * than running it during the current call.
	 */
	public void postUpdate() {
		titleBarColor.post(new ListHeightAdjuster(this));
	}

	/*
	 * 退出编辑模式
	 */
	public void exitEditMode(boolean isRefresh) {
		downloadAdapter.setEditMode(false);
		downloadAdapter.clearSelection();
		if (isRefresh)
			downloadAdapter.notifyDataSetChanged();
		editButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.GONE);
		redownloadButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		// contentLayout is hidden here, and enterEditMode never shows it again.
		contentLayout.setVisibility(View.GONE);
		contentPanel.setVisibility(View.GONE);
		titleMessage.setText(R.string.string_7f0901ef);
		cancelButton.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
	}

	/**
	 * With zero selected, the title and delete label revert to the texts enterEditMode sets;
	 * otherwise the count is the format argument, so 3 selected passes 3 into both strings.
	 */
	public void updateSelectedCount(int selectedCount) {
		if (selectedCount == 0) {
			titleMessage.setText(R.string.string_7f09022f);
			deleteButton.setText(R.string.string_7f0901ae);
		} else {
			String titleText = context.getResources().getString(
					R.string.string_7f0901f0, selectedCount);
			titleMessage.setText(titleText);
			String strDel = context.getResources().getString(
					R.string.string_7f0901fd, selectedCount);
			deleteButton.setText(strDel);
		}
	}

	/**
	 * While in edit mode, a finish request only leaves edit mode and keeps the screen open, so a
	 * second request closes it; the null check covers finish before initComponents creates the
	 * adapter.
	 */
	@Override
	public void finish() {
		if (downloadAdapter == null) {
			super.finish();
			return;
		}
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

	/**
	 * Calls setEnabled only when the state actually changes.
	 */
	public void setRedownloadEnabled(boolean flag) {
		if (redownloadButton.isEnabled() != flag)
			redownloadButton.setEnabled(flag);

	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// Display type 3 uses the dark styling, 4 uses the night resource set, and every other
		// value uses the day set.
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

	/**
	 * Makes the bottom and title bars transparent; the size text uses ARGB #66ffffff, which is
	 * white at an alpha of 0x66, about 40 percent.
	 */
	private void applyDarkTheme() {
		bottomLayout
				.setBackgroundColor(Color.TRANSPARENT);
		titleBar.setBackgroundResource(R.color.transparent);
		downloadList.setDivider(getResources().getDrawable(
				R.color.setting_list_preference_line_color_theme));
		// Set after setDivider, which otherwise takes the height from the drawable, so rows are
		// drawn with no divider gap.
		downloadList.setDividerHeight(0);
		if (selectAllButton != null) {
			selectAllButton.setTextColor(getResources().getColorStateList(
					R.color.color_7f0e02de));
			selectAllButton
					.setBackgroundResource(R.drawable.drawable_7f020111);
		}
		deleteButton.setTextColor(getResources().getColorStateList(
				R.color.color_7f0e02e2));
		cancelButton.setTextColor(getResources().getColorStateList(
				R.color.color_7f0e02de));
		editButton.setTextColor(getResources().getColorStateList(
				R.color.color_7f0e02de));
		redownloadButton.setTextColor(getResources().getColorStateList(
				R.color.color_7f0e02de));
		deleteButton
				.setBackgroundResource(R.drawable.drawable_7f020111);
		cancelButton
				.setBackgroundResource(R.drawable.drawable_7f020111);
		redownloadButton
				.setBackgroundResource(R.drawable.drawable_7f020111);
		sizeView.setTextColor(Color.parseColor("#66ffffff"));
		editBar.setBackgroundColor(getResources().getColor(R.color.color_7f0e0076));
		emptyTipView.setTextColor(getResources().getColor(R.color.color_7f0e026d));
	}

	/**
	 * true selects the night resource set; the first two lookups use the ids of contentLayout and
	 * contentPanel.
	 */
	private void applyTheme(boolean isExternal) {
		boolean isNightMode = isExternal;

		findViewById(R.id.id_7f10007b).setBackgroundResource(
				isNightMode ? R.color.color_7f0e00be
						: R.color.color_7f0e0228);
		findViewById(R.id.id_7f10073f).setBackgroundResource(
				isNightMode ? R.color.color_7f0e00be
						: R.color.common_split_line_light);
		bottomLayout
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: R.drawable.drawable_7f02010f);
		titleBar.setBackgroundResource(isNightMode ? R.color.color_7f0e0075 : R.color.color_7f0e0170);
		downloadList.setDivider(isNightMode ? getResources().getDrawable(
				R.color.setting_list_preference_line_color_night) : getResources().getDrawable(R.color.setting_list_preference_line_color_day));
		downloadList.setDividerHeight(0);
		if (selectAllButton != null) {
			selectAllButton.setTextColor(isNightMode ? getResources().getColor(
					R.color.color_7f0e0137) : getResources().getColor(R.color.color_7f0e0136));
			selectAllButton
					.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
							: R.drawable.drawable_7f02010f);
		}
		deleteButton.setTextColor(isNightMode ? getResources().getColorStateList(
				R.color.color_7f0e02e1) : getResources().getColorStateList(
				R.color.color_7f0e02e0));
		editButton.setTextColor(isNightMode ? getResources().getColorStateList(
				R.color.color_7f0e02d8) : getResources().getColorStateList(
				R.color.color_7f0e02d7));
		redownloadButton
				.setTextColor(isNightMode ? getResources().getColorStateList(
						R.color.color_7f0e02d8) : getResources().getColorStateList(
						R.color.color_7f0e02d7));
		cancelButton.setTextColor(isNightMode ? getResources().getColorStateList(
				R.color.color_7f0e02d8) : getResources().getColorStateList(
				R.color.color_7f0e02d7));
		editButton
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: R.drawable.drawable_7f02010f);
		deleteButton
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: R.drawable.drawable_7f02010f);
		cancelButton
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: R.drawable.drawable_7f02010f);
		redownloadButton
				.setBackgroundResource(isNightMode ? R.drawable.drawable_7f020110
						: (R.drawable.drawable_7f02010f));

		sizeView.setTextColor(getResources().getColor(
				isNightMode ? R.color.text_color_shadow_night : R.color.color_7f0e025e));
		editBar.setBackgroundColor(getResources().getColor(
				isNightMode ? R.color.color_202020 : R.color.white));
		emptyTipView.setTextColor(getResources().getColor(
				isNightMode ? R.color.text_color_shadow_night : R.color.text_color_shadow_day));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, matching the buttons wired in initComponents: 283 redownload, 284
		// delete, 285 cancel, 078 back, 282 select all and 289 edit.
		if (v.getId() == R.id.id_7f100283) {
			StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_ReDownload");
			// With no network, a toast is shown and no retry is made.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastManager.getInstance().show(context, context.getString(R.string.string_7f0903e7));
			} else
				downloadAdapter.retryFailed();

		} else if (v.getId() == R.id.id_7f100284) {// delete selected
			StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_Delete");
			downloadAdapter.deleteSelected();
		} else if (v.getId() == R.id.id_7f100285) {// cancel
			exitEditMode(true);
		} else if (v.getId() == R.id.id_7f100078) {
			// Goes through the overridden finish, so in edit mode the back button only leaves edit
			// mode.
			finish();// goBack
		} else if (v.getId() == R.id.id_7f100282) {// select all
			// Presses on select-all are ignored outside edit mode.
			if (downloadAdapter.isEditMode()) {
				if (isSelectAllLabel()) {
					StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_SelectAll");
					selectAll();
				} else {
					StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_DownloadList_CancelSelectAll");
					cancelSelectAll();
				}
			}
		} else if (v.getId() == R.id.id_7f100289) {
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
		// Package add and remove broadcasts carry a package: URI, so without this scheme the
		// filter would match none of them.
		intf.addDataScheme("package");
		registerReceiver(mReceiver, intf);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		// Returning true consumes the long press so no click follows; a DownloadItem long-pressed
		// while already in edit mode returns false and gets normal handling.
		boolean eat_callback = false;

		// Rows that are not DownloadItem views, such as the header, are consumed without any
		// action.
		if (!(view instanceof DownloadItem)) {
			eat_callback = true;
		} else if (!downloadAdapter.isEditMode()) {
			enterEditMode();
			// Passes the pressed row to the adapter's click handler after edit mode starts, so
			// that row is handled as an edit-mode click.
			downloadAdapter.onItemClick(parent, view, position, id);
			eat_callback = true;
		}

		return eat_callback;
	}
}
