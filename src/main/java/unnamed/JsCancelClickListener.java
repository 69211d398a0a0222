/*
 * Negative-button handler for confirm and prompt dialogs: it cancels the page's pending JavaScript
 * result, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final JsDialogHandler parent;
    final JsResult result;

    JsCancelClickListener(JsDialogHandler parent, JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
        dialog.dismiss();
    }
}
