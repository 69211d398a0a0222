/*
 * Callbacks for a share that succeeded or failed; onFail receives the broadcast's error code.
 */
package unnamed;

public interface ShareListener {
	void onSuccess();

	void onFail(int i);
}
