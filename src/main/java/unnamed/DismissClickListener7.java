/*
 * Dismisses the dialog, with its exit animation, when the backdrop it is attached to is tapped.
 */
package unnamed;

import android.view.View;

class DismissClickListener7 implements View.OnClickListener {
    final ConfirmDialog2 dialog;

    DismissClickListener7(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
