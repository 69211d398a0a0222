/*
 * On touch-down on a suggestion row, calls the holder callback's onEmpty.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final ViewHolderBinder owner;

    ItemTouchListener(ViewHolderBinder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View anchor, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.listener.onEmpty();
                break;
        }
        // Returning false leaves the event unconsumed, so the row's click listener still runs.
        return false;
    }
}
