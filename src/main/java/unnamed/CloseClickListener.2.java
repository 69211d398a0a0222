package unnamed;

import android.view.View;

/**
 * Close button action: dismisses only, with no item callback and no share.
 */
class CloseClickListener implements View.OnClickListener {
    final SharePopDialog dialog;

    CloseClickListener(SharePopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
