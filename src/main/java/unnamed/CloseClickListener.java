/*
 * Closes whichever owner it was built with: it finishes the activity, or it dismisses the dialog
 * when built through the package-private dialog constructor.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class CloseClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;
    final SharePopDialog dialog;

    public CloseClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    CloseClickListener(SharePopDialog dialog) {
        this.activity = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The constructor leaves exactly one of the two fields non-null.
        if (activity != null) {
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
