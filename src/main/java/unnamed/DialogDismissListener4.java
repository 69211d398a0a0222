/*
 * Dismiss handler for the mobile-network dialog. It reports cancel only while the shared flag is
 * still set, so a dismissal after a button handler has cleared the flag does not report cancel
 * again.
 */
package unnamed;

import android.widget.PopupWindow;

final class DialogDismissListener4 implements PopupWindow.OnDismissListener {
    final WifiDialogCallback callback;

    DialogDismissListener4(WifiDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        if (callback != null && WifiDialogHelper.sDialogShowing) {
            callback.onCancel();
        }
        WifiDialogHelper.sDialogShowing = false;
    }
}
