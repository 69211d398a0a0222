/*
 * Intercepts the popup's touches so that a tap outside closes the menu.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    MenuTouchListener(ContextMenuPopup contextMenuPopup) {
        menu = contextMenuPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // ACTION_OUTSIDE touches are consumed; all others pass through.
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // The dismiss listener is called here because a plain dismiss() call does not notify
            // it.
            menu.dismiss();
            if(menu.dismissListener != null) {
                menu.dismissListener.onDismiss();
            }
            consumed = true;
        }
        return consumed;
    }

    final ContextMenuPopup menu;
}
