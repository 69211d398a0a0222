/*
 * Moves the scan-line bitmap down and back up inside the active cursor rect, and can freeze it at
 * its current position.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.expressbrowser.barcodescanner.DefaultScanCursorView;

/**
 * 扫描线移动
 *
 */
public class CursorSweepAnimation extends Animation {

	final DefaultScanCursorView view;
	
    private long startTime = 0;
    private boolean running = true;

    public CursorSweepAnimation(DefaultScanCursorView view) {
		super();
		this.view = view;
	}

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Triangle wave: radio rises from 0 to 1 over the first half and falls back to 0 over the
        // second, so both time 0.25 and time 0.75 give 0.5.
        final float radio = (interpolatedTime <= 0.5) ? interpolatedTime * 2
            : -2 * interpolatedTime + 2;
        int left = DefaultScanCursorView.getActiveRect(view).left;
        // The top travels over the rect height minus the bitmap height, keeping the bitmap inside
        // the rect; a 500 px rect with a 20 px bitmap at radio 0.5 puts the top 240 px down.
        int top = DefaultScanCursorView.getActiveRect(view).top
            + (int) (radio * (DefaultScanCursorView.getActiveRect(view).height() - DefaultScanCursorView.getScanBitmap(view).getHeight()));
        int right = DefaultScanCursorView.getActiveRect(view).right;
        int bottom = top + DefaultScanCursorView.getScanBitmap(view).getHeight();
        DefaultScanCursorView.getScanRect(view).set(left, top, right, bottom);

        view.invalidate();
        
    }

    /**
     * While stopped, the start time is moved forward each frame by the captured elapsed time, so
     * currentTime minus start stays constant and the line holds still.
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // A startTime of 0 means no offset has been captured yet. The offset is taken on the first
        // frame after stopAnimation.
        if (!running && startTime == 0) {
            startTime = currentTime - getStartTime();
        }

        if (!running) {
            setStartTime(currentTime - startTime);
        }
        return super.getTransformation(currentTime, outTransformation);
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Resetting to 0 makes the next frame after stopAnimation capture a fresh offset.
        startTime = 0;
        running = true;
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Takes effect on the next getTransformation call; frames keep coming, but they show the
        // frozen position.
        running = false;
    }
}
