/*
 * Keeps the preview image at the source bitmap's aspect ratio by setting its height from its
 * laid-out width on each global layout pass.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ImageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenshotShareDialog dialog;

    ImageSizeListener(ScreenshotShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        int width = dialog.screenshotImage.getWidth();
        ViewGroup.LayoutParams params = dialog.screenshotImage.getLayoutParams();
        // For example, a width of 1000 and a 1080x2160 source give a height of 2000.
        params.height = Math.round((float) (width * dialog.sourceBitmap.getHeight())
                / dialog.sourceBitmap.getWidth());
        dialog.screenshotImage.setLayoutParams(params);
    }
}
