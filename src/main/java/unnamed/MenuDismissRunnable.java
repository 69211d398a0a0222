/*
 * A task that dismisses the given popup; onClick posts it with a 50 ms delay.
 */
package unnamed;

class MenuDismissRunnable implements Runnable {
    MenuDismissRunnable(ContextMenuPopup contextMenuPopup) {
        menu = contextMenuPopup;
    }

    @Override
    public void run() {
        menu.dismiss();
    }

    final ContextMenuPopup menu;
}
