/*
 * Animates the view's active cursor rect from its rectangular rect to its square rect and redraws
 * the view on every frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.expressbrowser.barcodescanner.DefaultScanCursorView;

/**
 * 放大扫描框
 *
 */
public class CursorGrowAnimation extends Animation {

	final DefaultScanCursorView view;
	
	public CursorGrowAnimation(DefaultScanCursorView view) {
		super();
		this.view = view;
	}

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Each step is the signed distance one edge travels over the whole animation; both rects
        // are read again on every frame.
        int leftStep = DefaultScanCursorView.getSquareRect(view).left - DefaultScanCursorView.getRectangularRect(view).left;
        int topStep = DefaultScanCursorView.getSquareRect(view).top - DefaultScanCursorView.getRectangularRect(view).top;
        int rightStep = DefaultScanCursorView.getSquareRect(view).right - DefaultScanCursorView.getRectangularRect(view).right;
        int bottomStep = DefaultScanCursorView.getSquareRect(view).bottom - DefaultScanCursorView.getRectangularRect(view).bottom;
        
        // Linear interpolation: at time 0 the active rect equals the rectangular rect, and at time
        // 1 it equals the square rect. For example, with rectangular left 100, square left 40 and
        // time 0.5, left is (int)(-60 * 0.5) + 100 = 70.
        DefaultScanCursorView.getActiveRect(view).set(
            (int) (leftStep * interpolatedTime) + DefaultScanCursorView.getRectangularRect(view).left,
            (int) (topStep * interpolatedTime) + DefaultScanCursorView.getRectangularRect(view).top,
            (int) (rightStep * interpolatedTime) + DefaultScanCursorView.getRectangularRect(view).right,
            (int) (bottomStep * interpolatedTime) + DefaultScanCursorView.getRectangularRect(view).bottom);
        // invalidate schedules a redraw so the updated active rect becomes visible.
        view.invalidate();
    }
}
