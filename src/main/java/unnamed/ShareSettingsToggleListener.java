/*
 * Makes the cancel button act as back while the settings panel is open. When its label equals the
 * back string, it animates the panel out and restores the cancel label; otherwise it hides the
 * popup.
 */
package unnamed;

import android.view.View;

class ShareSettingsToggleListener implements View.OnClickListener {
    final SharePopup2 popup;

    ShareSettingsToggleListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        String back = popup.cancelButton.getText().toString();
        if (popup.activity.getResources().getString(StringResources.back).equals(back)) {
            popup.animateSettingsOut();
            popup.cancelButton.setText(StringResources.common_cancel);
        } else {
            //hide
            popup.hideAnimated();
        }
    }
}
