/*
 * Dismisses the dialog passed at construction when its view is clicked; AccountListDialog attaches
 * it to its other-accounts button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissClickListener8 implements View.OnClickListener {
    final AccountListDialog accountListDialog;
    final Dialog dialog;

    DismissClickListener8(AccountListDialog accountListDialog, Dialog dialog) {
        this.accountListDialog = accountListDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
