/*
 * Tapping the dimmed area around the share sheet plays the exit animation and then dismisses the
 * sheet.
 */
package unnamed;

import android.view.View;

class ShareBackgroundClickListener implements View.OnClickListener {
    final SharePopupWindow share;

    ShareBackgroundClickListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        share.dismissAnimated();
    }
}
