/*
 * Cancel-button listener that uses the button's label as state. If the label reads the back
 * string, it closes the settings panel and resets the label to cancel; otherwise it hides the
 * dialog with animation.
 */
package unnamed;

import android.view.View;

class CancelToggleListener implements View.OnClickListener {
    final ShareDialog2 shareDialog;

    CancelToggleListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String buttonText = this.shareDialog.cancelButton.getText().toString();
        if (this.shareDialog.activity.getResources().getString(StringResources.back).equals(buttonText)) {
            this.shareDialog.hideSettingsPanel();
            this.shareDialog.cancelButton.setText(StringResources.common_cancel);
            return;
        }
        this.shareDialog.hideAnimated();
    }
}
