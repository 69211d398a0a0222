/*
 * Forwards each valid pinch step from the ScaleGestureDetector to the owning MultiTouchDetector's
 * listener with the scale factor and focus point.
 */
package unnamed;

import android.view.ScaleGestureDetector;

class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {
	final MultiTouchDetector gestureDetector;

	ScaleListenerAdapter(MultiTouchDetector detector) {
		gestureDetector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            // Returning false tells the detector the step wasn't handled, so it keeps accumulating
            // span change into the next event.
            return false;
        }

        gestureDetector.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
        // Don't need to do anything here
	}

}
