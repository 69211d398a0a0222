package unnamed;

import android.app.Dialog;

class DialogDismissListener3 implements DismissListener4 {
    final BaseLoginController owner;

    DialogDismissListener3(BaseLoginController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.owner.dismissDialog();
    }
}
