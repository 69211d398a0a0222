/*
 * Builds the browser's confirmation dialogs: exit, download exit and cleanup, update, default
 * browser, page mode, share, find-in-page, geolocation, account logout and a progress dialog. Most
 * methods create a ConfirmDialog, set a title and either a message or a custom layout, then look
 * up views in that dialog and pass them to listener objects. The listeners do the work when a
 * button is pressed. Some methods show the dialog at once, through show or a tagged showWithTag,
 * and others return it for the caller to show. Night mode, read from BrowserSettings or
 * ThemeManager, picks drawables and colors, and the one piece of shared state is the static
 * progress dialog.
 */
package com.qihoo.expressbrowser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import java.util.HashMap;

import unnamed.ConfirmDialog;
import unnamed.ExitCheckListener;
import unnamed.UpdateClickListener;
import unnamed.UpdateLaterListener;
import unnamed.NoOpClickListener;
import unnamed.ConfirmActionListener;
import unnamed.ToggleCheckListener;
import unnamed.PageModeClickListener;
import unnamed.PageModeOkListener;
import unnamed.PageModeCancelListener;
import unnamed.DownloadClearAllListener;
import unnamed.NoMindToggleListener;
import unnamed.ExitConfirmListener;
import unnamed.FindTextListener;
import unnamed.FindFocusListener;
import unnamed.YesClickListener;
import unnamed.NoClickListener;
import unnamed.UninstallListener;
import unnamed.ShareItemClickListener;
import unnamed.ShareCancelListener;
import unnamed.CancelListener;
import unnamed.AcknowledgeListener;
import unnamed.RememberClickListener;
import unnamed.GeoAllowListener;
import unnamed.GeoDenyListener;
import unnamed.DownloadBackgroundListener;
import unnamed.DownloadExitListener;
import unnamed.DefaultBrowserOkListener;
import unnamed.DefaultBrowserCancelListener;
import unnamed.ConfirmCallback;
import unnamed.DownloadTaskList;
import unnamed.FindTextHelper;
import unnamed.FindTextCallback;
import unnamed.ShareTargetAdapter;
import unnamed.BrowserExitHelper;
import unnamed.UpdateInfo;
import unnamed.DensityUtil;
import unnamed.AccountManager;
import unnamed.BrowserSettings;
import unnamed.ThemeManager;
import unnamed.BrowserApp;

public class DialogUtil {

	/**
	 * Holds the one progress dialog across calls; set by showProgressDialog and reset to null by
	 * dismissProgressDialog.
	 */
	private static ConfirmDialog progressDialog;

	/**
	 * Public wrapper that forwards its arguments to performExit unchanged.
	 */
	public static void performExitFromCheckboxes(final Context context, CheckBox eixt_clear_history, CheckBox exit_no_mind, DialogInterface dialog) {
		performExit(context, eixt_clear_history, exit_no_mind, dialog);
	}

	/**
	 * The title is formatted with the application name. The dialog is returned without being
	 * shown, and the two checkboxes found in its custom layout are handed to the listeners, so OK
	 * reads their state at press time.
	 */
	public static final Dialog createExitDialog(final Context context, DialogInterface.OnDismissListener dismiss_listener) {
		String title = context.getString(R.string.exit_confirm_phone, context.getString(R.string.application_name));
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(title);
		dialog.setCustomLayout(R.layout.custom_dialog_exit_browser);

		// These lookups follow setCustomLayout because the ids belong to views in that layout.
		CheckBox clear_history = (CheckBox) dialog.findViewById(R.id.eixt_clear_all_history);
		CheckBox no_prompt_on_exit = (CheckBox) dialog.findViewById(R.id.exit_no_mind);

		dialog.setThemeListener(new ExitCheckListener(dialog, clear_history, no_prompt_on_exit));
		// A click anywhere on a row flips its checkbox, so the row works as well as the box
		// itself.
		dialog.findViewById(R.id.eixt_clear_history_container).setOnClickListener(new ToggleCheckListener(clear_history));
		dialog.findViewById(R.id.exit_no_mind_container).setOnClickListener(new NoMindToggleListener(no_prompt_on_exit));

		dialog.setPositiveButton(R.string.ok, new ExitConfirmListener(dialog, context, clear_history, no_prompt_on_exit));
		dialog.setNegativeButton(R.string.cancel, new CancelListener(dialog));

		return dialog;
	}

	/**
	 * The context is cast to Activity and later to BrowserActivity, so any other context throws
	 * ClassCastException. The task goes to the back and the dialog is dismissed before the slower
	 * clearing work starts.
	 */
	private static final void performExit(final Context context, CheckBox clear_history, CheckBox no_prompt_on_exit,
	        final DialogInterface dialog) {
		((Activity) context).moveTaskToBack(true);
		dialog.dismiss();

		BrowserSettings s = BrowserApp.getSettings();
		// When clearing is ticked, this step wipes cache, history, form data, WebView data, search
		// history and download history before exit.
		if (clear_history.isChecked()) {
			s.clearCache();
			s.clearHistory();
			s.clearFormData();
			s.clearWebViewData(context);
			s.clearSearchHistory();
			s.clearDownloadHistory();
		}
		// Both choices are stored whether ticked or not, so an unticked box stores false and
		// overwrites an earlier true.
		s.setClearHistoryOnExit(clear_history.isChecked());
		s.setNoPromptOnExit(no_prompt_on_exit.isChecked());

		if (clear_history.isChecked()) {
		}
		if (no_prompt_on_exit.isChecked()) {
		}
		// Exit comes last, after the settings above have been written.
		BrowserExitHelper.exit((BrowserActivity) context);
	}

	/**
	 * The positive button keeps downloads running in the background and the negative one exits.
	 * The tag "exit_downloading" is passed to showWithTag for this dialog.
	 */
	public static final void showDownloadExitDialog(BrowserActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitle(R.string.dialog_download_tips);
		dialog.setMessage(R.string.dialog_exit_keep_download);
		dialog.setPositiveButton(R.string.dialog_download_background, new DownloadBackgroundListener(activity));
		dialog.setNegativeButton(R.string.dialog_exit, new DownloadExitListener(activity));
		dialog.showWithTag("exit_downloading");
	}

	/**
	 * The wording is read as a String from resources instead of being passed as an id. OK and
	 * Cancel each get their own listener.
	 */
	public static final void showSetDefaultBrowserDialog(Context context) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.default_browser);
		String set_default_browser_dialog_wording = context.getResources().getString(
		        R.string.set_default_browser_dialog_wording);
		dialog.setMessage(set_default_browser_dialog_wording);
		dialog.setPositiveButton(R.string.ok, new DefaultBrowserOkListener(context));
		dialog.setNegativeButton(R.string.cancel, new DefaultBrowserCancelListener());
		dialog.showWithTag("default_browser_dialog");
	}

	/**
	 * The dialog is returned unshown, and a touch outside it never closes it. With force true,
	 * back cannot cancel it either. Both buttons receive the force flag.
	 */
	public static final Dialog createUpdateDialog(final Context context, UpdateInfo updateInfo, boolean force) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setCustomLayout(R.layout.custom_dialog_update_tip);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setTitle(context.getString(R.string.update_dialog_title));

		TextView update_content_title = (TextView) dialog.findViewById(R.id.update_content_title);
		// The version name from updateInfo fills the placeholder in the content title string.
		update_content_title.setText(context.getResources().getString(R.string.update_dialog_content_title,
		        updateInfo.versionName));

		TextView update_content = (TextView) dialog.findViewById(R.id.update_content);
		update_content.setText(updateInfo.description);

		dialog.setPositiveButton(R.string.update_dialog_update_button, new UpdateClickListener(updateInfo, context,
		        force, dialog));

		if (force) {
			dialog.setCancelable(false);
		}
		dialog.setNegativeButton(R.string.update_dialog_update_button_later, new UpdateLaterListener(force));

		return dialog;
	}

	/**
	 * The single button has a no-op listener and the dialog is not cancelable, so pressing that
	 * button is the only way to close it.
	 */
	public static final Dialog createSimpleDialog(Context context, int title, int message, int positiveButton) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveButton, new NoOpClickListener());
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * One listener instance, built with the action, url and callback, handles both the positive
	 * and the Cancel button, so it must tell the two apart itself.
	 */
	public static final void showConfirmDialog(Context context, String url, int action, int title,
	        int positiveButton, int message, ConfirmCallback callback) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		ConfirmActionListener listener = new ConfirmActionListener(action, context, url, callback);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveButton, listener);
		dialog.setNegativeButton(R.string.cancel, listener);
		dialog.show();
	}

	/** Same as showClearRecentCloseDialog. */
	public static final void showClearRecentClosedDialog(Context context, DialogInterface.OnClickListener listener) {
		showClearRecentCloseDialog(context, listener);
	}

	/**
	 * The caller's listener serves both OK and Cancel.
	 */
	public static final void showClearRecentCloseDialog(Context context, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setMessage(R.string.confirm_clear_recent_close);
		dialog.setTitle(R.string.clear_recent_close);
		dialog.setPositiveButton(R.string.ok, listener);
		dialog.setNegativeButton(R.string.cancel, listener);
		dialog.show();
	}

	/**
	 * The three checkboxes start from the saved button, voice and touch modes. OK passes all three
	 * boxes to PageModeOkListener, and the row containers share one click listener.
	 */
	public static final void showPageModeDialog(Context context) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.menu_container_pagemode);
		dialog.setCustomLayout(R.layout.page_mode_dialog);

		CheckBox check_button = (CheckBox) dialog.findViewById(R.id.page_mode_button_check);
		CheckBox check_voice = (CheckBox) dialog.findViewById(R.id.page_mode_voice_check);
		CheckBox check_touch = (CheckBox) dialog.findViewById(R.id.page_mode_touch_check);

		check_button.setChecked(BrowserSettings.getInstance().isButtonMode());
		check_voice.setChecked(BrowserSettings.getInstance().isVoiceMode());
		check_touch.setChecked(BrowserSettings.getInstance().isTouchMode());

		// One listener holds all three boxes and is attached to all three rows below.
		PageModeClickListener listener = new PageModeClickListener(check_button, check_voice, check_touch);
		dialog.setPositiveButton(R.string.ok, new PageModeOkListener(check_button, check_voice, check_touch, dialog));
		dialog.setNegativeButton(R.string.cancel, new PageModeCancelListener(dialog));

		View check_button_container = dialog.findViewById(R.id.page_mode_button_container);
		View check_voice_container = dialog.findViewById(R.id.page_mode_voice_container);
		View check_touch_container = dialog.findViewById(R.id.page_mode_touch_container);
		check_button_container.setOnClickListener(listener);
		check_voice_container.setOnClickListener(listener);
		check_touch_container.setOnClickListener(listener);

		// Set theme
		boolean night_mode = BrowserSettings.getInstance().isNightMode();
		// The night-mode flag is read once, so changing the theme while the dialog is open does
		// not restyle it.
		check_button_container.setBackgroundResource(night_mode ? R.drawable.dialog_list_item_night_selector
		        : R.drawable.dialog_list_item_selector);
		check_voice_container.setBackgroundResource(night_mode ? R.drawable.dialog_list_item_night_selector
		        : R.drawable.dialog_list_item_selector);
		check_touch_container.setBackgroundResource(night_mode ? R.drawable.dialog_list_item_night_selector
		        : R.drawable.dialog_list_item_selector);

		check_button
		        .setButtonDrawable(night_mode ? R.drawable.checkbox_night : R.drawable.checkbox);
		check_voice
		        .setButtonDrawable(night_mode ? R.drawable.checkbox_night : R.drawable.checkbox);
		check_touch
		        .setButtonDrawable(night_mode ? R.drawable.checkbox_night : R.drawable.checkbox);

		View line1 = dialog.findViewById(R.id.page_dialog_line1);
		View line2 = dialog.findViewById(R.id.page_dialog_line2);
		line1.setBackgroundResource(night_mode ? R.color.common_split_line_night : R.color.common_split_line_light);
		line2.setBackgroundResource(night_mode ? R.color.common_split_line_night : R.color.common_split_line_light);

		TextView tv_button = (TextView) dialog.findViewById(R.id.tv_page_mode_button);
		TextView tv_voice = (TextView) dialog.findViewById(R.id.tv_page_mode_voice);
		TextView tv_touch = (TextView) dialog.findViewById(R.id.tv_page_mode_touch);
		tv_button.setTextColor(context.getResources().getColor(night_mode ? R.color.custom_dialog_content_text_night : R.color.custom_dialog_content_text));
		tv_voice.setTextColor(context.getResources().getColor(night_mode ? R.color.custom_dialog_content_text_night : R.color.custom_dialog_content_text));
		tv_touch.setTextColor(context.getResources().getColor(night_mode ? R.color.custom_dialog_content_text_night : R.color.custom_dialog_content_text));
		dialog.show();
	}

	/**
	 * isClear picks the "clear all" title and message over the "delete" ones. The count in the
	 * message covers both arrays, and the dialog is both shown with a tag and returned.
	 */
	public static final Dialog createDeleteDownloadsDialog(final Context context, final long[] downloadingId,
	        final long[] downloadedId, DownloadTaskList taskList, boolean isClear) {
		String title = null;
		int msgId = 0;
		if (isClear) {
			title = context.getString(R.string.clear_all_tips);
			msgId = R.string.download_clear_all_task;
		} else {
			title = context.getString(R.string.delete_downloads);
			msgId = R.string.download_delete_all_task;
		}

		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(title);
		dialog.setCustomLayout(R.layout.dialog_delete_download_item);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);

		// A null array adds nothing. For example, 3 downloading and 5 downloaded ids give 8, and
		// two nulls give 0.
		int total = 0;
		if (downloadingId != null) {
			total += downloadingId.length;
		}

		if (downloadedId != null) {
			total += downloadedId.length;
		}
		txt.setText(context.getResources().getString(msgId, total));
		// This checkbox carries the choice to delete the source files too. It is passed to
		// DownloadClearAllListener and read when OK is pressed.
		CheckBox check_box = (CheckBox) dialog.findViewById(R.id.check_box);
		check_box.setButtonDrawable(ThemeManager.getInstance().isNightMode() ? R.drawable.checkbox_night
		        : R.drawable.checkbox);
		((TextView) dialog.findViewById(R.id.check_box_txt)).setText(R.string.download_item_delete_task_delete_source_file);

		dialog.setPositiveButton(R.string.ok, new DownloadClearAllListener(downloadedId, check_box, downloadingId,
		        context, isClear, taskList, dialog));
		// Cancel is set through setCancelButton with no listener of its own.
		dialog.setCancelButton(R.string.cancel);
		dialog.showWithTag("download_clear_all");
		return dialog;
	}

	/** Same as createExitAccountDialog. */
	public static final Dialog createLogoutDialog(Context context, DialogInterface.OnClickListener listener) {
		return createExitAccountDialog(context, listener);
	}

	/**
	 * Account type 1 uses the normal account wording, and any other value uses the shadow-account
	 * wording. The caller's listener serves both buttons.
	 */
	public static final Dialog createExitAccountDialog(Context context, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		if (AccountManager.getInstance().getAccountType() == 1) {
			dialog.setTitle(R.string.exit_account_title);
			dialog.setMessage(R.string.exit_account_content);
		} else {
			dialog.setTitle(R.string.exit_shadow_account_title);
			dialog.setMessage(R.string.exit_shadow_account_content);
		}

		dialog.setPositiveButton(R.string.ok, listener);
		dialog.setNegativeButton(R.string.cancel, listener);

		return dialog;
	}

	/**
	 * Only the title and message are set; the caller adds the buttons and shows the dialog.
	 */
	public static final ConfirmDialog createResubmitDialog(Context act) {
		ConfirmDialog dialog = new ConfirmDialog(act);
		dialog.setTitle(R.string.formResubmitLabel);
		dialog.setMessage(R.string.formResubmitMessage);
		return dialog;
	}

	/**
	 * Cancel has no listener here; only OK reaches the caller's listener.
	 */
	public static final void showSubscribeTicketDialog(final Context context, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.subsuribe_ticket_tips);
		dialog.setMessage(R.string.subsuribe_ticket_close_tips);
		dialog.setCancelButton(R.string.cancel);
		dialog.setPositiveButton(R.string.ok, listener);
		dialog.show();
	}

	/**
	 * Same structure as the dialog above, with clear-history wording.
	 */
	public static final void showClearHistoryDialog(Context context, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.clear_history_record);
		dialog.setMessage(R.string.clear_all_search_history);
		dialog.setCancelButton(R.string.cancel);
		dialog.setPositiveButton(R.string.ok, listener);
		dialog.show();
	}

	/**
	 * Same structure again, with the search-record wording.
	 */
	public static final void showClearQihooSearchDialog(Context context, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.clear_qihoo_search_record);
		dialog.setMessage(R.string.clear_all_qihoo_search_record);
		dialog.setCancelButton(R.string.cancel);
		dialog.setPositiveButton(R.string.ok, listener);
		dialog.show();
	}

	/**
	 * FindTextHelper.prepare runs before the dialog is built, and the edit box is then prefilled
	 * from FindTextHelper.getText. The returned dialog ignores outside touches, and OK passes the
	 * edit box to FindTextListener.
	 */
	public static ConfirmDialog createFindTextDialog(Activity art, FindTextCallback findTextCallback) {
		FindTextHelper.prepare(art, findTextCallback);

		ConfirmDialog dialog = new ConfirmDialog(art);
		dialog.setIcon(R.drawable.find_dialog_icon);
		dialog.setTitle(R.string.find_dialog_title);
		dialog.setCustomLayout(R.layout.findtext_dialog_content);

		EditText editText = (EditText) dialog.findViewById(R.id.findtext_edit);
		editText.setText(FindTextHelper.getText(art));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelButton(R.string.cancel);
		dialog.setPositiveButton(R.string.ok, new FindTextListener(findTextCallback, editText, art));
		editText.setOnFocusChangeListener(new FindFocusListener());
		return dialog;
	}

	/**
	 * The title is a literal string instead of a resource. YesClickListener receives the id,
	 * context and url, while No gets a listener with no arguments.
	 */
	public static final void showYesNoDialog(Context mContext, String wording, String url, int id) {
		ConfirmDialog dialog = new ConfirmDialog(mContext);
		dialog.setTitle("温馨提示");
		dialog.setMessage(wording);
		dialog.setPositiveButton(R.string.yes, new YesClickListener(id, mContext, url));
		dialog.setNegativeButton(R.string.no, new NoClickListener());
		dialog.show();
	}

	/**
	 * The dialog shows a custom layout with one uninstall button and cannot be cancelled, so that
	 * button is its only action.
	 */
	public static final void showDownloadNewApkDialog(Activity context, String title, String message, final String packageName) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(title);
		dialog.setCustomLayout(R.layout.uninstall_apk_dialog);
		dialog.setPositiveButton(R.string.uninstall_apk, new UninstallListener(context));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The context must be an Activity because of the casts for dpToPx. The layout code requires
	 * the grid's parent to be a LinearLayout whose params are FrameLayout params.
	 */
	public static final ConfirmDialog createShareOtherDialog(Context context, final Intent shareIntent,
	        DialogInterface.OnClickListener listener) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.share);
		dialog.setCustomLayout(R.layout.share_other_dialog);

		GridView gridView = (GridView) dialog.findViewById(R.id.share_container);
		boolean isNight = ThemeManager.getInstance().isNightMode();
		View mask = dialog.findViewById(R.id.night_mode_mask);
		// The mask shows only in night mode on API 11 or higher. For example, night mode on API 10
		// leaves it INVISIBLE.
		mask.setVisibility((isNight && Build.VERSION.SDK_INT >= 11) ? View.VISIBLE : View.INVISIBLE);
		LinearLayout linearLayout = (LinearLayout) gridView.getParent();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
		lp.bottomMargin = DensityUtil.dpToPx((Activity) context, 10.0F);
		lp.topMargin = DensityUtil.dpToPx((Activity) context, 10.0F);
		// The margins were changed on the existing params object, so a new layout pass is
		// requested for them to take effect.
		gridView.requestLayout();
		gridView.setAdapter(new ShareTargetAdapter(context, shareIntent, null, null, null, isNight));
		// Picking a share target goes to ShareItemClickListener, which also receives the dialog.
		// The positive button, labelled back, uses the caller's listener.
		gridView.setOnItemClickListener(new ShareItemClickListener(dialog, context));

		dialog.setPositiveButton(R.string.back, listener);
		dialog.setNegativeButton(R.string.cancel, new ShareCancelListener());
		return dialog;
	}

	/**
	 * Does nothing unless no-trace mode is on, and then shows a dialog with a single acknowledge
	 * button.
	 */
	public static void showNoTraceDialog(Context context) {
		if (BrowserSettings.getInstance().isNoTraceMode()) {
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setTitle(R.string.tab_center_no_trace_tab);
			dialog.setCustomLayout(R.layout.dialog_no_trace);
			dialog.setNeutralButton(R.string.rd_i_know_tips, new AcknowledgeListener());
			dialog.show();
		}
	}

	public static final ConfirmDialog createGeolocationDialog(Context context, final String origin, final GeolocationPermissions.Callback callback) {
		final String displayOrigin = "http".equals(Uri.parse(origin).getScheme()) ? origin.substring(7) : origin;
		ConfirmDialog mDialog = new ConfirmDialog(context);
		boolean night = ThemeManager.getInstance().isNightMode();
		mDialog.setTitle(context.getResources().getString(R.string.geolocation_permissions_prompt_title));
		mDialog.setCustomLayout(R.layout.custom_dialog_geolocation_promote);
		TextView tip = (TextView) mDialog.findViewById(R.id.tip);
		tip.setText(context.getResources().getString(R.string.geolocation_permissions_prompt_message1, displayOrigin));

		CheckBox checkbox = (CheckBox) mDialog.findViewById(R.id.checkbox);
		checkbox.setButtonDrawable(night ? R.drawable.checkbox_night : R.drawable.checkbox);
		// The remember box starts ticked, and both the allow and deny listeners receive it, so it
		// applies to either answer. The full origin, not the shortened one, goes to the callback
		// listeners.
		checkbox.setChecked(true);
		mDialog.findViewById(R.id.remember_area).setOnClickListener(new RememberClickListener(checkbox));

		mDialog.setPositiveButton(R.string.geolocation_permissions_prompt_allow, new GeoAllowListener(callback, origin, checkbox));
		mDialog.setNegativeButton(R.string.geolocation_permissions_prompt_dont_allow, new GeoDenyListener(callback,
		        origin, checkbox));
		return mDialog;
	}

	/**
	 * A new dialog is built only when none exists or the last one is no longer showing. While one
	 * is showing, the call is ignored and its title and message stay as they were. The dialog is
	 * built on the application context.
	 */
	public static void showProgressDialog(String title, String message) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			Context mContext = BrowserApp.appContext;
			progressDialog = new ConfirmDialog(BrowserApp.appContext);
			progressDialog.setIndeterminate(false);
			// Back can cancel the dialog, but a touch outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCustomLayout(R.layout.progress_bar_content);
			progressDialog.setTitle(title);

			TextView pbc_textview = (TextView) progressDialog.findViewById(R.id.pbc_textview);
			pbc_textview.setText(message);

			boolean isNight = ThemeManager.getInstance().isNightMode();
			// The text color is set only when the application context is non-null; otherwise the
			// layout's default color stays.
			if (mContext != null) {
				pbc_textview.setTextColor(isNight ? mContext.getResources().getColor(R.color.common_text_night) : mContext
				        .getResources().getColor(R.color.common_text_light));
			}
			progressDialog.show();
		}
	}

	/**
	 * Clearing the field after dismissing makes the next showProgressDialog build a fresh dialog.
	 * A call with no dialog does nothing.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
