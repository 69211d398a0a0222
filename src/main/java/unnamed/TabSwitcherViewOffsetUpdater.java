package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewOffsetUpdater implements ValueAnimator.AnimatorUpdateListener{

    final TabSwitcherView view;

    public TabSwitcherViewOffsetUpdater(TabSwitcherView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every item gets the same progress, maxProgress times the value. E.g. max 300 at 0.5
        // gives 150.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        for (int i = 0; i < TabSwitcherView.getTabs(this.view).size(); i++) {
            TabCard item = (TabCard) TabSwitcherView.getTabs(this.view).get(i);
            TabCard.setProgress(item, TabCard.getProgress(item) * (1.0f - value));
        }
        this.view.invalidate();
    }
}
