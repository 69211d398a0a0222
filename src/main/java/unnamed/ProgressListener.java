package unnamed;

/**
 * Follows the transfer of a request's body (upload) or its response body (download); set on the
 * request builder and handed to ProgressInterceptor through ImageRequest.getProgressListener.
 * ProgressRequestBody and ProgressResponseBody report to it.
 */
public interface ProgressListener {
}
