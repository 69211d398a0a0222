/*
 * Builds the user center screen: a header and a cloud-files row that are set up only for account
 * type 1, an online-bookmark row whose summary shows the last sync time, and a logout button.
 * onCreate starts the login screen when no account is set, yet still builds the whole page.
 * onResume refreshes the sync summary and, after an account switch, the header. Tapping the cloud
 * row either opens cloud files at once or shows a loading dialog and asks CloudSession to log in,
 * and the outcome comes back through onError or onSuccess. Night-mode styling is applied once all
 * views are found, and onDestroy releases the dialog, the header and the exit listener.
 */
package com.qihoo.expressbrowser.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.dialog.DialogUtil;
import com.qihoo.expressbrowser.view.UsercenterItem;

import java.util.Date;

import unnamed.AccountManager;
import unnamed.BaseActivity;
import unnamed.CloudNavigator;
import unnamed.CloudResult;
import unnamed.CloudSession;
import unnamed.CloudLoginListener;
import unnamed.ExitDialogListener;
import unnamed.HeaderBackListener;
import unnamed.HeaderView;
import unnamed.LoginLauncher;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.StatisticsManager;
import unnamed.SyncManager;
import unnamed.ThemeManager;
import unnamed.ToastManager;
import unnamed.UpdateDialog;

public class PersonCenterActivity extends BaseActivity implements DialogInterface.OnKeyListener,
		View.OnClickListener, CloudSession.Callback<CloudResult>
{

	/**
	 * Created only for account type 1 and null otherwise, which is why every use of it is
	 * null-checked.
	 */
	private HeaderView		userInfoView;
	private ScrollView		scrollView;
	private TextView		exitButton;
	private UsercenterItem	cloudItem;
	private UpdateDialog	loadingDialog;
	private UsercenterItem	syncItem;
	private int				accountType;	// 账号类型，0 为未登陆

	LinearLayout			headerContainer;


	private int	launchMode	= 0;	// 进入用户中心的模式

	/**
	 * Handed to the logout confirmation dialog on each exit tap, and set to null in onDestroy.
	 */
	private android.content.DialogInterface.OnClickListener	exitListener	= new ExitDialogListener(
																					this);

	private BroadcastReceiver	receiver;


	/**
	 * Account name seen at creation or at the last refresh, compared in onResume to spot an
	 * account switch.
	 */
	private String lastAccountName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d("ymt", "user center mode: " + launchMode);
		setContentView(R.layout.user_center);
		applyWindowTheme(true);

		launchMode = getIntent().getIntExtra("launch_mode", 0);

		// With account type 0 the login screen is started with destination 0 and mode 0, but the
		// setup below still runs, so this page is fully built behind the login screen.
		if (AccountManager.getInstance().getAccountType() == 0)
		{
			Bundle extra = new Bundle();
			extra.putInt("login_destination", 0);
			extra.putInt("launch_mode", 0);
			LoginLauncher.getInstance().launch(this, extra);

		}
		scrollView = (ScrollView) findViewById(R.id.scroll_main);
		exitButton = (TextView) findViewById(R.id.exit);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);

		syncItem = (UsercenterItem) findViewById(R.id.fav_page);
		syncItem.setTitle(R.string.online_bookmark);
		syncItem.setIdentityIcon(R.drawable.user_center_fav);
		syncItem.setOnClickListener(this);

		headerContainer = (LinearLayout) findViewById(R.id.header_container);

		accountType = AccountManager.getInstance().getAccountType();
		Logger.d("ymt", "account type: " + accountType);
		// Full width and content height, used only for the header view added below.
		ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(
		              ViewGroup.LayoutParams.MATCH_PARENT,
		              ViewGroup.LayoutParams.WRAP_CONTENT);

		cloudItem = (UsercenterItem) findViewById(R.id.cloud_file);
		// Only account type 1 gets the visible cloud row, the logout label and the header; every
		// other type keeps the layout's defaults and a null userInfoView.
		if (accountType == 1)
		{
			cloudItem.setVisibility(View.VISIBLE);
			cloudItem.setTitle(R.string.cloud);
			cloudItem.setIdentityIcon(R.drawable.user_center_cloud);
			cloudItem.setSummary(R.string.see_your_cloud_files);
			cloudItem.setOnClickListener(this);

			exitButton.setText(R.string.login_out);

			Logger.d("ymt", "user center mode: " + launchMode);
			userInfoView = new HeaderView(this);
         headerContainer.addView(userInfoView, headerParams);


			// Must come after the header is created, since it does nothing while userInfoView is
			// null.
			bindUserInfoClick();
		}

		// Runs after scrollView, syncItem and cloudItem are assigned, because applyNightMode uses
		// each of them.
		applyNightMode(ThemeManager.getInstance().isNightMode());
		lastAccountName = AccountManager.getInstance().getAccountName();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to this screen, so a sync finished elsewhere shows up here.
		updateSyncSummary();
		refreshAccountView();
	}


	private void refreshAccountView()
	{
		String currentAccountName = AccountManager.getInstance().getAccountName();
		// Refreshes only when the name changed to a non-empty value: "a" to "b" refreshes the
		// header, while "a" to an empty name leaves both the header and the stored name as they
		// were.
		if (!TextUtils.equals(lastAccountName, currentAccountName)
				&& !TextUtils.isEmpty(currentAccountName))
		{
			// account has changed, refresh the header
			lastAccountName = AccountManager.getInstance().getAccountName();


			if (userInfoView != null)
			{ 
				userInfoView.refresh();
			}
		}
	}
	
	private void bindUserInfoClick()
	{
		if ( userInfoView != null)
		{
			userInfoView.getImgBack().setOnClickListener(new HeaderBackListener(this));
		}
	}
	

	public void updateSyncSummary()
	{
		String accountName = AccountManager.getInstance().getAccountName();

		long last = SyncManager.getInstance().getLastSyncTime(accountName);
		// A last-sync time of 0 means no sync is recorded for this account and selects the
		// have_no_sync summary.
		if (last != 0)
		{
			String lastString = getString(R.string.left_pane_last_sync_time);

			// The summary becomes the label, a space, then the time as year-month-day hour:minute;
			// new Date(last).getTime() gives back last unchanged.
			lastString += " " + DateFormat.format("yyyy-MM-dd kk:mm", new Date(last).getTime());
			syncItem.setSummary(lastString);
		} else
		{
			syncItem.setSummary(R.string.have_no_sync);
		}
	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.back:
				finish();
				break;
			case R.id.fav_page:
				// Logs a statistics event before opening the bookmark screen with start_from set
				// to 1.
				StatisticsManager.getInstance().onEvent(this, "Cloud_Addbookmark_OnClick");
				Intent intent = new Intent(this, FavHistoryActivity.class);
				intent.putExtra("start_from", 1);
				startActivity(intent);
				break;
			case R.id.cloud_file:
				// With a live cloud session the files open directly and this page finishes;
				// otherwise a login round trip comes first.
				if (CloudSession.isLoggedIn())
				{
					StatisticsManager.getInstance().onEvent(this, "Cloud_YunFile_OnClick");

					CloudNavigator.openCloudFiles(this);
					finish();
				} else
				{	
					
					// Any earlier loading dialog is dismissed before a new one replaces it, so
					// repeated taps leave only one on screen.
					if (loadingDialog != null)
					{
						loadingDialog.dismiss();
					}
					loadingDialog = new UpdateDialog(this);
					loadingDialog.setMessage(R.string.yunpan_first_loading);
					// Sends the dialog's key presses to onKey, so Back while loading closes this
					// page.
					loadingDialog.setOnKeyListener(this);
					loadingDialog.show();

					// The result arrives through onError or onSuccess on this activity.
					CloudSession.requestLogin(this, this);
				}
				break;
			case R.id.exit:
				DialogUtil.createLogoutDialog(this, exitListener).show();
				break;

		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){

		// Back finishes the activity but returns false, so the dialog's own Back handling still
		// runs; Search returns true and is consumed; all other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}else if (keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}

		return false;

	}


	/******************网盘相关*******************/

	@Override
	public void onError(int requestCode, CloudResult result)
	{
		// A null result skips the toasts and only hides the loading dialog.
		if (result != null)
		{
			if (result.errno == -2098)
			{
				Logger.d("ymt", "onFailure, result.errno: " + result.errno);
				// Only errno -2098 together with a token-check errno of 2008 shows the password
				// toast, restarts login with the extra true argument and finishes; the early
				// return skips hiding the dialog because the page is closing. Any other -2098 only
				// hides the dialog.
				if (result.tokenCheckResult != null
						&& result.tokenCheckResult.errno == 2008)
				{
					Logger.d("ymt", "onFailure, result.queryResponseIfTokenInvaild.errno: "
							+ result.tokenCheckResult.errno);
					ToastManager.getInstance().show(this, R.string.yunpan_password_invaild);

					Bundle extra = new Bundle();
					extra.putInt("login_destination", 0);
					extra.putInt("launch_mode", 0);
					LoginLauncher.getInstance().launch(this, extra, true);
					finish();
					return;
				}
			} else if (result.errno == -2097)
			{
				// Codes -2097 and -2096 each show their own toast, then fall through to hide the
				// dialog like every other failure.
				ToastManager.getInstance().show(this, R.string.network_invalid);
			} else if (result.errno == -2096)
			{
				ToastManager.getInstance().show(this, R.string.alter_pass_relogin);
			}
		}
		Logger.d("ymt", "onFailure");
		if (loadingDialog != null)
		{
			loadingDialog.hide();
		}
	}

	@Override
	public void onSuccess(CloudResult result)
	{			
		// On login success the cloud files open with a CloudLoginListener bound to this activity.
		CloudNavigator.openCloudFiles(this, new CloudLoginListener(this));		
	}

	/******************网盘相关*******************/	
	
	/******************生命周期相关*******************/	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismisses the dialog only if it is still on screen, then drops the reference.
		if (loadingDialog != null)
		{
			if (loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}

		if (userInfoView != null)
		{
			userInfoView.release();
			userInfoView = null;
		}

		if (receiver != null)
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; any exception is caught and ignored so the rest of the cleanup still
			// runs.
			try
			{
				unregisterReceiver(receiver);
			} catch (Exception e)
			{
			}
		}

		exitListener = null;
	}

	/******************生命周期相关*******************/	
	
	/** The window background takes the night mode at once, before BaseActivity dispatches the theme. */
	private void applyWindowTheme(boolean followNightMode)
	{
		onNightModeChanged(followNightMode && ThemeManager.getInstance().isNightMode(), 0, null);
	}

	private void applyNightMode(boolean nightMode)
	{
		// Each background is followed by setPadding(0, 0, 0, 0) because setting a background
		// drawable can copy that drawable's own padding onto the view and shift its content.
		findViewById(R.id.user_center).setBackgroundResource(nightMode ? R.color.common_bg_night
				: R.drawable.user_bg);
		findViewById(R.id.user_center).setPadding(0, 0, 0, 0);
		findViewById(R.id.usercenter_content).setBackgroundResource(
				nightMode ? R.drawable.setting_item_bg_night : R.drawable.setting_item_list);
		findViewById(R.id.usercenter_content).setPadding(0, 0, 0, 0);
		scrollView.setBackgroundResource(nightMode ? R.drawable.night_common_paragraph_bg_d
				: R.drawable.user_bg);
		scrollView.setPadding(0, 0, 0, 0);
		findViewById(R.id.menubar_lay).setBackgroundResource(
				nightMode ? R.drawable.night_common_paragraph_bg_d : R.drawable.common_paragraph_bg_d);
		findViewById(R.id.menubar_lay).setPadding(0, 0, 0, 0);
		((TextView) findViewById(R.id.exit)).setTextColor(nightMode ? this.getResources().getColor(
				R.color.night_text_color_normal) : this.getResources().getColor(
				R.color.custom_dialog_content_text));
		findViewById(R.id.user_center_line).setBackgroundResource(
				nightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
		if (userInfoView != null)
		{
			userInfoView.setNightMode(nightMode);
		}
		// Both rows come from the layout in onCreate, so they must be assigned before this method
		// runs.
		syncItem.setNightMode(nightMode);
		cloudItem.setNightMode(nightMode);
		exitButton.setBackgroundResource(nightMode ? R.drawable.night_dialog_common_bar
				: R.drawable.exit_accout_bar);
	}

}
