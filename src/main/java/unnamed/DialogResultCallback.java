/*
 * Receives the dialog and the index of the button chosen in it.
 */
package unnamed;

import android.app.Dialog;

public interface DialogResultCallback {
    void onButtonClick(Dialog dialog, int which);
}
