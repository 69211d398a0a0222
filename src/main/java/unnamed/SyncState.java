/*
 * Upload and download result codes of one sync. Both start at -101 until a sync assigns them.
 */
package unnamed;

public class SyncState {
    public int downloadStatus;
    public int uploadStatus;

    final BookmarkSyncManager manager;

    public SyncState(BookmarkSyncManager manager) {
        this.manager = manager;
        this.downloadStatus = -101;
        this.uploadStatus = -101;
    }
}
