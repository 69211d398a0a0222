/*
 * Animates an UnfoldableView closing over 500 ms by shrinking its fold offset from half the view's
 * height to zero, redrawing each frame. As its own listener, it marks the view ISFOLDING on start,
 * then FOLDED at the end before calling any fold listener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.expressbrowser.barcodescanner.UnfoldableView;

public class FoldAnimation extends Animation implements android.view.animation.Animation.AnimationListener {

    final UnfoldableView view;

    public FoldAnimation(UnfoldableView view) {
        this.view = view;
        this.setDuration(500L);
        this.setAnimationListener(this);
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int halfHeight = this.view.getHeight() / 2;
        // Offset runs against time: for a 400-pixel view halfHeight is 200, so interpolatedTime
        // 0.25 gives 150 and 1.0 gives 0.
        int offset = (int)((float)halfHeight * (1.0F - interpolatedTime));
        UnfoldableView.setFoldOffset(this.view, offset);
        this.view.invalidate();
    }

    public void onAnimationEnd(Animation animation) {
        UnfoldableView.setFoldState(this.view, FoldState.FOLDED);
        if(UnfoldableView.getOnFoldListener(this.view) != null) {
            UnfoldableView.getOnFoldListener(this.view).onFinished();
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        UnfoldableView.setFoldState(this.view, FoldState.ISFOLDING);
    }

}
