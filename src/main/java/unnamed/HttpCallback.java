package unnamed;

/**
 * Result of an HttpClient request: the response body, or the failure with its HTTP status (0
 * when no response came).
 */
public interface HttpCallback {
    void onSuccess(String content);

    default void onFailure(Throwable error, int statusCode, String message) {
        onError(error, statusCode, message);
    }

    /** The name some callers implement instead of onFailure. */
    default void onError(Throwable error, int statusCode, String message) {
    }
}
