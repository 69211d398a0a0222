/*
 * Locks the view while a reset animation runs. On end it moves card 0 to its own offset, redraws
 * and unlocks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewResetListener extends AnimatorListenerAdapter {

    final TabSwitcherView view;

    public TabSwitcherViewResetListener(TabSwitcherView view) {
        this.view = view;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reads card 0 directly, so at least one card must be present when the animation ends.
        TabSwitcherView.moveTabTo(this.view, 0, TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(0)));
        this.view.invalidate();
        TabSwitcherView.setLocked(this.view, false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setLocked(this.view, true);
    }

}
