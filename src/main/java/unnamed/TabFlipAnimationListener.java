package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo.expressbrowser.BrowserActivity;

public class TabFlipAnimationListener implements Animation.AnimationListener {

    private final BrowserActivity activity;

    public TabFlipAnimationListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both steps run only if the search view is still showing when the animation ends.
        // Otherwise the flipper keeps its visibility.
        if (activity.isSearchViewShowing()) {
            BrowserActivity.hideSearchViewFor(activity);
            BrowserActivity.getHomeRootOf(activity).getTabPageFlipper().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
