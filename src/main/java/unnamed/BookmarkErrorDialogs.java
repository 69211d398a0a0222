/*
 * Turns sync results and database-open failures into user feedback. Most codes give a toast. When
 * the database cannot be opened and the context can host a dialog, a confirm dialog with feedback,
 * cancel and login buttons is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 书签发生错误的弹窗。
 *
 */
public class BookmarkErrorDialogs {

    public static void showOpenDbError(Context context) {
        // The message template receives the Android release and then the SQLite version, in that
        // order.
        String toShowMsg = String.format(context.getString(R.string.bookmark_not_opened), Build.VERSION.RELEASE,
                SqliteVacuumHelper.getSqliteVersion());
        // A dialog needs an Activity window, so any other context falls back to a toast with the
        // same text.
        if (!(context instanceof Activity)) {
            ToastManager.getInstance().show(context, toShowMsg);  //show toast
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle(R.string.error_tip);
        confirmDialog.setMessage(toShowMsg);
        confirmDialog.setPositiveButton(R.string.submit, new ConfirmClickListener(context));

        confirmDialog.setNegativeButton(R.string.cancel, new DismissClickListener2());

        confirmDialog.setNeutralButton(R.string.login, new LoginClickListener(context));
        confirmDialog.show("Bookmark_CannotOpenDbDialog");
    }

    /**
     * Branches are tried in order, and the upload codes are checked first. Upload 0 with download
     * -1 shows the upload error, not the download error. Upload 3 with download 1006 shows the
     * no-need-to-upload toast. Upload 3 with download 1001 opens the database error dialog. Any
     * unlisted pair, such as upload 1 with download 5, shows the generic sync error.
     */
    public static void showSyncError(Context context, SyncState state) {
        if (state.uploadStatus == 0
                || state.uploadStatus == 2) {
            ToastManager.getInstance().show(context, R.string.bookmark_upload_data_error);
        } else if (state.uploadStatus == 3
                && (state.downloadStatus == 1006
                || state.downloadStatus == 2
                || state.downloadStatus == 1
                || state.downloadStatus == 3
                || state.downloadStatus == 0)) {
            ToastManager.getInstance().show(context, R.string.no_need_upload);
        } else if (state.downloadStatus == -2
                || state.downloadStatus == -1) {
            ToastManager.getInstance().show(context, R.string.bookmark_download_data_error);
        } else if (state.downloadStatus == 1001) {
            BookmarkErrorDialogs.showOpenDbError(context);
        } else if (state.downloadStatus == 1004) {
            ToastManager.getInstance().show(context, R.string.sync_version_update);
        } else {
            ToastManager.getInstance().show(context, R.string.bookmark_sync_error);
        }
    }

}
