/*
 * Touch handler for the clear-history footer row that calls the selection callback's onEmpty as
 * soon as a finger goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ClearHistoryTouchListener
        implements View.OnTouchListener
{

    final ClearHistoryViewHolder holder;
    final CreditCallback listener;

    ClearHistoryTouchListener(ClearHistoryViewHolder holder, CreditCallback listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Stays false on every path, so the touch is never consumed and the row's click listener
        // still gets the gesture.
        boolean result = false;
        switch (motionevent.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            if (listener != null)
            {
                listener.onEmpty();
            }
            break;
        }
        return result;
    }
}
