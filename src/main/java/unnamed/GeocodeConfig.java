/*
 * Carries the locale used for built addresses and opens the HTTP connections that requests use.
 */
package unnamed;

import java.util.Locale;

class GeocodeConfig {
    Locale locale;

    public static HttpConnection openConnection(String url, boolean flag, byte[] to, String agent, int timeout,
                                                int[] codes, StringBuffer error, int deep, String method) {
		// negative timeouts become 0, an unset timeout defaults to 30 seconds
		int timeoutValue = timeout < 0 ? 0 : timeout == 0 ? 30000 : timeout;
		// Any Throwable from the constructor is swallowed and null is returned, so callers must
		// check for null. Example: a timeout of -5 becomes 0, 0 becomes 30000 and 10000 stays.
		HttpConnection connection =null;
		try {
            connection = new HttpConnection(url, false, null, agent, timeoutValue, codes, error, 3, method);
        } catch (Throwable e){

        }
        return connection;
    }
}
