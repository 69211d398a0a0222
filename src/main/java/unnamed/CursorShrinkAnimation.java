/*
 * Animates the view's active cursor rect back from its square rect to its rectangular rect, the
 * exact reverse of the grow animation.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.expressbrowser.barcodescanner.DefaultScanCursorView;

/**
 * 扫描框缩小
 *
 */
public class CursorShrinkAnimation extends Animation {

	final DefaultScanCursorView view;
	
	public CursorShrinkAnimation(DefaultScanCursorView view) {
		super();
		this.view = view;
	}

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Steps run from square to rectangular edges; with square top 200, rectangular top 260 and
        // time 0.25, top becomes (int)(60 * 0.25) + 200 = 215.
        int leftStep = DefaultScanCursorView.getRectangularRect(view).left - DefaultScanCursorView.getSquareRect(view).left;
        int topStep = DefaultScanCursorView.getRectangularRect(view).top - DefaultScanCursorView.getSquareRect(view).top;
        int rightStep = DefaultScanCursorView.getRectangularRect(view).right - DefaultScanCursorView.getSquareRect(view).right;
        int bottomStep = DefaultScanCursorView.getRectangularRect(view).bottom - DefaultScanCursorView.getSquareRect(view).bottom;

        DefaultScanCursorView.getActiveRect(view).set(
            (int) (leftStep * interpolatedTime) + DefaultScanCursorView.getSquareRect(view).left,
            (int) (topStep * interpolatedTime) + DefaultScanCursorView.getSquareRect(view).top,
            (int) (rightStep * interpolatedTime) + DefaultScanCursorView.getSquareRect(view).right,
            (int) (bottomStep * interpolatedTime) + DefaultScanCursorView.getSquareRect(view).bottom);
        // invalidate is needed on every frame, because the animation only changes the rect and
        // never draws it.
        view.invalidate();

    }

}
