/*
 * Clears the home page's popup reference when the login popup closes, so FrequentTipReceiver
 * builds a new popup next time.
 */
package unnamed;

import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
    final FrequentTipReceiver frequentTipReceiver;

    TipDismissListener(FrequentTipReceiver frequentTipReceiver) {
        this.frequentTipReceiver = frequentTipReceiver;
    }

    @Override
    public void onDismiss() {
        frequentTipReceiver.homePage.homeMenuPopup = null;
    }
}
