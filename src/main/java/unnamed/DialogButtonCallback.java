/*
 * Receives a button click as the dialog plus an int that identifies the button.
 */
package unnamed;

import android.app.Dialog;

public interface DialogButtonCallback {
    void onButtonClick(Dialog dialog, int which);
}
