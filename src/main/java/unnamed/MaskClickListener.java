/*
 * Click listener for the dialog's mask view: any tap closes the dialog with its animated hide.
 */
package unnamed;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final ShareDialog2 shareDialog;

    MaskClickListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.shareDialog.hideAnimated();
    }
}
