/*
 * Opens the Toolbox menu after its delay, unless the app's activity is null or finishing by then.
 */
package unnamed;

class ShowToolboxTask implements Runnable {
    final BottomBarManager manager;

    ShowToolboxTask(BottomBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (AppContext.activity == null || AppContext.activity.isFinishing()) return;
        manager.showPopup(MenuType.Toolbox);
    }
}
