/*
 * Per-frame listener that eases the animator's Float value through the view's fling interpolator.
 * It then sets one card's progress to that eased value times a fixed target offset.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewItemInterpolateUpdater implements ValueAnimator.AnimatorUpdateListener{

    final TabSwitcherView view;
    final TabCard item;
    final float targetOffset;

    public TabSwitcherViewItemInterpolateUpdater(TabSwitcherView view, TabCard item, float targetOffset) {
        this.view =view;
        this.item = item;
        this.targetOffset = targetOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With a linear interpolator, value 0.25 and target offset 200 give progress 50;
        // invalidate makes the card redraw.
        float current = TabSwitcherView.getFlingInterpolator(view).getInterpolation(((Float) animation.getAnimatedValue()).floatValue());
        TabCard.setProgress(this.item, current * this.targetOffset);
        view.invalidate();
    }
}
