/*
 * Handles the buttons of a delete-confirmation dialog that deletes rows matching a selection
 * string. On the positive button, type 0 removes bookmarks and type 2 removes history rows. Every
 * other type deletes nothing, yet the callback is still told true. The dialog is dismissed after
 * any button.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final int type;
    final Context context;
    final String selection;
    final BooleanCallback2 callback;

    ConfirmDeleteListener(int type, Context context, String selection, BooleanCallback2 callback) {
        this.type = type;
        this.context = context;
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // type 0 deletes bookmarks, type 2 deletes browsing history
                if (this.type == 0) {
                    int accountType = AccountManager.getInstance().getIdType();
                    // A non-zero id type sends the delete through the account's BookmarkManager
                    // and then broadcasts the change. Id type 0 deletes straight from the
                    // bookmarks content provider and sends no broadcast.
                    if (accountType != 0) {
                        BookmarkManager bookmarkManager = BookmarkManager.getInstance(AccountManager.getInstance().getAccount());
                        bookmarkManager.deleteBookmarks(this.context, this.selection);
                        Intent refreshIntent = new Intent("fav_data_changed_receiver");
                        this.context.sendBroadcast(refreshIntent);
                    } else {
                        ContentResolver cr = this.context.getContentResolver();
                        // The selection is passed with null arguments, so it must be a complete
                        // WHERE clause with no "?" placeholders. A null selection makes the
                        // provider decide what gets removed.
                        cr.delete(BookmarksContract.bookmarksUri, this.selection, null);
                    }
                } else if (this.type == 2) {
                    ContentResolver cr2 = this.context.getContentResolver();
                    cr2.delete(HistoryContract.historyUri, this.selection, null);
                }
                // The callback fires only after the delete call has returned. A null callback is
                // skipped.
                if (this.callback != null) {
                    this.callback.onStateChanged(true);
                    break;
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
