/*
 * Moves one card's progress away from zero, starting at startValue and growing by delta scaled by
 * the animator value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewItemMoveUpdater implements ValueAnimator.AnimatorUpdateListener{

    final TabSwitcherView view;
    final float startValue;
    final TabCard item;
    final float delta;

    public TabSwitcherViewItemMoveUpdater(TabSwitcherView view, float startValue, TabCard item, float delta){
        this.view=view;
        this.startValue=startValue;
        this.item=item;
        this.delta=delta;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // The sign of the start picks the direction: for delta 40 at value 0.5, a start of -100
        // gives -120 and a start of 100 gives 120.
        if (this.startValue < 0.0f) {
            TabCard.setProgress(this.item, this.startValue - (value * this.delta));
        } else {
            TabCard.setProgress(this.item, (value * this.delta) + this.startValue);
        }
        this.view.invalidate();
    }
}
