package unnamed;

/**
 * Progress of a request that checks or fetches a URL (the safety check of a page or a
 * download). Listeners override the steps they follow.
 */
public interface DownloadStatusListener {

    void onStart(String url);

    /** The answer arrived. */
    default void onResult(String url, ResponseInfo result) {
    }

    default void onSuccess(String url, ResponseInfo result) {
    }

    default void onComplete(String url, ResponseInfo result) {
    }

    default void onFailure(String url, ResponseInfo result) {
    }

    /** Whether the caller still waits for an earlier answer. */
    default boolean isPending() {
        return false;
    }

    default boolean isCancelable() {
        return true;
    }

    /** A cancelled listener wants no more requests. */
    default boolean isCancelled() {
        return false;
    }
}
