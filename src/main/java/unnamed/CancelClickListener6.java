/*
 * Cancel button handler for the mobile-network dialog. It reports cancel, then clears the shared
 * flag so a later dialog can show.
 */
package unnamed;

import android.view.View;

final class CancelClickListener6 implements View.OnClickListener {
    final WifiDialogCallback callback;

    CancelClickListener6(WifiDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        WifiDialogHelper.sDialogShowing = false;
    }
}
