/*
 * Clears the url bar's suggestion popup reference. PopupDismissListener2 posts it after the popup
 * is dismissed.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

class PopupClearRunnable implements Runnable {
    final PopupDismissListener2 listener;

    PopupClearRunnable(PopupDismissListener2 dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        NewUrlBar.setSuggestPopup(this.listener.urlBar, (CreditPopupWindow)null);
    }
}
