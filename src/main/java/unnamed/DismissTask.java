/*
 * Runnable that closes the given popup; MenuPopup posts it so dismissal happens after a short
 * delay.
 */
package unnamed;

class DismissTask implements Runnable {
    final MenuPopup popup;

    DismissTask(MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
