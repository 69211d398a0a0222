/*
 * Receives a PendingRequest's completion and each sync state it dispatches.
 */
package unnamed;

public abstract interface PendingRequestCallback {
	public abstract void onFinished();

	public abstract void onEvent(SyncState state);
}
