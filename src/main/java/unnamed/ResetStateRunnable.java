/*
 * Runs after the grid animation: refreshes the page grid, ends dragging, and resets the drag,
 * target and merge indexes to −1.
 */
package unnamed;

class ResetStateRunnable implements Runnable {
    final GridAnimEndListener owner;

    ResetStateRunnable(GridAnimEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.folder.refreshGrid();
        owner.owner.folder.dragging = false;
        owner.owner.folder.dragFromIndex = -1;
        owner.owner.folder.targetIndex = -1;
        owner.owner.folder.mergeIndex = -1;
    }
}
