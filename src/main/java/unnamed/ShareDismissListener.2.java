package unnamed;

import android.widget.PopupWindow;

/**
 * Handles dismissal of the PopupWindow itself, whatever triggered it.
 */
class ShareDismissListener implements PopupWindow.OnDismissListener {
    final ShareDialog2 shareDialog;

    ShareDismissListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onDismiss() {
        // The caller's listener runs before the menu callback.
        if (this.shareDialog.dismissListener != null) {
            this.shareDialog.dismissListener.onDismiss();
        }
        if (this.shareDialog.clickListener != null) {
            // onPanelShow is called here, on dismiss.
            this.shareDialog.clickListener.onPanelShow(this.shareDialog);
        }
        // Fullscreen video scenes get immersive mode back once the popup closes.
        if (this.shareDialog.shareData != null && ("detail_video_more_fullscreen".equals(this.shareDialog.shareData
                .scene) || "list_video_more_fullscreen".equals(this.shareDialog.shareData.scene))) {
            this.shareDialog.enterImmersiveMode();
        }
    }
}
