/*
 * Passes each touch on the view to the activity's swipe detector, if one is set. It returns false
 * so the event is not consumed and the view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

public class ChargingTouchListener implements View.OnTouchListener
{

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(ChargingProtectActivity.getSwipeDetector(activity) != null)
            ChargingProtectActivity.getSwipeDetector(activity).onTouchEvent(motionevent);
        return false;
    }

    final ChargingProtectActivity activity;

    public ChargingTouchListener(ChargingProtectActivity chargingprotectactivity)
    {
        activity = chargingprotectactivity;
    }
}
