package unnamed;

/**
 * Sets the timeouts and the retry switch of a request before it is sent.
 */
public interface RequestConfigurer {
	void configure(HttpRequest request);
}
