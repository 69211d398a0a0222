/*
 * Contract for a page host: callbacks for URL and navigation-state changes plus loading-status
 * queries.
 */
package unnamed;

public interface PageCallback {
	
	void onUrlChanged(String url, boolean titleOnly);

	void onStateChanged(boolean canGoBack, boolean useInstantSearch);

	boolean isLoading();

	boolean isFinished();
}
