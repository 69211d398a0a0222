/*
 * Confirm button handler. It reports continue, clears the shared showing flag, and turns the
 * mobile-network prompt setting off.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener4 implements View.OnClickListener {
    final WifiDialogCallback callback;

    ConfirmClickListener4(WifiDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        WifiDialogHelper.invokeContinue(callback);
        WifiDialogHelper.sDialogShowing = false;
        AppContextHolder.setPromptOnMobileNetwork(false);
    }
}
