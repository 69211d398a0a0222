package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewItemsUpdater implements ValueAnimator.AnimatorUpdateListener{

    final TabSwitcherView view ;

    public TabSwitcherViewItemsUpdater(TabSwitcherView view){
        this.view =view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = TabSwitcherView.getInterpolator(this.view).getInterpolation(((Float) animation.getAnimatedValue()).floatValue());
        for (int i = 0; i < TabSwitcherView.getItems(this.view).size(); i++) {
            TabSwitcherItem item = (TabSwitcherItem) TabSwitcherView.getItems(this.view).get(i);
            // Items with zero extra keep their offset.
            if (item.extra != 0.0f) {
                // The offset moves from scale toward scale plus extra. E.g. scale 100, extra -40
                // at 0.5 gives 80.
                TabSwitcherItem.setOffset(item, item.scale + (item.extra * value));
                // The last item, or one more than a spacing before the next, counts as unstacked.
                if (i == TabSwitcherView.getItems(this.view).size() - 1 || TabSwitcherItem.getOffset((TabSwitcherItem) TabSwitcherView.getItems(this.view).get(i + 1)) > TabSwitcherItem.getOffset(item) + TabSwitcherView.getItemSpacing(this.view)) {
                    TabSwitcherView.markUnstacked(this.view, item);
                } else {
                    TabSwitcherView.markStacked(this.view, item);
                }
            }
        }
        this.view.invalidate();
    }
}
