/*
 * Runnable that reloads the navigation bar's search icons through loadSearchIcons when run.
 */
package unnamed;

class RefreshRunnable2 implements Runnable {
    final HomeNaviTopLayout layout;

    RefreshRunnable2(HomeNaviTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.loadSearchIcons();
    }

}
