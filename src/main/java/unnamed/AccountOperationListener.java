/*
 * Receives account operation events as an operation code plus an account hash, and cancellations
 * as a request serial number.
 */
package unnamed;

public abstract interface AccountOperationListener {
	public abstract void onOperation(int operation, int accountHash);
	public abstract void onCanceled(long requestSn);
}
