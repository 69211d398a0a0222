/*
 * Switches the confirm dialog's state text between the "open" and "close" strings whenever its
 * check box toggles, passing null as the second argument.
 */
package unnamed;

import android.widget.CompoundButton;

class AppCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final DeepLinkHandler owner;

    final ConfirmDialog dialog;

    AppCheckChangeListener(DeepLinkHandler owner, ConfirmDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.updateState(R.string.reschedule_open_application_open,
                    null);
        } else {
            dialog.updateState(
                    R.string.reschedule_open_application_close,
                    null);
        }
    }
}
