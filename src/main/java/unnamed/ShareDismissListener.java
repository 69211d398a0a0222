/*
 * Bridges dismiss events from two sources. A platform dialog dismiss goes to the share panel's
 * listener, and a PopupWindow dismiss drives ShareDialog2's own callbacks. Each constructor fills
 * only the fields for its source and leaves the others null, so an instance carries nothing for
 * the other source.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.PopupWindow;

/**
 * Forwards dismissal to the listener given to setShareListener. A null listener means nothing is
 * forwarded.
 * Also handles dismissal of the PopupWindow itself, whatever triggered it.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener, PopupWindow.OnDismissListener {
    final SharePopDialog dialog;
    final ShareDialogListener listener;
    final ShareDialog2 shareDialog;

    ShareDismissListener(SharePopDialog dialog, ShareDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        this.shareDialog = null;
    }

    ShareDismissListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
        this.dialog = null;
        this.listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismissed(this.dialog);
        }
    }

    /**
     * The dialog's own dismiss listener runs first, then onPanelShow on the click listener.
     * Immersive mode is restored only for the two fullscreen video scenes; any other scene, or
     * null shareData, leaves it untouched.
     */
    @Override
    public void onDismiss() {
        if (this.shareDialog.dismissListener != null) {
            this.shareDialog.dismissListener.onDismiss();
        }
        if (this.shareDialog.clickListener != null) {
            this.shareDialog.clickListener.onPanelShow(this.shareDialog);
        }
        if (this.shareDialog.shareData != null && ("detail_video_more_fullscreen".equals(this.shareDialog.shareData
                .scene) || "list_video_more_fullscreen".equals(this.shareDialog.shareData.scene))) {
            this.shareDialog.enterImmersiveMode();
        }
    }
}
