package unnamed;

import android.view.View;

/**
 * Starts the closing animation, then calls onClickOk. The callback must not be null.
 */
class OkClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final ConfirmDialog2 dialog;

    OkClickListener(ConfirmDialog2 paramConfirmDialog, DialogCallback paramC) {
        this.dialog = paramConfirmDialog;
        this.callback = paramC;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onClickOk();
    }
}
