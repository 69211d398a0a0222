/*
 * Handles the buttons of a delete-confirmation dialog that works on a list of items. Only the
 * positive button deletes anything, and the dialog is dismissed whichever button is pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

final class ConfirmDeleteListListener implements DialogInterface.OnClickListener {

    final int type;
    final Context context;
    final List items;
    final BooleanCallback2 callback;

    ConfirmDeleteListListener(int type, Context context, List items, BooleanCallback2 callback) {
        this.type = type;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                // Only type 0 deletes here, through DialogUtil.deleteBookmarks. For any other type
                // nothing is deleted, but the callback below still reports true.
                if (this.type == 0) {
                    DialogUtil.deleteBookmarks(this.context, this.items);
                    // The change broadcast is sent only when the account id type is non-zero.
                    if (AccountManager.getInstance().getIdType() != 0) {
                        Intent refreshIntent = new Intent("fav_data_changed_receiver");
                        this.context.sendBroadcast(refreshIntent);
                    }
                }
                // A null callback is allowed. In that case the delete still happens, and nobody is
                // told about it.
                if (this.callback != null) {
                    this.callback.onStateChanged(true);
                    break;
                }
                break;
            }
            default:
                break;
        }
        dialog.dismiss();
    }
}
