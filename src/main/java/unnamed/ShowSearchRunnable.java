/*
 * When run, shows the owner's top bar by calling showTopBar(true).
 */
package unnamed;

/**
 * Show search box runnable
 */
class ShowSearchRunnable implements Runnable {
    final TopBarLayout owner;

    ShowSearchRunnable(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void run() {
        owner.showTopBar(true);
    }
}
