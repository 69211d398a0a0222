/*
 * On every global layout, sizes the dialog's capture image so that its height keeps the
 * screenshot's aspect ratio at the image's current width.
 */
package unnamed;

import android.view.ViewTreeObserver;

class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShareDialog dialog;

    PreviewLayoutListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        int scaledWidth = this.dialog.captureImage.getWidth();
        // Example: a width of 1000 and a 1080x1920 screenshot give round(1000*1920/1080) =
        // round(1777.8) = 1778.
        this.dialog.captureImage.getLayoutParams().height = Math.round((float) (scaledWidth * this.dialog.screenshot.getHeight()) / this.dialog.screenshot.getWidth());
        // Setting the params back makes the view request a new layout with the changed height.
        this.dialog.captureImage.setLayoutParams(this.dialog.captureImage.getLayoutParams());
    }
}
