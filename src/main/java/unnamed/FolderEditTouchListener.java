/*
 * On any touch, moves focus from the URL field to the title field and shows the keyboard for it.
 * Returning false leaves the event to the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class FolderEditTouchListener implements View.OnTouchListener {
    final AddFavoritesActivity activity;

    public FolderEditTouchListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AddFavoritesActivity.getUrlEdit(activity).clearFocus();
        KeyboardUtils.focusView(AddFavoritesActivity.getTitleEdit(activity));
        KeyboardUtils.showKeyboard(activity, AddFavoritesActivity.getTitleEdit(activity));
        return false;
    }
}
