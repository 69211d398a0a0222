/*
 * Ends a drop inside an open folder. It refills the folder grid from the parent's children, clears
 * the drag indexes, restores the top text view's night or day colour and background, unpresses the
 * dragged view and removes the drag overlay.
 */
package unnamed;

import android.view.animation.Animation;

class FolderRefreshAnimListener implements Animation.AnimationListener {
    final FrequentPageView folder;

    FolderRefreshAnimListener(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The parent is read through the panel's index, so folderView must still be set when the
        // animation ends.
        UrlInfo folderInfo = folder.items.get(folder.folderView.getParentIndex());
        folder.folderView.getGridView().setItems(folderInfo.children);
        folder.dragging = false;
        folder.dragFromIndex = -1;
        folder.targetIndex = -1;

        folder.topTextView.setTextColor( folder.getResources().getColor(
                ThemeManager.getInstance().isNightMode() ? R.color.color_7f0e00f9 : R.color.color_7f0e00f8));
        folder.topTextView.setBackgroundResource( ThemeManager.getInstance().isNightMode() ? R.drawable.drawable_7f020221 : R.drawable.drawable_7f020220);

        // dragChildView must be non-null here; it is unpressed before removeDragView runs.
        folder.dragChildView.setPressed( false );
        folder.removeDragView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
