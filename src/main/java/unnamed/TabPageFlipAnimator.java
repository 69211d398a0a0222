package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.BrowserActivity;

public class TabPageFlipAnimator extends TransitionCallback {

    private final BrowserActivity activity;

    public TabPageFlipAnimator(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        // Back stays blocked until onHide. INVISIBLE hides the flipper but keeps
        // its layout space.
        BrowserActivity.setBackBlocked(activity, true);
        BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.INVISIBLE);
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().setVisible(false);
        }
    }

    @Override
    public void onHide() {
        BrowserActivity.setBackBlocked(activity, false);
        if (activity.getBottomBarManager() != null) {
            activity.getBottomBarManager().getView().setVisibility(View.INVISIBLE);
        }
        // The listener removes itself after hiding, so it serves a single transition.
        BrowserActivity.getTabSwitcherOf(activity).removeListener(this);
    }
}
