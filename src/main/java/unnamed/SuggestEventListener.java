package unnamed;

/**
 * Told about the safety check of the page the focused tab loads: a check starts for a url, its
 * result arrives, and the result has been acted on (a warning page may have been loaded).
 * Subclasses override the steps they need.
 */
public abstract class SuggestEventListener {

    /** A check starts for url. */
    public void onUrlEvent(String url) {
        onRequestStart(url, null);
    }

    /** The check of url returned result. */
    public void onResultReceived(String url, ResponseInfo result) {
        onRequestComplete(url, result);
        onSuggestUpdated(url, result);
    }

    /** The result of url has been acted on. */
    public void onResultHandled(String url, ResponseInfo result) {
        onSuggestCommitted(url, result);
    }

    public void onRequestStart(String url, ResponseInfo responseInfo) {
    }

    public void onRequestComplete(String url, ResponseInfo responseInfo) {
    }

    public void onSuggestUpdated(String url, ResponseInfo info) {
    }

    public void onSuggestCommitted(String url, ResponseInfo info) {
    }
}
