/*
 * Closes the screenshot share dialog when its cancel view is tapped.
 */
package unnamed;

import android.view.View;

class DismissClickListener9 implements View.OnClickListener {
    final ScreenshotShareDialog dialog;

    DismissClickListener9(ScreenshotShareDialog screenshotShareDialog) {
        dialog = screenshotShareDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
