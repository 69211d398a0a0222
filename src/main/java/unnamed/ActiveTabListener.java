package unnamed;

/**
 * Progress listener for the currently active tab. Adjusts top controls height
 * when the loading progress of the current tab changes.
 */
class ActiveTabListener implements ProgressListener2 {
    final TopBarLayout owner;

    ActiveTabListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onProgress(int progress) {
        // Progress from other tabs is ignored; only the current tab updates top controls height.
        if (TabManager.getInstance().isCurrentTab(owner.currentTab)) {
            owner.updateTopControlsHeight();
        }
    }
}
