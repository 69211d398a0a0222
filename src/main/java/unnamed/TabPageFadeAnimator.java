package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.BrowserActivity;

public class TabPageFadeAnimator extends TransitionCallback {

    /**
     * These fields are package-visible so DelayedHideTask can read them.
     */
    final BrowserActivity activity;
    final boolean visible;

    public TabPageFadeAnimator(BrowserActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onShow() {
        BrowserActivity.setBackBlocked(activity, true);
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(float f) {
        // Only a progress of exactly 0.0 makes the flipper visible. Any other value leaves it as
        // it is.
        if (f == 0.0f) {
            BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.VISIBLE);
        TabManager.getInstance().getCurrentTabOrCreate(true).onResume();
        // Back stays blocked here. DelayedHideTask unblocks it and removes the switcher 200 ms
        // later.
        BrowserActivity.getHomeRootOf(activity).postDelayed(new DelayedHideTask(this), 200L);
        BrowserActivity.getTabSwitcherOf(activity).removeListener(this);
    }
}
