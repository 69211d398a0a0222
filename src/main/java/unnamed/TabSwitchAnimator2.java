package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

/**
 * Grows a card from its place in the switcher to the whole view (value 0 to 1 when selecting,
 * 1 to 0 when deselecting), and tells the listener how far the switcher shows (1 - value): its toolbar and
 * close-all button fade in as the card shrinks into the switcher and out as it grows to the whole view.
 */
public class TabSwitchAnimator2 implements ValueAnimator.AnimatorUpdateListener {
    final TabSwitcherView view;
    final int index;
    final RectF startFrame;
    final boolean select;

    public TabSwitchAnimator2(TabSwitcherView view, int index, RectF startFrame, boolean select) {
        this.view = view;
        this.index = index;
        this.startFrame = startFrame;
        this.select = select;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        if (index < TabSwitcherView.getTabs(view).size()) {
            TabCard tab = (TabCard) TabSwitcherView.getTabs(view).get(index);
            RectF frame = TabCard.getFrame(tab);
            frame.set(startFrame.left * (1 - value),
                    startFrame.top * (1 - value),
                    startFrame.right + (TabSwitcherView.getViewWidth(view) - startFrame.right) * value,
                    startFrame.bottom + (TabSwitcherView.getViewHeight(view) - startFrame.bottom) * value);
        }
        TabSwitcherListener listener = TabSwitcherView.getTabActionListener(view);
        if (listener != null) {
            listener.onProgress(1 - value);
        }
        view.invalidate();
    }
}
