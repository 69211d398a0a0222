package unnamed;

/**
 * Outcome of an ErrorReporter send: 0 when the server took the report, else the HTTP status or -1.
 */
public interface ErrorCallback {
    void onError(int errorCode);
}
