/*
 * Adapts DialogHelper's index-based result to DialogButtonCallback. Index 0 is reported as the
 * cancel id resource and any other index as the ok id, so callers compare the value against those
 * ids.
 */
package unnamed;

import android.app.Dialog;

class DialogButtonHandler implements DialogResultCallback {
    final DialogHelper helper;
    final DialogButtonCallback callback;

    DialogButtonHandler(DialogHelper helper, DialogButtonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public void onButtonClick(Dialog dialog, int which) {
        if (which == 0) {
            callback.onButtonClick(dialog, IdResources.qihoo_accounts_dialog_cancel);
        } else {
            callback.onButtonClick(dialog, IdResources.qihoo_accounts_dialog_ok);
        }
    }
}
