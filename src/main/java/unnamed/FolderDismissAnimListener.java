/*
 * Cleans up after the folder's dismiss animation. It removes the panel, hides the backdrop,
 * updates the banner and page visibility, and then either moves a dragged child out of the folder
 * or clears the drag state.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class FolderDismissAnimListener implements Animation.AnimationListener {
    final FrequentPageView folder;
    final boolean reorderDrop;

    FolderDismissAnimListener(FrequentPageView folder, boolean reorderDrop) {
        this.folder = folder;
        this.reorderDrop = reorderDrop;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Does nothing if the folder view is already null; the folderView field is left set here.
        if (folder.folderView != null) {
            folder.removeView(folder.folderView);
            folder.backgroundView.setVisibility( View.GONE );
            if (folder.listener != null) {
                folder.listener.applyBannerState( false, folder.isPageShowing() );
            }
            if (folder.folderView.topHidden) {
                folder.setPageVisible( true, false);
            }
            // On a reorder drop, a dragged child still in range is detached with parentId −1 and
            // appended to the top-level list, so it becomes the last tile. E.g. a folder with 3
            // children and dragged index 1 sends its middle child to the end.
            if (reorderDrop && folder.dragChildView != null) {
                UrlInfo parent = folder.items.get(folder.folderView.getParentIndex());
                int pos = parent.children.size();
                if (folder.folderView.getDragedIndex() < pos) {
                    UrlInfo ui = parent.children.remove(folder.folderView.getDragedIndex());
                    ui.parentId = -1L;
                    folder.items.add(ui);
                }
                parent = folder.items.get(folder.folderView.getParentIndex());
                folder.collapseFolder(parent);
                folder.refreshGrid();
                // A drag still in progress carries on from the new last position in both the data
                // and the grid.
                if (folder.dragging) {
                    folder.dragFromIndex = folder.items.size() - 1;
                    folder.targetIndex = folder.dragFromIndex;
                    folder.gridView.beginDrag(folder.items.size() - 1);
                }

            } else {
                // Without a drop, the drag is abandoned and its indexes are reset to −1.
                folder.dragChildView = null;
                folder.targetIndex = -1;
                folder.dragFromIndex = -1;
            }
            folder.stopScrollTimer();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
