/*
 * A task that holds a popup reference but does nothing when run; showAt posts it in night mode.
 */
package unnamed;

class MenuEmptyRunnable implements Runnable {
    MenuEmptyRunnable(ContextMenuPopup contextMenuPopup) {
        menu = contextMenuPopup;
    }

    @Override
    public void run() {
        // 无操作
    }

    final ContextMenuPopup menu;
}
