/*
 * Outcome of one sync run; both codes start at -101 until set.
 */
package unnamed;

public class SyncResult {

	final FrequentSyncManager owner;
	public int downloadState;
	public int uploadCode;

	public SyncResult(FrequentSyncManager bookmarkSyncManager) {
		owner = bookmarkSyncManager;
		downloadState = -101;
		uploadCode = -101;
	}

}
