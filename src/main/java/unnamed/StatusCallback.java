package unnamed;

/**
 * Receives a failure with its numeric code and message.
 */
public interface StatusCallback {
    void onFailure(int code, String message);
}
