/*
 * Touch handler for a history row that calls the selection callback's onEmpty as soon as a finger
 * goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class HistoryItemTouchListener
        implements View.OnTouchListener
{

    final HistoryItemViewHolder holder;
    final CreditCallback listener;

    HistoryItemTouchListener(HistoryItemViewHolder holder, CreditCallback listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Stays false on every path, so the touch is not consumed and the container's click
        // listener still fires.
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
