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
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if(ChargingViewPager.getSideListener(pager) != null && (Math.abs(motionevent1.getX() - motionevent.getX()) > ChargingViewPager.getTouchSlop(pager) || Math.abs(motionevent1.getY() - motionevent.getY()) > ChargingViewPager.getTouchSlop(pager)) && ChargingViewPager.checkEdgeEvent(pager, motionevent) && ChargingViewPager.checkEdgeEvent(pager, motionevent1))
        {
        	ChargingViewPager.getSideListener(pager).onAction();
        }
        return true;
    }

    final ChargingViewPager pager;
}
