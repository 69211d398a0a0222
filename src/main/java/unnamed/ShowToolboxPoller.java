/*
 * Opens the Toolbox menu once the manager's menu stops animating, re-posting itself on the
 * manager's Handler every 200 ms until then.
 */
package unnamed;

class ShowToolboxPoller implements Runnable {
    final BottomBarManager manager;

    ShowToolboxPoller(BottomBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.handler != null) {
            if (manager.menu.isAnimating()) {
                manager.handler.postDelayed(this, 200);
            } else {
                manager.showPopup(MenuType.Toolbox);
            }
        }
    }
}
