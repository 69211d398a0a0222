/*
 * Positive-button handler for the call dialog. It closes the dialog and starts the intent held by
 * the handler.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmOpenListener implements DialogInterface.OnClickListener {
    final DeepLinkHandler owner;

    ConfirmOpenListener(DeepLinkHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The dialog is dismissed before the launch, so it is gone even when starting the
            // activity throws.
            dialog.dismiss();
            owner.context.startActivity(owner.intent);
        } catch (Exception e) {
            // Only a SecurityException shows a toast; any other exception is caught with no
            // message.
            if (e instanceof SecurityException) {
                ToastManager.getInstance().showToast(owner.context, "应用拒绝打开");
            }
        }
    }

}
