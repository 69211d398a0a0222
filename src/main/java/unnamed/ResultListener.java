package unnamed;

/**
 * A failure carries a type, a code and a message. Success carries nothing.
 */
public interface ResultListener {
    void onFailure(int errorType, int errorCode, String errorMessage);

    void onSuccess();
}
