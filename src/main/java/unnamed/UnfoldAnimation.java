/*
 * Animates an UnfoldableView opening over 500 ms by growing its fold offset from zero to just over
 * half its height, redrawing each frame. As its own listener it marks the view ISUNFOLDING on
 * start, then UNFOLDED at the end before calling any unfold listener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.expressbrowser.barcodescanner.UnfoldableView;

public class UnfoldAnimation extends Animation implements android.view.animation.Animation.AnimationListener {

    final UnfoldableView view;

    public UnfoldAnimation(UnfoldableView view) {
        this.view = view;
        this.setDuration(500L);
        this.setAnimationListener(this);
    }

    /**
     * 动画效果转换
     */
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int halfHeight = (this.view.getHeight() / 2 + 1);
        // For a 400-pixel view halfHeight is 201, so interpolatedTime 0.5 gives 100 after
        // truncation and 1.0 gives 201.
        int offset = (int)((float)halfHeight * interpolatedTime);
        UnfoldableView.setFoldOffset(this.view, offset);
        this.view.invalidate();
    }

    public void onAnimationEnd(Animation animation) {
        UnfoldableView.setFoldState(this.view, FoldState.UNFOLDED);
        if(UnfoldableView.getOnUnfoldListener(this.view) != null) {
            UnfoldableView.getOnUnfoldListener(this.view).onFinished();
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        UnfoldableView.setFoldState(this.view, FoldState.ISUNFOLDING);
    }
}
