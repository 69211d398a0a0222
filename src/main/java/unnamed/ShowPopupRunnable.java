/*
 * Reshows the popup without animation; queued on menuGrid after an orientation change dismisses
 * it.
 */
package unnamed;

class ShowPopupRunnable implements Runnable {

    final SharePopup popup;

    ShowPopupRunnable(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.showPopup(false);
    }
}
