package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** The scroller of the home and news pagers: page changes take a fixed, unhurried time. */
public class ViewPagerScroller extends Scroller {
    /** ms a page change takes. */
    private static final int DURATION = 400;

    final ViewPager pager;

    public ViewPagerScroller(ViewPager pager, Context context) {
        super(context, new DecelerateInterpolator());
        this.pager = pager;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
