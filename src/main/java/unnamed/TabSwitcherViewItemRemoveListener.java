/*
 * Finishes a card's removal animation. It takes the card out of the view's list, recycles its
 * bitmap unless it is still needed, recomputes layout and unlocks. It then sets each remaining
 * card's extra so that the cards end one span apart, resets the tabs, and posts
 * TabSwitcherViewItemRemoveTask with the removed index. The view stays locked from start to end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewItemRemoveListener extends AnimatorListenerAdapter {

    final TabSwitcherView view;
    final TabCard item;

    public TabSwitcherViewItemRemoveListener(TabSwitcherView view,TabCard item) {
        this.view=view;
        this.item=item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The index is read before removal, since indexOf afterwards would return -1.
        int index = TabSwitcherView.getTabs(this.view).indexOf(this.item);
        TabSwitcherView.getTabs(this.view).remove(this.item);
        // The bitmap is kept when the card uses it, or when the card is visible and the view holds
        // a home tab; only otherwise is it recycled.
        if (!(TabCard.isUsingBitmap(this.item) || (TabCard.isVisible(this.item) && TabSwitcherView.containsHomeTab(this.view)))) {
            TabCard.getBitmap(this.item).recycle();
        }
        TabSwitcherView.recomputeLayout(this.view);
        TabSwitcherView.setLocked(this.view, false);
        if (TabSwitcherView.getTabs(this.view).size() > 0) {
            int i;
            // Scroll state 1 targets the first card at the minimum offset and -1 at the maximum;
            // any other state leaves its extra unchanged.
            if (TabSwitcherView.scrollStateOf(this.view) == 1) {
                ((TabCard) TabSwitcherView.getTabs(this.view).get(0)).extra = TabSwitcherView.getMinOffset(this.view) - TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(0));
            } else if (TabSwitcherView.scrollStateOf(this.view) == -1) {
                ((TabCard) TabSwitcherView.getTabs(this.view).get(0)).extra = TabSwitcherView.getMaxOffset(this.view) - TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(0));
            }
            for (i = 1; i < TabSwitcherView.getTabs(this.view).size(); i++) {
                TabCard item = (TabCard) TabSwitcherView.getTabs(this.view).get(i);
                float previousOffset = TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(i - 1));
                // Each card's target is the previous card's target plus one span: card 0 at 0 with
                // extra 10 and span 100 gives card 1 at 150 an extra of 10 + 0 + 100 - 150 = -40.
                item.extra = ((TabCard) TabSwitcherView.getTabs(this.view).get(i - 1)).extra + previousOffset + TabSwitcherView.getTabSpan(this.view) - TabCard.getOffset(item);
            }
            TabSwitcherView.resetTabs(this.view);
        }
        // Posting defers the listener call until after this callback returns.
        this.view.post(new TabSwitcherViewItemRemoveTask(this, index));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setLocked(this.view, true);
    }
}
