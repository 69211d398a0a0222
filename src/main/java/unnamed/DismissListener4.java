/*
 * Callback run by a TimeoutDialog's timeout task, receiving that dialog.
 */
package unnamed;

import android.app.Dialog;

public interface DismissListener4 {
    void onDismiss(Dialog dialog);
}
