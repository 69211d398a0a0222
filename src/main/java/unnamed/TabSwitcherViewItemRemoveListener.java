package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewItemRemoveListener extends AnimatorListenerAdapter {

    final TabSwitcherView view;
    final TabSwitcherItem item;

    public TabSwitcherViewItemRemoveListener(TabSwitcherView view,TabSwitcherItem item) {
        this.view=view;
        this.item=item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The index is taken before removal, so the listener learns the old position.
        int index = TabSwitcherView.getItems(this.view).indexOf(this.item);
        TabSwitcherView.getItems(this.view).remove(this.item);
        // The bitmap is recycled unless the item is using it, or is visible while thumbnails are
        // kept.
        if (!(TabSwitcherItem.isUsingBitmap(this.item) || (TabSwitcherItem.isVisible(this.item) && TabSwitcherView.isKeepingThumbnails(this.view)))) {
            TabSwitcherItem.getBitmap(this.item).recycle();
        }
        TabSwitcherView.updateItems(this.view);
        TabSwitcherView.setAnimating(this.view, false);
        if (TabSwitcherView.getItems(this.view).size() > 0) {
            int i;
            // Direction 1 aligns the first item to the top offset and -1 to the bottom offset.
            // Other values leave its extra unchanged.
            if (TabSwitcherView.getRemoveDirection(this.view) == 1) {
                ((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(0)).extra = TabSwitcherView.getTopOffset(this.view) - TabSwitcherItem.getOffset((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(0));
            } else if (TabSwitcherView.getRemoveDirection(this.view) == -1) {
                ((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(0)).extra = TabSwitcherView.getBottomOffset(this.view) - TabSwitcherItem.getOffset((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(0));
            }
            // Each later item's extra places it one spacing after the previous item's target. E.g.
            // previous offset 100, extra 20, spacing 50, own offset 200 gives -30.
            for (i = 1; i < TabSwitcherView.getItems(this.view).size(); i++) {
                TabSwitcherItem item = (TabSwitcherItem) TabSwitcherView.getItems(this.view).get(i);
                float previousOffset = TabSwitcherItem.getOffset((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(i - 1));
                item.extra = ((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(i - 1)).extra + previousOffset + TabSwitcherView.getItemSpacing(this.view) - TabSwitcherItem.getOffset(item);
            }
            TabSwitcherView.startSettleAnimation(this.view);
        }
        // Removal is reported by a posted task after the settle animation starts.
        this.view.post(new TabSwitcherViewItemRemoveTask(this, index));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TabSwitcherView.setAnimating(this.view, true);
    }
}
