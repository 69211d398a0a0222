/*
 * Records touch-down and touch-up points on the banner, truncated to whole pixels in the view's
 * coordinates.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.activity.BannerSplashActivity;

public class BannerTouchListener implements View.OnTouchListener{
	final BannerSplashActivity activity;
	public BannerTouchListener(BannerSplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
            BannerSplashActivity.setStartPoint(activity, new Point((int)event.getX(), (int)event.getY()));
		} else if(event.getAction() == MotionEvent.ACTION_UP){
			BannerSplashActivity.setEndPoint(activity, new Point((int)event.getX(), (int)event.getY()));
		}
		// Returning false lets the view's own handling run too; ACTION_UP only arrives here if
		// that view consumes ACTION_DOWN, e.g. by being clickable.
		return false;
	}

}
