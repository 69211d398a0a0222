/*
 * Declares a single no-argument callback, onRefresh, for implementers to receive.
 */
package unnamed;

public interface RefreshListener {
	
	public void onRefresh();

}
