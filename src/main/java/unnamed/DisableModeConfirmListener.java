/*
 * Confirms the image-loading choice. It closes the dialog, saves a MobileDataPolicy picked from
 * the mode held in a one-element array, and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class DisableModeConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;
    /**
     * A one-element array lets another listener, such as RadioGroupModeListener, write the choice
     * that is read here when the button is pressed.
     */
    final int[] modeHolder;
    final Context context;

    DisableModeConfirmListener(ConfirmDialog dialog, int[] modeHolder, Context context) {
        this.dialog = dialog;
        this.modeHolder = modeHolder;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        // Mode 0 saves Disable. Any other value, for example 1, saves MobDisable.
        if (this.modeHolder[0] == 0) {
            AppSettings.getInstance().saveImageState(MobileDataPolicy.Disable);
        } else {
            AppSettings.getInstance().saveImageState(MobileDataPolicy.MobDisable);
        }
        ToastManager.getInstance().showError(this.context, R.string.system_based_reading_mode_toast);
    }
}
