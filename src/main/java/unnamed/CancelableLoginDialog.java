package unnamed;

import android.content.DialogInterface;

public class CancelableLoginDialog extends BaseLoginController implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        loading = false;
        dialog = null;
    }

    @Override
    public void release() {
        super.release();
        DialogUtils.dismissDialog(dialog);
    }

    protected CancelableLoginDialog() {
        super(null);
    }

}
