/*
 * On each animation frame, sets the view's offset to startOffset minus the animated value, derives
 * the selected index from it and redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo360.newssdk.ui.common.SlideSelectView;

public class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideSelectView view;
    final float startOffset;

    public SlideAnimatorUpdateListener(SlideSelectView owner, float startOffset) {
        this.view = owner;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (float) animation.getAnimatedValue();

        SlideSelectView.setOffset(view, startOffset - v);

        // Counts half item widths past the base offset and rounds up at each half: a width of 100
        // and 130 past the base give 2 halves, so (2 + 1) / 2 = index 1.
        int offset = (int) ((SlideSelectView.getOffset(view) - SlideSelectView.getBaseOffset()) / (SlideSelectView.getItemWidth(view) / 2f));

        SlideSelectView.setSelectedIndex(view, (offset + 1) / 2);

        view.invalidate();

    }
}
