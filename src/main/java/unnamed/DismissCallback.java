/*
 * Declares a single no-argument callback, onDismiss, for implementers.
 */
package unnamed;

public abstract interface DismissCallback {
	public abstract void onDismiss();
}
