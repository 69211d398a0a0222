/*
 * Dismisses a menu popup when run, so the dismissal can be posted to run later.
 */
package unnamed;

class DismissPopupRunnable implements Runnable {
    final MenuPopupWindow popup;

    DismissPopupRunnable(MenuPopupWindow popup) {

        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
