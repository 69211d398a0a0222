/*
 * Click listener that closes the given ShareDialog2 with its animated hide, whatever view was
 * tapped.
 */
package unnamed;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
    final ShareDialog2 shareDialog;

    CancelClickListener4(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.shareDialog.hideAnimated();
    }
}
