/*
 * Button handler that confirms the pending JavaScript dialog result, whatever button index
 * arrives, so the script call returns as accepted.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final JsDialogController host;
    final JsResult jsResult;

    JsConfirmClickListener(JsDialogController controller, JsResult result) {
        host = controller;
        jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
