/*
 * Dismissal callback for the night-mode tip shown by BottomBarManager.applyNightMode; it reads the
 * manager's menu field.
 */
package unnamed;

class NightModeCallback implements DismissCallback {
    final BottomBarManager manager;

    NightModeCallback(BottomBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        if (null != manager.menu) {
        }
    }
}
