/*
 * Per-frame listener that copies the animator's current Float value into the root's animation
 * progress and invalidates the root so it redraws at that progress.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

public class TabSwitcherRootAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final TabSwitcherRoot root;
    final ValueAnimator animator;

    public TabSwitcherRootAlphaUpdater(TabSwitcherRoot root, ValueAnimator animator) {
        this.root = root;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the stored animator, not the callback argument, and expects Float values, or the
        // cast throws.
        TabSwitcherRoot.setAnimProgress(root, ((Float)animator.getAnimatedValue()).floatValue());
        root.invalidate();
    }
}
