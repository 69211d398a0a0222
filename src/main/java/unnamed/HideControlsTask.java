/*
 * Runnable that hides the viewer's top bar, bottom bar and, when thumbnails are enabled, the
 * thumbnail strip; the viewer schedules it as its delayed auto-hide step.
 */
package unnamed;

import android.view.View;

class HideControlsTask implements Runnable {

    final KantuImageViewer owner;

    HideControlsTask(KantuImageViewer view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.topBar != null) {
            owner.topBar.setVisibility(View.INVISIBLE);
        }
        if (owner.bottomBar != null) {
            owner.bottomBar.setVisibility(View.INVISIBLE);
        }
        if (owner.isThumbnailEnabled()) {
            owner.thumbnailPreview.setVisibility(View.INVISIBLE);
        }
    }
}
