package unnamed;

/**
 * The timeouts, in milliseconds, that UrlDownloader applies to a chained request.
 */
public class RequestConfig {
	public int connectTimeout;
	public int readTimeout;
}
