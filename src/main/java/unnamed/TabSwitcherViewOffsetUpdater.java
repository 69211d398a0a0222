package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewOffsetUpdater implements ValueAnimator.AnimatorUpdateListener{

    final TabSwitcherView view;
    /** Each item's progress when the animation is built, which it runs from toward 0. */
    final float[] startProgress;

    public TabSwitcherViewOffsetUpdater(TabSwitcherView view) {
        this.view = view;
        this.startProgress = new float[TabSwitcherView.getTabs(view).size()];
        for (int i = 0; i < this.startProgress.length; i++) {
            this.startProgress[i] = TabCard.getProgress((TabCard) TabSwitcherView.getTabs(view).get(i));
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every item's progress is its start progress times one minus the value. E.g. a start of
        // 300 at 0.5 gives 150.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        for (int i = 0; i < TabSwitcherView.getTabs(this.view).size(); i++) {
            TabCard item = (TabCard) TabSwitcherView.getTabs(this.view).get(i);
            TabCard.setProgress(item, this.startProgress[i] * (1.0f - value));
        }
        this.view.invalidate();
    }
}
