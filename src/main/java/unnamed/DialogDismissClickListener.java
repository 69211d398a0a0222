/*
 * Calls ShareDialog3's animated dismiss when the dialog's outer frame is tapped.
 */
package unnamed;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ShareDialog3 owner;

    DialogDismissClickListener(ShareDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
