package unnamed;

import android.view.View;

/**
 * A tap on the backdrop closes without calling either callback.
 */
class DismissClickListener7 implements View.OnClickListener {
    final ConfirmDialog2 dialog;

    DismissClickListener7(ConfirmDialog2 paramConfirmDialog) {
        this.dialog = paramConfirmDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
