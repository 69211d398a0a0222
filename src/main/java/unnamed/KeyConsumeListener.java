/*
 * Swallows all key events sent to the dialog it is attached to by returning true, which keeps back
 * and other keys from acting on it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyConsumeListener implements DialogInterface.OnKeyListener {
    final JsDialogController host;

    KeyConsumeListener(JsDialogController controller) {
        host = controller;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
