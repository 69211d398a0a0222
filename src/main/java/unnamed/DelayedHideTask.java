package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * Finishes a fade transition 200 ms after onHide by unblocking back, removing the switcher and
 * restoring the bottom bar.
 */
class DelayedHideTask implements Runnable {

    private final TabPageFadeAnimator animator;

    DelayedHideTask(TabPageFadeAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        BrowserActivity.setBackBlocked(animator.activity, false);
        BrowserActivity.getHomeRootOf(animator.activity).removeView(BrowserActivity.getTabSwitcherOf(animator.activity));
        if (animator.activity.getBottomBarManager() != null) {
            animator.activity.getBottomBarManager().setVisible(true);
        }
        // Orientation is locked only when the animator was built with visible set to true.
        if (animator.visible) {
            OrientationUtils.lockOrientation(AppContext.mainActivity);
        }
        // Page 0 is used when there is no tab page.
        int currentScreen = 0;
        if (animator.activity.getTabPage(false) != null) {
            currentScreen = animator.activity.getTabPage(false).getCurrentScreen();
        }
        if (animator.activity.getBottomBarManager() != null) {
            animator.activity.getBottomBarManager().getView().setShowState(currentScreen, animator.activity.isTabPageBusy());
        }
    }
}
