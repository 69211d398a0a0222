package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A download answered with an HTTP status the downloader cannot use, with the response headers
 * (for example Retry-After of a 503).
 */
public class HttpStatusException extends IOException {
    private final int statusCode;
    private final Map<String, List<String>> responseHeaders;

    public HttpStatusException(int statusCode, Map<String, List<String>> responseHeaders) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
        this.responseHeaders = responseHeaders != null ? responseHeaders
                : Collections.<String, List<String>>emptyMap();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
}
