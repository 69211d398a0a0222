/*
 * Redraws the folder's tile on the page once an in-folder reorder animation ends, using the open
 * panel's parent index, so folderView must still be set.
 */
package unnamed;

import android.view.animation.Animation;

class ReorderAnimListener implements Animation.AnimationListener {
    final ReorderHandler handler;

    ReorderAnimListener(ReorderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.folder.updateItem(handler.folder.folderView.getParentIndex(), null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
