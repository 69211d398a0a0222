/*
 * When run, passes the preview's current horizontal scroll offset to
 * ThumbnailPreview.setCurrentIndex.
 */
package unnamed;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

public class ScrollSyncRunnable implements Runnable {
    final ThumbnailPreview preview;

    public ScrollSyncRunnable(ThumbnailPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThumbnailPreview.setCurrentIndex(preview, preview.getScrollX());
    }
}
