/*
 * Runnable that applies computed layout params to the owning helper's texture view;
 * adjustVideoLayout posts it through the helper's main handler, so the view is changed on that
 * handler's thread.
 */
package unnamed;

import android.view.ViewGroup;

class LayoutParamsUpdateTask implements Runnable {
    final MediaPlayerHandler outer;
    final ViewGroup.MarginLayoutParams params;

    LayoutParamsUpdateTask(MediaPlayerHandler handler,
            ViewGroup.MarginLayoutParams params) {
        outer = handler;
        this.params = params;
    }

    @Override
    public void run() {
        outer.owner.textureView.setLayoutParams(params);
    }
}
