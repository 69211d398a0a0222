/*
 * Runs on the UI thread and dismisses the open folder, passing true for all three dismissFolder
 * flags.
 */
package unnamed;

class DelayedRefreshRunnable implements Runnable {
    final DelayedRefreshTask2 owner;

    DelayedRefreshRunnable(DelayedRefreshTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.folder.dismissFolder(true, true, true);
    }
}
