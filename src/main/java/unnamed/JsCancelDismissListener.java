/*
 * Cancels the pending JsResult when its dialog is cancelled instead of answered by a button, so
 * the script's dialog call still gets a reply.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelDismissListener implements DialogInterface.OnCancelListener {
    final JsDialogController host;
    final JsResult jsResult;

    JsCancelDismissListener(JsDialogController controller, JsResult result) {
        host = controller;
        jsResult = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
