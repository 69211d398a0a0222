/*
 * Handles reorder messages for the page's grids. what 0 marks the tile at fromIndex as a
 * folder-creation target and records it as mergeIndex. what 1 moves an item, either in the
 * top-level list or inside the open folder. Other what values are ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

class ReorderHandler extends WeakHandler<Context> {
    final FrequentPageView folder;

    ReorderHandler(FrequentPageView folder,Context context) {
        super(context);
        this.folder = folder;
    }

    @Override
    public void onMessage(Context target, Message msg) {
        switch (msg.what) {
            case 0: {
                    ReorderMessage rm = (ReorderMessage) msg.obj;
                    rm.gridView.getChildForIndex(rm.fromIndex).setCreateFoldBg( true );
                    folder.mergeIndex = rm.fromIndex;
                }break;
            case 1: {
                    ReorderMessage rm = (ReorderMessage) msg.obj;
                    // Top-level grid: the grid moves its views, then the item at dragFromIndex
                    // moves to fromIndex in the data. E.g. A,B,C,D with dragFromIndex 3 and
                    // fromIndex 1 becomes A,D,B,C, and the drag continues from 1.
                    if (!folder.isFolderOpen()) {
                        rm.gridView.removeItemAt(rm.fromIndex, rm.toIndex);
                        int targetIndex = rm.fromIndex;
                        // An unset or out-of-range dragFromIndex skips the data move, but
                        // fromIndex is still adopted.
                        if ( folder.dragFromIndex != -1 && folder.dragFromIndex < folder.items.size() ) {
                            folder.items.add(targetIndex, folder.items.remove(folder.dragFromIndex));
                        }
                        folder.dragFromIndex = targetIndex;
                    } else {
                        // Inside a folder, the child at toIndex moves to fromIndex when toIndex is
                        // in range, the panel's dragged index follows it, and the grid animates.
                        // ReorderAnimListener then redraws the parent tile.
                        UrlInfo parent = folder.items.get(folder.folderView.getParentIndex());
                        if (rm.toIndex < parent.children.size()) {
                            UrlInfo ui = parent.children.remove(rm.toIndex);
                            parent.children.add(rm.fromIndex, ui);
                        }
                        folder.folderView.setDragedIndex( rm.fromIndex );
                        rm.gridView.animateReorder(rm.fromIndex, rm.toIndex, 0, new ReorderAnimListener(this) );
                    }
                }break;
        }
    }
}
