package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch event listener for PopupMenu, it dismiss popup menu when outside touched
 */
class PopupTouchListener implements View.OnTouchListener {
    final ImageMenuPopup menu;

    /**
     * @param menu: owner
     */
    PopupTouchListener(ImageMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes only ACTION_OUTSIDE and dismisses. Other events return false and pass on to the
        // list.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            menu.dismiss();
            return true;
        }
        return false;
    }
}
