/*
 * Builds and shows the browser's dialogs: exit and clean-up prompts, confirmations, deletion of
 * records and bookmarks, download clearing, permission prompts, update and notice dialogs, plus a
 * points animation and external-link launching. Most methods create a CustomDialogBuilder, fill
 * its title, message or a content layout, and attach button listeners, separate classes that carry
 * the views and data they need. The builder is then either shown under a string tag or returned
 * for the caller to show. Bookmark deletion runs synchronously here, through BookmarkManager when
 * the account id type is nonzero and through the content resolver otherwise. Two static fields
 * hold shared state: the open translation dialog and the share dialogs cached per activity class
 * name.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.cloudconfig.items.DeepLinkModel;
import com.qihoo.expressbrowser.view.AppCompatRadioButton;
import com.qihoo.webkit.GeolocationPermissions;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogUtil {

    /**
     * Dialog currently opened by showTextContentDialog. It is set when that dialog is created and
     * reset to null by its dismiss listener, so it is non-null only while that dialog is alive.
     */
    public static Dialog currentDialog;

    /**
     * Builds the exit dialog with two checkbox rows but does not show it. Tapping anywhere on a
     * row is routed to that row's checkbox, and the confirm listener gets both checkboxes so their
     * states are read when exit is confirmed.
     */
    public static final Dialog createExitCleanDialog(Context context,
            DialogInterface.OnDismissListener dismissListener) {
        CustomDialogBuilder dialogBuilder = null;
        // The title is a format string whose argument is a second string resource.
        String message = context.getString(R.string.string_7f090271,
                context.getString(R.string.string_7f09009e));

        dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(message);
        dialogBuilder.setContentLayout(R.layout.layout_7f040049);

        final CheckBox clearCheckBox = (CheckBox) dialogBuilder
                .findViewById(R.id.clear_confirm_checkbox);
        final CheckBox nomoreConfirmCheckBox = (CheckBox) dialogBuilder
                .findViewById(R.id.nomore_confirm_checkbox);

        // The theme listener needs the builder and both checkboxes because it recolors the rows
        // and swaps the checkbox drawables when the theme changes.
        dialogBuilder
                .addThemeListener(new ExitDialogThemeListener(dialogBuilder,
                        context, clearCheckBox, nomoreConfirmCheckBox));

        View clearItem = dialogBuilder
                .findViewById(R.id.exit_dialog_settings_item);
        // Each row listener holds only its own checkbox, so a tap on the row acts on that box
        // alone.
        clearItem.setOnClickListener(new SettingsRowToggleListener(clearCheckBox));
        View nomoreConfirm = dialogBuilder
                .findViewById(R.id.exit_dialog_ads_remove_item);
        nomoreConfirm
                .setOnClickListener(new AdRowToggleListener(nomoreConfirmCheckBox));
        // The listeners get the builder so they can act on the dialog. The positive one also holds
        // both checkboxes, so the choices are read at click time, not at build time.
        dialogBuilder.setPositiveButton(R.string.string_7f0904aa,
                new ExitConfirmListener(dialogBuilder, context, clearCheckBox,
                        nomoreConfirmCheckBox));
        dialogBuilder.setNegativeButton(R.string.string_7f090102,
                new ExitCancelListener(dialogBuilder));

        return dialogBuilder;
    }

    /**
     * Logs the popup event as soon as the dialog is built, even if the caller never shows it. The
     * builder is returned unshown.
     */
    public static final CustomDialogBuilder createAutoUploadConfirmDialog(
            final BrowserActivity ctx, final BrowserTab currentTab) {
        StatisticsUtil
                .trackEvent(AppContext.appContext,
                        "so_error_auto_upload_confirm_popup");
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(ctx);
        dialogBuilder.setTitle(R.string.string_7f0903c0);
        dialogBuilder.setContentLayout(R.layout.layout_7f04004a);

        // An outside tap cannot close this dialog, so the user must answer through a button. Both
        // button listeners receive the remind box, which starts checked.
        dialogBuilder.setCanceledOnTouchOutside(false);
        final TextView tipText = (TextView) dialogBuilder
                .findViewById(R.id.auto_upload_tip);
        tipText.setText(R.string.string_7f09026c);
        final TextView tipText2 = (TextView) dialogBuilder
                .findViewById(R.id.auto_upload_tip2);
        tipText2.setText(R.string.string_7f090272);
        final CheckBox remindCheckBox = (CheckBox) dialogBuilder
                .findViewById(R.id.remind_check_box);
        remindCheckBox.setChecked(true);
        dialogBuilder.addThemeListener(new CheckBoxThemeListener(
                remindCheckBox, dialogBuilder, ctx));
        dialogBuilder.setPositiveButton(R.string.string_7f09026b,
                new AutoUploadConfirmListener(currentTab, remindCheckBox,
                        dialogBuilder));
        View remindItem = dialogBuilder
                .findViewById(R.id.remind_check_box_item);
        remindItem.setOnClickListener(new CheckBoxToggleListener(
                remindCheckBox));
        dialogBuilder.setNegativeButton(R.string.string_7f09047a,
                new AutoUploadCancelListener(remindCheckBox, dialogBuilder));

        return dialogBuilder;
    }

    /**
     * Shows the prompt to make this the default browser. The message gets two colored spans, over
     * characters 20 to 23 and 27 to 30 (the end index is exclusive). These offsets must fit the
     * message text in every locale, because setSpan throws when an index passes the string's
     * length.
     */
    public static final void showDefaultBrowserDialog(final Context context) {
        final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(
                context);
        dialogBuilder.setTitle(R.string.string_7f0901a7);
        SpannableString message = new SpannableString(
                context.getResources().getText(R.string.string_7f09065d));
        // Night mode picks one color resource and day mode the other.
        message.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                AppSettings.getInstance().isNightMode() ? R.color.color_7f0e00c1
                        : R.color.color_7f0e00c0)), 20, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same choice as the span above with the condition negated, so both spans always get the
        // same color.
        message.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                !AppSettings.getInstance().isNightMode() ? R.color.color_7f0e00c0
                        : R.color.color_7f0e00c1)), 27, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogBuilder.setMessage(message);
        // The OK listener opens the default-browser settings; the cancel listener only logs and
        // dismisses. An outside tap is disabled below, so one of them must be pressed.
        dialogBuilder.setPositiveButton(R.string.string_7f090663,
                new DefaultBrowserOkListener(context));
        dialogBuilder.setNegativeButton(R.string.string_7f090102,
                new DefaultBrowserCancelListener());
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.showWithTag("default_browser_dialog");
    }

    /**
     * Both buttons share buttonListener, which must tell them apart by its which argument
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). An outside tap cannot dismiss the
     * dialog, and a statistics event is logged just before it is shown.
     */
    public static final void showExitCleanConfirm(Context context,
            final DialogInterface.OnClickListener buttonListener) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(context.getResources().getText(
                R.string.string_7f0903a6));
        dialogBuilder.setPositiveButton(R.string.string_7f0901c3, buttonListener);
        dialogBuilder.setNegativeButton(R.string.string_7f090102, buttonListener);
        dialogBuilder.setCanceledOnTouchOutside(false);
        StatisticsUtil.trackEvent(AppContext.appContext,
                "Exit_Clean_DownloadDialog_show");
        dialogBuilder.showWithTag("ExitBrowserDialogTip1");
    }

    /**
     * Same two-button shape as showExitCleanConfirm, but message-only with the title area hidden,
     * and no event is logged.
     */
    public static final void showExitBrowserDialog(Context context,
            final DialogInterface.OnClickListener buttonListener) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitleVisible(false);
        dialogBuilder.setMessage(context.getResources().getText(
                R.string.string_7f09049c));
        dialogBuilder.setPositiveButton(R.string.string_7f0901c3, buttonListener);
        dialogBuilder.setNegativeButton(R.string.string_7f090102, buttonListener);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.showWithTag("ExitBrowserDialogTip2");
    }

    /**
     * Applies the exit dialog's choices. The context must be an Activity or the cast throws
     * ClassCastException. The task moves to the background first; then, only when the clear box is
     * checked, history, form data and saved credentials are cleared and the ad-block rules
     * refreshed. Both box states are persisted either way, so the settings keep the last choice.
     */
    static final void applyExitChoices(Context context,
            CheckBox clearCheckBox, CheckBox nomoreConfirmCheckBox) {
        Activity activity = (Activity) context;
        activity.moveTaskToBack(true);
        final AppSettings settings = AppContext.getSettings();
        if (clearCheckBox.isChecked()) {
            HistoryUtils.clearHistory(context);
            settings.refreshAdBlockRules();
            BrowserDataCleaner.clearFormData();
            BrowserDataCleaner.clearSavedCredentials();
        }
        settings.setClearHistory(clearCheckBox.isChecked());
        settings.setExitNoRemind(nomoreConfirmCheckBox.isChecked());
        if (clearCheckBox.isChecked()) {
        }
        if (nomoreConfirmCheckBox.isChecked()) {
        }
    }

    /**
     * The positive button uses a literal string id with a two-entry color array built from two
     * color resources. The negative button is set without a listener of its own.
     */
    public static void showClearSearchHistoryDialog(final Context context,
            final DialogInterface.OnClickListener deleteListener) {
        CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);
        mDialogBuilder.setTitle(R.string.string_7f09012e);
        mDialogBuilder.setPositiveButtonWithColors(
                2131297450,
                new int[] {
                        context.getResources().getColor(
                                R.color.g13_n),
                        context.getResources().getColor(
                                R.color.g13_d) },
                deleteListener);
        mDialogBuilder.setNegativeButton(R.string.string_7f090102);
        mDialogBuilder.showWithTag("ClearSearchHistoryDialog");
    }

    /**
     * Uses the activity as its own context.
     */
    public final static void showExitDownloadingDialog(BrowserActivity activity) {
        showExitDownloadingDialogWithContext(activity, activity);
    }

    /**
     * The dialog is built on context, while both button listeners get the activity. A caller can
     * therefore build the dialog with one context and still have the buttons act on the activity.
     */
    public final static void showExitDownloadingDialogWithContext(
            BrowserActivity activity, Context context) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(R.string.string_7f0901c5);
        dialogBuilder.setMessageRes(R.string.string_7f0901c7);
        dialogBuilder.setPositiveButton(R.string.string_7f0901c4,
                new MoveToBackClickListener(dialogBuilder, activity));
        dialogBuilder.setNegativeButton(R.string.string_7f0901c6,
                new ExitClickListener(dialogBuilder, activity));
        dialogBuilder.showWithTag("exit_downloading");
    }

    /**
     * Generic confirm dialog, returned unshown. Only the title and positive label are resource
     * ids; the message may be any CharSequence, and the negative label is fixed.
     */
    public static final CustomDialogBuilder createConfirmDialog(Context context,
            int titleStringId, int positiveButtonStringId, CharSequence message,
            DialogInterface.OnClickListener confirmButtonListener,
            DialogInterface.OnClickListener cancelButtonListener) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(titleStringId);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(positiveButtonStringId,
                confirmButtonListener);
        dialogBuilder.setNegativeButton(R.string.string_7f090102,
                cancelButtonListener);
        return dialogBuilder;
    }

    /**
     * Despite its name, titleStringId labels the positive button, and message becomes the title.
     * One ConfirmDeleteListener serves both buttons and is built with the id, url and callback, so
     * which button was pressed is decided from its which argument at click time.
     */
    public static final void showDeleteRecordDialog(Context context,
            String url, int id, int titleStringId, CharSequence message,
            BooleanCallback2 callback) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(
                id, context, url, callback);
        dialogBuilder.setTitle(message);
        dialogBuilder.setPositiveButtonWithColors(
                titleStringId,
                new int[] {
                        context.getResources().getColor(
                                R.color.g13_n),
                        context.getResources().getColor(
                                R.color.g13_d) },
                confirmDeleteListener);
        dialogBuilder.setNegativeButton(R.string.string_7f090102,
                confirmDeleteListener);
        dialogBuilder.showWithTag("ConfirmDeleteRecordDialog");
    }

    /**
     * Same layout as showDeleteRecordDialog. Here titleStringId again labels the positive button,
     * and the shared listener carries the list of selected records instead of a single url.
     */
    public static final void showDeleteBookmarkDialog(Context context, int id,
            int titleStringId, CharSequence message,
            List<RecordInfo> recordInfoList, BooleanCallback2 callback) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        ConfirmDeleteListListener confirmDeleteListListener = new ConfirmDeleteListListener(
                id, context, recordInfoList, callback);
        dialogBuilder.setTitle(message);
        dialogBuilder.setPositiveButtonWithColors(
                titleStringId,
                new int[] {
                        context.getResources().getColor(
                                R.color.g13_n),
                        context.getResources().getColor(
                                R.color.g13_d) },
                confirmDeleteListListener);
        dialogBuilder.setNegativeButton(R.string.string_7f090102,
                confirmDeleteListListener);
        dialogBuilder.showWithTag("DeleteBookmarkOrFolderDialog");
    }

    /**
     * Shows a translation dialog for text. Runs of blank lines are collapsed, the text goes
     * through Translator.ellipsize with a limit of 2500, and the translation request starts before
     * the title and buttons are set. The result listener holds the dialog and the shortened text.
     */
    public static final void showTextContentDialog(final Context context,
            String text, int cancelTitleRes, int titleRes) {
        final TipView popupDialog = new TipView(context);
        // Published before anything else, so the shared field points at this dialog even while the
        // translation is still pending.
        currentDialog = popupDialog;
        final Translator translator = new Translator();
        try {
            // The pattern matches a newline followed by one or more newlines, so "a\n\n\nb"
            // becomes "a\nb"; single newlines are kept.
            text = text.replaceAll("\n(\n)+", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the shared field so it does not keep pointing at a dismissed
                        // dialog.
                        currentDialog = null;

                    }
                });
        final String translateText = Translator.ellipsize(text,
                2500);
        translator.translate(translateText, new TranslateResultListener(
                popupDialog, translateText));
        // One listener serves both buttons; cancelTitleRes only labels the negative button.
        TranslateDialogClickListener listener = new TranslateDialogClickListener(
                popupDialog, context);
        popupDialog.setTitle(titleRes);
        popupDialog.setPositiveButton(R.string.string_7f09073e, listener);
        popupDialog.setNegativeButton(cancelTitleRes, listener);

    }

    /**
     * Deletes the selected records. Entries with folder flag 0 are plain bookmarks, deleted in one
     * batch; entries with flag 1 are folders, deleted with their contents; any other flag value is
     * skipped. A null context or a null or empty list returns before the toast, so the toast
     * appears only after a deletion attempt.
     */
    static void deleteBookmarks(Context context,
            List<RecordInfo> selectMap) {
        if (selectMap == null || context == null || selectMap.size() == 0) {
            return;
        }
        List<RecordInfo> selectUrlList = new ArrayList<RecordInfo>();
        List<RecordInfo> selectFolderChildren = new ArrayList<RecordInfo>();
        for (RecordInfo recordInfo : selectMap) {
            if (recordInfo.getFolder() == 0) {
                selectUrlList.add(recordInfo);
            } else if (recordInfo.getFolder() == 1) {
                selectFolderChildren.add(recordInfo);
            }
        }
        // A nonzero account id type selects BookmarkManager with the column id; zero selects the
        // content provider with the column _id. The flag is computed once and passed down, so
        // every delete in one call targets the same store.
        boolean isBack = AccountManager.getInstance().getIdType() != 0;
        // 删除书签
        deleteBookmarkRecords(context, selectUrlList, isBack);
        // 删除文件夹
        for (RecordInfo recordInfo : selectFolderChildren) {
            deleteFolderRecursively(context, recordInfo, isBack);
        }
        ToastManager.getInstance().show(context, R.string.string_7f0901be);
    }

    /**
     * Builds two IN clauses from the selection, one over ids and one over urls. Example with
     * records (3, 'a') and (7, 'b'): isBack true gives "id in (3,7)" and "url in ('a','b')".
     * isBack false gives "_id in (3,7)", and the url clause is built but not used.
     */
    private static void deleteBookmarkRecords(Context context,
            List<RecordInfo> selectUrlList, boolean isBack) {
        if (selectUrlList == null || selectUrlList.size() == 0
                || context == null) {
            return;
        }
        StringBuilder deleteParams = new StringBuilder();
        StringBuilder deleteIdParams = new StringBuilder();
        String id = isBack ? "id" : "_id";
        for (RecordInfo record : selectUrlList) {
            deleteParams.append(record.getId()).append(",");
            // quotes inside the url are doubled so the where clause stays valid
            deleteIdParams.append("'")
                    .append(String.valueOf(record.getUrl()).replace("'", "''"))
                    .append("'").append(",");
        }
        // Drops the trailing comma, then wraps the list. The length check guards an empty builder,
        // though the early return already excludes an empty list.
        if (deleteParams.length() != 0) {
            deleteParams.deleteCharAt(deleteParams.length() - 1)
                    .insert(0, id + " in (").append(")");
        }
        if (deleteIdParams.length() != 0) {
            deleteIdParams.deleteCharAt(deleteIdParams.length() - 1)
                    .insert(0, "url in (").append(")");
        }
        String where = deleteParams.toString();
        AppLogger.verboseFormatted("AAA", "DialogUtil#deleteBookMark where="
                + where);
        // With isBack, rows are removed by id from BookmarkManager, then by url both through
        // deleteBookmarksAndNews and from the provider's bookmarks table. Otherwise only the
        // provider is asked, by _id.
        if (!TextUtils.isEmpty(where)) {
            if (isBack) {
                BookmarkManager.getInstance(
                        AccountManager.getInstance().getAccount())
                        .deleteBookmarks(context, where);
                BookmarkManager.getInstance(
                        AccountManager.getInstance().getAccount())
                        .deleteBookmarksAndNews(context,
                                deleteIdParams.toString());
                context.getContentResolver().delete(
                        BookmarksContract.bookmarksUri,
                        deleteIdParams.toString(), null);
            } else {
                context.getContentResolver().delete(
                        BookmarksContract.bookmarksUri, where, null);
            }
        }
    }

    /**
     * Deletes a folder row and then its contents, depth first; a record whose flag is not 1 is
     * ignored. Children are fetched before the folder row is deleted, so the lookup runs while the
     * parent still exists. Each child folder recurses, so the recursion is as deep as the folders
     * are nested.
     */
    private static void deleteFolderRecursively(Context context,
            RecordInfo record, boolean isBack) {
        if (record.getFolder() == 1) {
            int id = record.getId();
            List<RecordInfo> children = null;
            if (isBack) {
                children = BookmarkManager.getInstance(
                        AccountManager.getInstance().getAccount()).getChildren(
                        context, id);
                String where = "id = " + id;
                BookmarkManager.getInstance(
                        AccountManager.getInstance().getAccount())
                        .deleteBookmarks(context, where);
            } else {
                children = BookmarkUtils.listChildren(context, id);
                String where = "_id = " + record.getId();
                context.getContentResolver().delete(
                        BookmarksContract.bookmarksUri, where, null);
            }
            // Child bookmarks (flag 0) are deleted one by one by id; children with any other flag
            // are left in place.
            if (children != null && children.size() > 0) {
                for (RecordInfo child : children) {
                    if (child.getFolder() == 1) {
                        deleteFolderRecursively(context, child, isBack);
                    } else if (child.getFolder() == 0) {
                        if (isBack) {
                            String where = "id = " + child.getId();
                            BookmarkManager
                                    .getInstance(
                                            AccountManager.getInstance()
                                                    .getAccount())
                                    .deleteBookmarks(context, where);
                        } else {
                            String where = "_id = " + child.getId();
                            int value = context.getContentResolver().delete(
                                    BookmarksContract.bookmarksUri, where,
                                    null);
                            // A result of -1 is only logged. The loop moves on to the next child,
                            // and nothing is reported to the caller.
                            if (value == -1) {
                                AppLogger
                                        .verboseFormatted("AAA",
                                                "deleteFolderAndChlidren delete bookmark failture getId="
                                                        + child.getId()
                                                        + " title="
                                                        + child.getTitle());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the clear-all confirmation with a checkbox whose initial state comes from the
     * clear-source-file setting. showFileHit picks which of two title strings is used and is also
     * passed to the confirm listener.
     */
    public static final void showClearAllDownloadsDialog(final Context context,
            List<DownloadTask2> showTaskList,
            final List<DownloadTask2> removeTaskList,
            final long[] deleteHisIds, long[] deleteUserTaskIds,
            final List<DownloadTask2> deleteTasks,
            final ActionCallback callback, boolean showFileHit) {

        int nameResId = (showFileHit) ? R.string.string_7f0901f6
                : R.string.string_7f0901fc;

        CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);

        // The count shown in the title adds the sizes of the non-null inputs. Example: 2 history
        // ids, 1 user task id and 3 tasks give 6; a null input adds 0.
        int arrayLength = 0;
        if (deleteHisIds != null)
            arrayLength += deleteHisIds.length;
        if (deleteUserTaskIds != null)
            arrayLength += deleteUserTaskIds.length;
        if (deleteTasks != null)
            arrayLength += deleteTasks.size();
        mDialogBuilder.setCheckableConfirm(
                context.getResources().getString(nameResId, arrayLength),
                context.getResources().getString(R.string.string_7f090214),
                2131297450,
                new int[] {
                        context.getResources().getColor(
                                R.color.g13_n),
                        context.getResources().getColor(
                                R.color.g13_d) },
                AppSettings.getInstance().isClearSourceFile(),
                new NightModeCheckedListener(),
               new DownloadConfirmListener(removeTaskList, showTaskList,
                       callback, deleteUserTaskIds, deleteHisIds, context,
                       showFileHit));
        mDialogBuilder.showWithTag("download_clear_all");
    }

    /**
     * Returned unshown; the same listener receives both button clicks.
     */
    public static final Dialog createClearConfirmDialog(Context context,
            final DialogInterface.OnClickListener listener) {

        CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);
        mDialogBuilder.setTitle(R.string.string_7f09026f);
        mDialogBuilder.setMessageRes(R.string.string_7f09026e);
        mDialogBuilder.setPositiveButton(R.string.string_7f0904aa, listener);
        mDialogBuilder.setNegativeButton(R.string.string_7f090102, listener);
        return mDialogBuilder;
    }

    public static final void doNothing(Context context, String title,
            String message, int state) {
        return;
    }

    /**
     * Share dialogs cached by activity class name, at most one entry per class. An entry is
     * replaced when a different context of that class asks, and it stays until removeSession runs
     * for that class.
     */
    public static HashMap<String, SharePopDialog> sessionsByClassName = new HashMap<String, SharePopDialog>();

    /**
     * Reuses the cached dialog only if it was made for this exact context object: it is dismissed
     * at once and then given the new intent and data. Otherwise a new dialog replaces the cache
     * entry. Example: a second instance of the same activity class overwrites the first instance's
     * entry.
     */
    public static final SharePopDialog obtainSession(Context context,
            Intent intent, ShareData shareData) {
        String className = context.getClass().getName();
        SharePopDialog sessionPopDialog = sessionsByClassName.get(className);

        if (!(sessionsByClassName.get(className) == null || sessionsByClassName
                .get(className).getContext() != context)) {
            sessionPopDialog.dismissImmediately();
            sessionPopDialog.setShareData(intent, shareData);
        } else {
            sessionPopDialog = new SharePopDialog(context, intent, shareData);
            sessionsByClassName.put(className, sessionPopDialog);
        }
        return sessionPopDialog;
    }

    /**
     * Removes by class name only, so it also drops an entry created by another instance of the
     * same class.
     */
    public static void removeSession(Activity activity) {
        String className = activity.getClass().getName();
        if (sessionsByClassName.get(className) != null) {
            sessionsByClassName.remove(className);
        }
    }

    /**
     * Shows only while the trace-show setting is enabled; this method does not change that
     * setting.
     */
    public static void showNoTraceDialogOnce(Context activity) {
        if (AppSettings.getInstance().isEnableTraceShow()) {
            CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
            dialog.setTitle(R.string.string_7f090493);
            dialog.setMessageRes(R.string.string_7f090492);
            dialog.setNeutralButton(R.string.string_7f0905fc);
            dialog.setCheckBoxVisible(false);
            dialog.setNeutralVisible(false);
            // Called after the checkbox and neutral-button visibility changes, so the button row
            // reflects them.
            dialog.refreshButtons();
            dialog.showWithTag("NoTraceDialogOnce");
        }
    }

    /**
     * Builds the geolocation prompt and returns it unshown. The remind box starts checked. The
     * allow, deny and key listeners each get the callback, the full origin and the box, so both
     * the answer and whether to remember it are read when the user acts.
     */
    public static final CustomDialogBuilder createGeolocationDialog(Context ctx,
            String origin, final GeolocationPermissions.Callback callback) {
        Uri uri = Uri.parse(origin);
        String schema = uri.getScheme();
        String originText = origin;
        if ("http".equals(schema)) {
            originText = origin.substring("http://".length());
        }

        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(ctx);
        dialogBuilder.setTitle(ctx.getResources().getString(
                R.string.string_7f0902e7));
        dialogBuilder.setContentLayout(R.layout.layout_7f04004a);
        TextView tipTextView = (TextView) dialogBuilder
                .findViewById(R.id.auto_upload_tip);
        tipTextView.setText(ctx.getResources().getString(
                R.string.string_7f0902e5, originText));
        final CheckBox remindCheckBox = (CheckBox) dialogBuilder
                .findViewById(R.id.remind_check_box);
        dialogBuilder.addThemeListener(new ThemeChangeTextColorListener(
                remindCheckBox, dialogBuilder, ctx));
        remindCheckBox.setChecked(true);
        View remindItem = dialogBuilder
                .findViewById(R.id.remind_check_box_item);
        remindItem.setOnClickListener(new PrivacyRowToggleListener(
                remindCheckBox));
        dialogBuilder.setPositiveButton(R.string.string_7f0902e3,
                new PermissionAllowListener(callback, origin, remindCheckBox));
        dialogBuilder.setNegativeButton(R.string.string_7f0902e4,
                new GeolocationDenyListener(callback, origin, remindCheckBox));
        dialogBuilder.setOnKeyListener(new PermissionKeyListener(callback,
                origin, remindCheckBox));
        return dialogBuilder;
    }

    /**
     * The chosen mode lives in a one-element array shared by the radio-group listener and the
     * confirm listener. A local int could not be updated from those objects.
     */
    public static void showNoImageModeDialog(final Context context) {
        CustomDialogBuilder dilog = new CustomDialogBuilder(context);
        final int[] mode = new int[1];
        dilog.setTitle(R.string.string_7f0906d9);
        dilog.setContentLayout(R.layout.layout_7f04004c);
        final AppCompatRadioButton audibleRb = (AppCompatRadioButton) dilog
                .findViewById(R.id.audible);
        final AppCompatRadioButton mutedRb = (AppCompatRadioButton) dilog
                .findViewById(R.id.muted);
        RadioGroup group = ((RadioGroup) dilog
                .findViewById(R.id.no_image_mode_group));
        group.setOnCheckedChangeListener(new RadioGroupModeListener(mode));
        // The muted button is checked after the listener is attached, so the listener also sees
        // this initial selection.
        group.check(mutedRb.getId());
        // The night and day branches differ only in text color and trailing drawable; both make
        // the background transparent.
        if (ThemeManager.getInstance().isNightMode()) {
            audibleRb.setBackgroundResource(R.color.transparent);
            audibleRb.setTextColor(context.getResources().getColor(
                    R.color.g1_n));
            mutedRb.setBackgroundResource(R.color.transparent);
            mutedRb.setTextColor(context.getResources().getColor(
                    R.color.g1_n));
            audibleRb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(
                            R.drawable.drawable_7f02009f), null);
            mutedRb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(
                            R.drawable.drawable_7f02009f), null);
        } else {
            audibleRb.setBackgroundResource(R.color.transparent);
            audibleRb.setTextColor(context.getResources().getColor(
                    R.color.g1_d));
            mutedRb.setBackgroundResource(R.color.transparent);
            mutedRb.setTextColor(context.getResources().getColor(
                    R.color.g1_d));
            audibleRb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(
                            R.drawable.drawable_7f02009e), null);
            mutedRb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(
                            R.drawable.drawable_7f02009e), null);

        }
        // The confirm listener gets the dialog, the shared mode slot and the context; the negative
        // listener gets only the dialog.
        dilog.setPositiveButton(R.string.string_7f0904aa, new DisableModeConfirmListener(dilog, mode, context));
        dilog.setNegativeButton(R.string.string_7f090102, new DialogDismissListener(dilog));
        dilog.showWithTag("NoImgModelDialog");
    }

    /**
     * The positive label is a literal string id, and its listener gets the tab and the message.
     * The negative listener takes no arguments.
     */
    public static void showOpenFlashDialog(Context context, BrowserTab tab,
            Message message, boolean flashEnabled) {
        CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);
        mDialogBuilder.setTitle(context.getResources().getString(
                R.string.string_7f0904f7));
        mDialogBuilder.setMessageRes(R.string.string_7f090338);
        mDialogBuilder.setNegativeButton(R.string.string_7f090337,
                new SimpleDismissListener());
        mDialogBuilder.setPositiveButton(
                2131297081,
                new CreateWindowDialogListener(tab, message));
        mDialogBuilder.showWithTag("OpenFlashAlertDialog");
    }

    /**
     * Verification is submitted to the thread pool instead of running on the caller's thread.
     * force is true only when a mandatory version exists and its mandatory flag is set. It is
     * handed to the task together with the file path, name, serial and id.
     */
    public static final void runBackgroundDownload(Context context,
            String filePath, String url, String serial, String name, long id) {
        boolean force = false;
        VersionInfo versionInfo = AppSettings.getInstance()
                .getMandatoryVersionToUse();
        if (versionInfo != null && versionInfo.mandatory) {
            force = true;
        }
        ThreadPoolManager.getInstance().submitTask(
                new UpdateFileVerifyTask(new Void[0], filePath, name, context,
                        serial, force, id));
    }

    /**
     * Three report options share one radio group. The text color and the trailing drawable are
     * each chosen once from night mode and applied to all three buttons. The submit listener gets
     * the group, so it can read the selected option at click time.
     */
    public static final void showWarningReportDialog(Context context) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(R.string.string_7f0901da);
        dialogBuilder.setContentLayout(R.layout.layout_7f040198);
        RadioGroup group = (RadioGroup) dialogBuilder
                .findViewById(R.id.no_image_mode_group);
        AppCompatRadioButton firstButton = (AppCompatRadioButton) dialogBuilder
                .findViewById(R.id.audible);
        AppCompatRadioButton secondButton = (AppCompatRadioButton) dialogBuilder
                .findViewById(R.id.muted);
        AppCompatRadioButton thirdButton = (AppCompatRadioButton) dialogBuilder
                .findViewById(R.id.id_7f10073c);
        boolean isNightMode = ThemeManager.getInstance().isNightMode();
        int color;
        if (isNightMode) {
            color = context.getResources().getColor(R.color.g1_n);
        } else {
            color = context.getResources().getColor(R.color.g1_d);
        }
        int drawableRes;
        if (isNightMode) {
            drawableRes = 2130837663;
        } else {
            drawableRes = 2130837662;
        }
        firstButton.setTextColor(color);
        firstButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(drawableRes), null);
        secondButton.setTextColor(color);
        secondButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(drawableRes), null);
        thirdButton.setTextColor(color);
        thirdButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(drawableRes), null);
        dialogBuilder.setPositiveButton(R.string.string_7f0901d9,
                new WarningReportSubmitListener(context, group));
        // The checked-change listener gets the builder, which it needs to change the dialog once
        // an option is picked.
        group.setOnCheckedChangeListener(new ReportOptionCheckedListener(
                dialogBuilder));
        // stays disabled until a report option is picked
        dialogBuilder.setPositiveButtonEnabled(false);
        dialogBuilder.setNegativeButton(R.string.string_7f090102, new ReportCancelListener());
        dialogBuilder.showWithTag("WarningReportDialog");
    }

    /**
     * The dismiss listener runs however the dialog closes, not just through the neutral button. It
     * carries the notice type, activity, tab and notice data.
     */
    public static final void showSpecialNoticeDialog(Context context,
            BrowserActivity activity, BrowserTab tab, String message,
            int noticeType, String noticeData) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitle(context.getResources().getString(R.string.string_7f0905f7));
        dialogBuilder.setMessage((CharSequence) message);
        dialogBuilder.setNeutralButton(R.string.string_7f090143,
                new NoticeConfirmListener(dialogBuilder));
        dialogBuilder.setOnDismissListener(new NoticeDismissListener(
                noticeType, activity, tab, noticeData));
        dialogBuilder.showWithTag("special_dialog_notice");
    }

    /**
     * Adds a points badge to parent and animates it; a null parent or context does nothing. The
     * whole view fades in over 400 ms. The image scales from 0 to full size around its center over
     * 700 ms, and the coin rotates 100 degrees with acceleration over 700 ms. fillAfter keeps each
     * end state, and the rotation's listener is given the parent and the badge.
     */
    public static void showPointsAnimation(Context context,
            ViewGroup parent, int points) {
        if (parent == null || context == null) {
            return;
        }
        View animView = View.inflate(context, R.layout.layout_7f040163, null);
        int color;
        if (ThemeManager.getInstance().isNightMode()) {
            color = context.getResources().getColor(R.color.color_7f0e02c0);
            ((ImageView) animView.findViewById(R.id.anim_base))
                    .setImageResource(R.drawable.drawable_7f0206db);
            ((ImageView) animView.findViewById(R.id.anim_coin))
                    .setImageResource(R.drawable.drawable_7f0206da);
        } else {
            color = context.getResources().getColor(R.color.color_7f0e02bf);
            ((ImageView) animView.findViewById(R.id.anim_base))
                    .setImageResource(R.drawable.drawable_7f0206d8);
            ((ImageView) animView.findViewById(R.id.anim_coin))
                    .setImageResource(R.drawable.drawable_7f0206d9);
        }
        ((TextView) animView.findViewById(R.id.anim_q)).setTextColor(color);
        ((TextView) animView.findViewById(R.id.anim_points_number))
                .setTextColor(color);
        ((TextView) animView.findViewById(R.id.anim_points_number))
                .setText("积分+" + points);
        // Added before the animations start, because an animation on a view that is not attached
        // does not run.
        parent.addView(animView);
        animView.setOnTouchListener(new TouchConsumingListener());

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(400);
        alpha.setFillAfter(true);
        animView.startAnimation(alpha);

        View img = animView.findViewById(R.id.anim_img);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(700);
        scale.setFillAfter(true);
        img.startAnimation(scale);

        ImageView coin = (ImageView) animView.findViewById(R.id.anim_coin);
        RotateAnimation roate = new RotateAnimation(0, 100,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        AccelerateInterpolator iner = new AccelerateInterpolator();
        roate.setInterpolator(iner);
        roate.setFillAfter(true);
        roate.setDuration(700);
        roate.setAnimationListener(new RemoveDelayedListener(
                parent, animView));
        coin.startAnimation(roate);
    }

    /**
     * Returned unshown. Outside taps never close it, and with forceUpdate the back key cannot
     * either, though the negative button is still added.
     */
    public static final Dialog createVersionUpdateDialog(Context context,
            final VersionInfo versionInfo, boolean forceUpdate) {
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.setContentLayout(R.layout.layout_7f04004d);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(context.getString(R.string.string_7f09076d));
        TextView versionText = (TextView) dialog
                .findViewById(R.id.version_title);
        versionText.setText(context.getResources().getString(
                R.string.string_7f090769, versionInfo.versionName));
        TextView descriptionText = (TextView) dialog
                .findViewById(R.id.version_description);
        descriptionText.setText(versionInfo.description);
        dialog.addThemeListener(new UpdateDialogThemeListener(dialog, context));
        dialog.setPositiveButton(R.string.string_7f09076e, new UpdaterDownloadListener(versionInfo, context));
        if (forceUpdate) {
            dialog.setCancelable(false);
        }
        dialog.setNegativeButton(R.string.string_7f09076f, new UpdateCheckTimeListener());
        return dialog;
    }

    /**
     * An empty or null description falls back to the default message resource.
     */
    public static final void showDownload360SafeDialog(Context context,
            final String description) {
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.setTitle(R.string.string_7f090208);
        if (TextUtils.isEmpty(description)) {
            dialog.setMessageRes(R.string.string_7f090209);
        } else {
            dialog.setMessage(description);
        }
        dialog.setPositiveButton(R.string.string_7f0905fd,
                new WeishiDownloadListener());
        dialog.setNegativeButton(R.string.string_7f0901ec);
        dialog.showWithTag("DownloadDownload360SafeApk");
    }

    /**
     * Parses the url into an intent and hands it to the deep link handler.
     */
    public static final void openExternalUrl(final Context context,
            final String url) {
        Intent intent = null;
        // A url starting with "intent:" is parsed as an intent URI, which can set action,
        // component and extras. Any other string becomes a view intent with the url as its data. A
        // URISyntaxException ends the call silently, so nothing reaches the handler.
        try {
            if (url.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } else {
                intent = Intent.parseUri(url, 0);
            }
        } catch (URISyntaxException e) {
            return;
        }

        DeepLinkModel.request(new DeepLinkHandler(context, intent)
                .toHandler());
    }

    /**
     * Does nothing when the resolved entry has no activity. Otherwise the app label (empty when
     * null) and the package name are logged as an event and sent with the url through
     * ReportSender.
     */
    static void launchAppForUrl(Context context, ResolveInfo resolveInfo,
            final String url) {
        if (resolveInfo.activityInfo != null) {
            CharSequence appName = context.getPackageManager()
                    .getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
            String name = appName != null ? appName.toString() : "";

            HashMap<String, String> para = new HashMap<String, String>();
            para.put("apps", name);
            para.put("package", resolveInfo.activityInfo.packageName);
            StatisticsUtil.trackEvent(context, "startActivityForUrl", para);

            new ReportSender(context).report(url, name,
                    resolveInfo.activityInfo.packageName);
        }
    }

    /**
     * Starts the installed package through its launch intent. If it is missing, an action dialog
     * is shown whose listener gets the dialog and the activity.
     */
    public static final void showExitBrowser(final Activity context) {
        if (PackageUtils.isPackageInstalled(context, "com.qihoo.browser")) {
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage("com.qihoo.browser"));
        } else {
            ActionDialog dialog = new ActionDialog(context);
            dialog.setActionListener(new DownloadClickListener(dialog,
                    context));
            dialog.show();
        }
    }

    /** Same as showExitBrowser: opens the main 360 browser, or offers to download it. */
    public static final void openMainBrowser(Activity context) {
        showExitBrowser(context);
    }

    /**
     * Only the positive button has a listener; the negative one is set without one.
     */
    public static final void showNotWifiDownloadDialog(Context context,
            DialogInterface.OnClickListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(R.string.tips);
        builder.setMessageRes(R.string.string_7f09049a);
        builder.setPositiveButton(R.string.string_7f0904aa, listener);
        builder.setNegativeButton(R.string.string_7f090102);
        builder.showWithTag("NotWifiDownloadDialog");
    }
}
