/*
 * Hides the popup with its animation when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {
    final SharePopup2 popup;

    SharePopupDismissListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.hideAnimated();
    }
}
