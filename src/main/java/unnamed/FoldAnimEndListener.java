/*
 * Finishes FoldPanel's open animation. When the animator ends, it notifies the panel's fold-open
 * listener, if one is set, and then reapplies the current theme. A cancel does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;

class FoldAnimEndListener extends AnimatorListenerAdapter {
    final FoldPanel panel;

    FoldAnimEndListener(FoldPanel panel) {
        this.panel = panel;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAnimationEnd(Animator animation) {
        if (panel.foldOpenListener != null) {
            panel.foldOpenListener.onFoldOpened();
        }
        panel.applyTheme();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
