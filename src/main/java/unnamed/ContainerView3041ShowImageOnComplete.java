/*
 * Runnable posted by ContainerView3041ImageLoadListener after a completed load. It sets the
 * container's mImageView to VISIBLE.
 */
package unnamed;

import android.view.View;

class ContainerView3041ShowImageOnComplete implements Runnable {
    final ContainerView3041ImageLoadListener owner;

    ContainerView3041ShowImageOnComplete(final ContainerView3041ImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.container.mImageView.setVisibility(View.VISIBLE);
    }
}
