/*
 * Runnable that dismisses the given menu popup, posted with a short delay from its click handler.
 */
package unnamed;

class DismissRunnable3 implements Runnable {
    final ShareMenuPopup popup;

    DismissRunnable3(ShareMenuPopup shareMenuPopup) {
        this.popup = shareMenuPopup;
    }

    @Override
    public void run() {
        this.popup.dismiss();
    }
}
