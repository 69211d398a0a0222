/*
 * Set on the popup's full-screen root, so a tap there starts the popup's animated dismissal.
 */
package unnamed;

import android.view.View;

class DismissClickListener10 implements View.OnClickListener {
    final ReasonPopup popup;

    DismissClickListener10(ReasonPopup reasonPopup) {
        this.popup = reasonPopup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
