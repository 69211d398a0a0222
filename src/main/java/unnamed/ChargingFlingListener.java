/*
 * Gesture listener that reports an edge fling on the charging pager to the pager's side listener.
 * A fling counts only when a side listener is set, the move along X or Y exceeds the pager's touch
 * slop, and both the start and end events pass checkEdgeEvent. Every fling is consumed by
 * returning true.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.expressbrowser.chargingprotect.ChargingViewPager;

public class ChargingFlingListener extends GestureDetector.SimpleOnGestureListener
{
    public ChargingFlingListener(ChargingViewPager chargingviewpager)
    {
    	pager = chargingviewpager;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(ChargingViewPager.getSideListener(pager) != null && (Math.abs(e2.getX() - e1.getX()) > ChargingViewPager.getTouchSlop(pager) || Math.abs(e2.getY() - e1.getY()) > ChargingViewPager.getTouchSlop(pager)) && ChargingViewPager.checkEdgeEvent(pager, e1) && ChargingViewPager.checkEdgeEvent(pager, e2))
        {
        	ChargingViewPager.getSideListener(pager).onAction();
        }
        return true;
    }

    final ChargingViewPager pager;
}
