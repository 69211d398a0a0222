package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;

/**
 * When a new folder is being named: puts the cursor in the name field and opens the keyboard,
 * once the screen has settled.
 */
public class FavoritesFolderLoader implements Runnable {
    final FavoritesFolderActivity activity;

    public FavoritesFolderLoader(FavoritesFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        View nameField = FavoritesFolderActivity.getNameEditText(activity);
        if (nameField != null) {
            KeyboardUtils2.showKeyboard(activity, nameField);
        }
    }
}
