/*
 * Cancel-button handler: it starts the animated dismiss first, then reports the cancel choice
 * before the popup is actually removed.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final ConfirmDialog2 dialog;

    CancelClickListener(ConfirmDialog2 dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.callback.onClickCancel();
    }
}
