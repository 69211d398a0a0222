/*
 * Runnable that re-enables dismissal of a ThemeMenuPopup by setting its canDismiss flag back to
 * true.
 */
package unnamed;

class ResetDismissFlagTask implements Runnable {
    final ThemeMenuPopup popup;

    ResetDismissFlagTask(ThemeMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.canDismiss = true;
    }
}
