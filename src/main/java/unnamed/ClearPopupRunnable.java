/*
 * Drops the url bar's suggestion popup reference, so the next popup is built fresh.
 * UrlBarDismissListener posts it once the popup is dismissed.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

class ClearPopupRunnable implements Runnable {
    final UrlBarDismissListener listener;

    ClearPopupRunnable(UrlBarDismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        NewUrlBar.setSuggestPopup(this.listener.urlBar, (CreditPopupWindow)null);
    }
}
