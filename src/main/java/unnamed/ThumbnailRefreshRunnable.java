/*
 * When run, calls ThumbnailPreview.centerGrid on its preview, so that call can be posted for
 * later.
 */
package unnamed;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

public class ThumbnailRefreshRunnable implements Runnable {
    final ThumbnailPreview preview;

    public ThumbnailRefreshRunnable(ThumbnailPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThumbnailPreview.centerGrid(preview);
    }
}
