/*
 * Stores the down and up points of a touch on the 3032 view in mDownPoint and mUpPoint, which
 * View3032ClickListener passes to onTouch.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3032;

public class View3032TouchListener implements View.OnTouchListener {
	final ContainerView3032 view;

	public View3032TouchListener(ContainerView3032 view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Coordinates are cut to int, so an x of 7.6 becomes 7.
			view.mDownPoint = new Point((int)event.getX(), (int)event.getY());
    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
    		view.mUpPoint = new Point((int)event.getX(), (int)event.getY());
    	}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}
}
