/*
 * Animation listener set on the popup menu dialog. Each time an animation starts, it gives the
 * news view focus on the current tab page, if the activity and the page both exist.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToolboxAnimationListener extends AnimatorListenerAdapter {
    final BottomBarManager manager;

    ToolboxAnimationListener(BottomBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (manager.activity != null && manager.activity.getCurrentTabPage() != null) {
            manager.activity.getCurrentTabPage().notifyNewsFocus();
        }
    }
}
