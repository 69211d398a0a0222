/*
 * Dismiss handler for the progress dialog shown while an SMS code is requested. Closing it clears
 * smsSending, so the send button works again.
 */
package unnamed;

import android.app.Dialog;

class CaptchaDialogCloser implements DismissListener4 {
    final FindPwdController controller;

    CaptchaDialogCloser(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.controller.smsSending = false;
        dialog.dismiss();
    }
}
