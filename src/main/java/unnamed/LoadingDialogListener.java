package unnamed;

import android.app.Dialog;

/**
 * Told when a loading dialog has waited too long for its request.
 */
public interface LoadingDialogListener {
    void onTimeout(Dialog dialog);
}
