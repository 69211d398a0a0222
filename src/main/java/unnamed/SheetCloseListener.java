/*
 * Click listener that dismisses the ShareSheetDialog it was built with; the sheet's close button
 * uses it.
 */
package unnamed;

import android.view.View;

class SheetCloseListener implements View.OnClickListener {
    final ShareSheetDialog dialog;

    SheetCloseListener(ShareSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
