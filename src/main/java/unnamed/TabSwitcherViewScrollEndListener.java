/*
 * Locks the view during a scroll animation. On end it unlocks, redraws, recomputes layout and
 * posts TabSwitcherViewScrollEndTask, so onFinish is reported after this callback returns.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewScrollEndListener extends AnimatorListenerAdapter{

    final TabSwitcherView view;
    public TabSwitcherViewScrollEndListener(TabSwitcherView view){
        this.view=view;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        TabSwitcherView.setLocked(this.view, false);
        this.view.invalidate();
        TabSwitcherView.recomputeLayout(this.view);
        this.view.post(new TabSwitcherViewScrollEndTask(this));
    }
    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setLocked(this.view, true);
    }
}
