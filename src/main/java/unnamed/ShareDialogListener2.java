package unnamed;

import android.view.View;

/**
 * Share dialog listener that finishes the ShareActivity when the dialog closes.
 */
class ShareDialogListener2
        implements ShareDialogListener {
    final ShareActivity shareActivity;
    final SharePopDialog sharePopDialog;

    ShareDialogListener2(ShareActivity shareActivity, SharePopDialog sharePopDialog) {
        this.shareActivity = shareActivity;
        this.sharePopDialog = sharePopDialog;
    }

    @Override
    public void onItemClicked(SharePopDialog dialog, View view, int id) {
        // Acts only when the clicked dialog is the one given at construction. Id -1 keeps the
        // activity through the next dismiss, and id -2 finishes it at once.
        if (this.sharePopDialog == dialog) {
            if (id == -1) {
                this.shareActivity.finishOnDismiss = true;
            } else if (id == -2) {
                shareActivity.finish();
            }
        }
    }

    @Override
    public void onDismissed(SharePopDialog dialog) {
        // Finishes on dismiss unless a -1 click asked to keep it. That request lasts for one
        // dismiss only.
        if (!this.shareActivity.finishOnDismiss) {
            this.shareActivity.finish();
        } else {
            this.shareActivity.finishOnDismiss = false;
        }
    }
}
