package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Maps single taps to photo or view tap callbacks and double taps to zoom steps.
 */
public class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private PhotoAttacher attacher;

    public PhotoDoubleTapListener(PhotoAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
        if (attacher != null) {
            ImageView imageView = attacher.getImageView();

            if (null != attacher.getPhotoTapListener()) {
                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = ev.getX(), y = ev.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Position relative to the displayed image; e.g. x 150 on a rect from 100
                        // to 300 gives 0.25.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();

                        attacher.getPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        // A tap on the photo stops here, so the view tap listener is not called.
                        return true;
                    }
                    else {
                    	// Outside taps also fall through to the view tap listener.
                    	attacher.getPhotoTapListener().onOutsidePhotoTap();
                    }
                }
            }
            if (null != attacher.getViewTapListener()) {
            	attacher.getViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
            }
        }
		// False whenever the tap was not on the photo.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (attacher == null)
			return false;
			
		// An index exception is swallowed; the double tap still counts as handled.
		try {
			float scale = attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();
			
			// Above medium zooms back to medium; at or below medium zooms to maximum, animated
			// around the tap point.
			if (scale > attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			}
		} catch(ArrayIndexOutOfBoundsException e) {
		}
		
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		// Intermediate double-tap events are not consumed.
		return false;
	}

}
