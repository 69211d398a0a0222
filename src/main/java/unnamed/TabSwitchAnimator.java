package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.BrowserActivity;

public class TabSwitchAnimator extends TransitionCallback {

    private final BrowserActivity activity;

    public TabSwitchAnimator(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        BrowserActivity.setBackBlocked(activity, true);
        // The current tab is paused while the switcher shows and is resumed in onHide.
        TabManager.getInstance().getCurrentTabOrCreate(true).onPause();
        // The switcher is added and brought to the front, then the bottom bar view is raised above
        // it. The bar is hidden afterwards.
        BrowserActivity.getHomeRootOf(activity).addView(BrowserActivity.getTabSwitcherOf(activity));
        BrowserActivity.getTabSwitcherOf(activity).bringToFront();
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().getView().bringToFront();
        }
        BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.INVISIBLE);
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().setVisible(false);
        }
    }

    @Override
    public void onHide() {
        BrowserActivity.setBackBlocked(activity, false);
        TabManager.getInstance().getCurrentTabOrCreate(true).onResume();
        BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.VISIBLE);
        BrowserActivity.getHomeRootOf(activity).removeView(BrowserActivity.getTabSwitcherOf(activity));
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().setVisible(true);
        }
        BrowserActivity.getTabSwitcherOf(activity).removeListener(this);
    }

    @Override
    public void onCancel() {
        // Cancel restores the view state from onShow and detaches the listener through onHide.
        onHide();
    }
}
