/*
 * The reverse of the URL-to-title touch handler: any touch moves focus from the title field to the
 * URL field and shows the keyboard there. Returning false lets the view still handle the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class TitleEditTouchListener implements View.OnTouchListener {
    final AddFavoritesActivity activity;

    public TitleEditTouchListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AddFavoritesActivity.getTitleEdit(activity).clearFocus();
        KeyboardUtils.focusView(AddFavoritesActivity.getUrlEdit(activity));
        KeyboardUtils.showKeyboard(activity, AddFavoritesActivity.getUrlEdit(activity));
        return false;
    }
}
