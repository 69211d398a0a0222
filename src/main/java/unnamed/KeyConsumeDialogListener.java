/*
 * Reports every key event sent to the dialog as handled by returning true, so no key, back
 * included, reaches the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyConsumeDialogListener implements DialogInterface.OnKeyListener {
    final JsDialogController host;

    KeyConsumeDialogListener(JsDialogController controller) {
        host = controller;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
