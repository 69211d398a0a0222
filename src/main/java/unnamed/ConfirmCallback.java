package unnamed;

import android.content.DialogInterface;

/**
 * Result of a dialog with a check box. Implementors override the methods they need.
 */
public interface ConfirmCallback {

    default void onResult(DialogInterface dialog, int which, boolean isChecked) {
    }

    default void onConfirm(DialogInterface dialog, int which, boolean isChecked) {
    }

    default void onCancel(DialogInterface dialog, int which) {
    }
}
