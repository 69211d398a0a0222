/*
 * Wraps an optional AnimationCallback for the bottom bar and adds bar bookkeeping around the
 * forwarded calls. When the animation ends, the bar's state becomes HideEnable unless it is
 * ForceShow; the bar is then raised, the listener runs, and the stored animator is cleared. On
 * cancel, only the listener runs and the animator is cleared, leaving the bar state unchanged.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

public class BottomMenuAnimationWrapper implements AnimationCallback {
    final BottomMenuBar bottomBar;
    final AnimationCallback listener;

    public BottomMenuAnimationWrapper(BottomMenuBar bottomBar, AnimationCallback listener) {
        this.bottomBar = bottomBar;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(View view) {
        if (null != listener) {
            listener.onAnimationStart(view);
        }
    }
    @Override
    public void onAnimationEnd(View view) {
        if (BottomMenuBar.getBarState(bottomBar) != DialogDisplayMode.ForceShow) {
            BottomMenuBar.setBarState(bottomBar, DialogDisplayMode.HideEnable);
        }
        bottomBar.bringToFront();
        if (null != listener) {
            listener.onAnimationEnd(view);
        }
        BottomMenuBar.setBarAnimator(bottomBar, null);
    }
    @Override
    public void onAnimationCancel(View view) {
        if (null != listener) {
            listener.onAnimationCancel(view);
        }
        BottomMenuBar.setBarAnimator(bottomBar, null);
    }
}
