/*
 * Bridges the factory's IntCallback to a DialogResultCallback, passing the selected index on
 * unchanged together with the dialog captured when showDialog built this listener.
 */
package unnamed;

import android.app.Dialog;

class DialogResultListener implements IntCallback {

    final DialogHelper helper;
    final DialogResultCallback callback;
    final Dialog dialog;

    DialogResultListener(DialogHelper helper, DialogResultCallback callback, Dialog dialog) {
        this.helper = helper;
        this.callback = callback;
        this.dialog = dialog;
    }

    public void onIndexSelected(int index) {
        callback.onButtonClick(dialog, index);
    }
}
