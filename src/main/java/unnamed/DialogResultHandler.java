package unnamed;

import android.app.Dialog;

/** Gets callbacks from inside the dialog and triggers things on the outer layer. */
class DialogResultHandler implements SelectCallback {
    /**
     * Passes the chosen index straight to the callback; it never dismisses the dialog itself.
     */
    final AccountDialogFactory factory;

    final DialogResultCallback callback;
    final Dialog dialog;

    DialogResultHandler(AccountDialogFactory factory, DialogResultCallback callback, Dialog dialog) {
        this.factory = factory;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int which) {
        callback.onButtonClick(dialog, which);
    }
}
