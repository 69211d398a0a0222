/*
 * Restores full opacity on the helper's TextureView, undoing the 0.01 alpha that
 * MediaPlayerHelper.start sets; nothing happens when there is no view.
 */
package unnamed;

class ShowRunnable implements Runnable {

    final MediaPlayerHelper helper;

    ShowRunnable(MediaPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (this.helper.textureView != null) {
            this.helper.textureView.setAlpha(1f);
        }
    }
}
