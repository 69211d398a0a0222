/*
 * Per-frame listener that moves each card with a non-zero extra from its scale toward scale plus
 * extra, using the fling interpolator's eased value. Each moved card then gets a full or half
 * viewport, and the view redraws.
 */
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
        float value = TabSwitcherView.getFlingInterpolator(this.view).getInterpolation(((Float) animation.getAnimatedValue()).floatValue());
        for (int i = 0; i < TabSwitcherView.getTabs(this.view).size(); i++) {
            TabCard item = (TabCard) TabSwitcherView.getTabs(this.view).get(i);
            // Cards with zero extra keep both their offset and their viewport.
            if (item.extra != 0.0f) {
                // At eased value 0.5, scale 200 and extra -40 give offset 180.
                TabCard.setOffset(item, item.scale + (item.extra * value));
                // The last card, or one whose next card lies more than one span further on, gets
                // the full viewport; otherwise the card gets the half viewport.
                if (i == TabSwitcherView.getTabs(this.view).size() - 1 || TabCard.getOffset((TabCard) TabSwitcherView.getTabs(this.view).get(i + 1)) > TabCard.getOffset(item) + TabSwitcherView.getTabSpan(this.view)) {
                    TabSwitcherView.applyFullViewPort(this.view, item);
                } else {
                    TabSwitcherView.applyHalfViewPort(this.view, item);
                }
            }
        }
        this.view.invalidate();
    }
}
