/*
 * Click listener that dismisses the ShareDialog it was built with; ShareDialog attaches it to its
 * cancel button.
 */
package unnamed;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener4(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
