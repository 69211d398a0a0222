/*
 * Handles the dialog being cancelled without a button press by cancelling the pending JavaScript
 * result and dismissing the dialog, so the waiting page call still gets an answer.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnCancelListener {
    final JsDialogHandler parent;
    final JsResult result;

    JsCancelListener(JsDialogHandler parent, JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
        dialog.dismiss();
    }
}
