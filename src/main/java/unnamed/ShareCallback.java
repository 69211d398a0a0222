package unnamed;

/**
 * Receives the saved share image path, or a failure without detail.
 */
public interface ShareCallback {
    void onSuccess(String path);

    void onFailed();
}
