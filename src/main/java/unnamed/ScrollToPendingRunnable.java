/*
 * Scrolls the preview to its stored restore offset when that is 0 or more, then stores -1, so each
 * stored offset is applied once.
 */
package unnamed;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

public class ScrollToPendingRunnable implements Runnable {

    final ThumbnailPreview preview;

    public ScrollToPendingRunnable(ThumbnailPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (ThumbnailPreview.getRestoreScrollX(preview) >= 0) {
            preview.scrollTo(ThumbnailPreview.getRestoreScrollX(preview), 0);
            ThumbnailPreview.setRestoreScrollX(preview, -1);
        }
    }
}
