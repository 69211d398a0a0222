/*
 * On finger lift over the bottom ads layout, records its scroll offset and schedules a scroll
 * check half a second later. Every event is then passed to the view's own onTouchEvent, and its
 * result is returned.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class BottomAdsTouchListener implements View.OnTouchListener {
    final WebPageBottomAdsLayout layout;

    public BottomAdsTouchListener(WebPageBottomAdsLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only when ads are present is the scroll offset recorded and a
        // check scheduled.
        if (event.getAction() == MotionEvent.ACTION_UP && !(WebPageBottomAdsLayout.getAdRefs(this.layout) == null || WebPageBottomAdsLayout.getAdRefs(this.layout).isEmpty())) {
            WebPageBottomAdsLayout.setOffset(this.layout, this.layout.getScrollY());
            if (WebPageBottomAdsLayout.getHelper(this.layout) != null) {
                // Removing any pending check first makes rapid lifts collapse into one check, 500
                // ms after the last lift.
                WebPageBottomAdsLayout.getHelper(this.layout).removeMessages(ScrollCheckHandler.MSG_CHECK_SCROLL);
                WebPageBottomAdsLayout.getHelper(this.layout).sendEmptyMessageDelayed(ScrollCheckHandler.MSG_CHECK_SCROLL, 500);
            }
        }
        return v.onTouchEvent(event);
    }
}
