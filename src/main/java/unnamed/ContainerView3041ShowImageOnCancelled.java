/*
 * Runnable posted by ContainerView3041ImageLoadListener after a cancelled load. It sets the
 * container's mImageView to VISIBLE.
 */
package unnamed;

import android.view.View;

class ContainerView3041ShowImageOnCancelled implements Runnable {
    final ContainerView3041ImageLoadListener owner;

    ContainerView3041ShowImageOnCancelled(final ContainerView3041ImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.container.mImageView.setVisibility(View.VISIBLE);
    }
}
