/*
 * Tap listener for pager photos: any tap toggles the viewer's controls, and the exit callback does
 * nothing.
 */
package unnamed;

import android.view.View;

class PhotoTapListener2 implements PhotoTapCallback {
    final PhotoPagerAdapter adapter;

    PhotoTapListener2(PhotoPagerAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onPhotoExit() {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.owner.toggleControls();
    }
}
