/*
 * Keeps the switcher view locked while a show or hide fade runs and reports the start to the tab
 * action listener. On end it unlocks and posts TabSwitcherViewFadeEndTask, so the finished report
 * arrives after the animator callback returns.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewFadeListener extends AnimatorListenerAdapter{

    final TabSwitcherView view;
    final boolean show;

    public TabSwitcherViewFadeListener(TabSwitcherView view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlocking before the post lets the finished handler act on an unlocked view.
        TabSwitcherView.setLocked(this.view, false);
        this.view.post(new TabSwitcherViewFadeEndTask(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setLocked(this.view, true);
        if (TabSwitcherView.getTabActionListener(this.view) != null) {
            TabSwitcherView.getTabActionListener(this.view).onAnimationStarted(this.show);
        }
    }
}
