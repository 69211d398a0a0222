/*
 * Hides the current SharePopupWindow instance, if one exists; handleShareClick posts it 300 ms
 * after showing that window.
 */
package unnamed;

class ManagerFlushRunnable implements Runnable {

    final SharePopup popup;

    ManagerFlushRunnable(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (SharePopupWindow.getInstance() != null) {
            SharePopupWindow.getInstance().hide();
        }
    }
}
