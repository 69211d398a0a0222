/*
 * Locks the view during a reset animation. On end, if any cards remain, it moves the first card to
 * its current offset and redraws, and it always unlocks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewResetEndListener extends AnimatorListenerAdapter {

    final TabSwitcherView view;

    public TabSwitcherViewResetEndListener(TabSwitcherView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The size check keeps get(0) off an empty list, while unlocking still happens.
        if (TabSwitcherView.getTabs(this.view).size() > 0) {
            TabSwitcherView.moveTabTo(this.view, 0, TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(0)));
            this.view.invalidate();
        }
        TabSwitcherView.setLocked(this.view, false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setLocked(this.view, true);
    }
}
