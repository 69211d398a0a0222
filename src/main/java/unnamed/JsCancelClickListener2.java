/*
 * Button handler that cancels the pending JavaScript dialog result, whichever button index is
 * passed, so the script's dialog call gets a reply.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener2 implements DialogInterface.OnClickListener {
    final JsDialogController host;
    final JsResult jsResult;

    JsCancelClickListener2(JsDialogController controller, JsResult result) {
        host = controller;
        jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();
    }
}
