package unnamed;

/**
 * A default implementation of the {@link RequestConfigurer} interface, which sets default values
 * for the request connection and read timeouts and disables retrying.
 */
public class DefaultRequestConfig implements RequestConfigurer {

	/** Returns the default connection timeout of 60 seconds (60,000 ms). */
	public int getConnectTimeout() {
		return 60000;
	}

	/** Returns the default network read timeout of 60 seconds (60,000 ms). */
	public int getReadTimeout() {
		return 60000;
	}

	/**
	 * No retry, so a failed request is not repeated by default.
	 */
	public boolean shouldRetry() {
		return false;
	}

	/**
	 * Configures the request object with the timeout and retry values.
	 */
	@Override
	public void configure(HttpRequest request) {
		// Reads the values through the getters, so a subclass can override any one of them.
		request.setConnectTimeout(getConnectTimeout());
		request.setReadTimeout(getReadTimeout());
		request.setRetry(shouldRetry());
	}
	
}
