/*
 * Confirm-button handler: it starts the animated dismiss, then reports the confirm choice to the
 * callback.
 */
package unnamed;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final ConfirmDialog2 dialog;

    OkClickListener(ConfirmDialog2 dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onClickOk();
    }
}
