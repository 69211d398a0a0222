package unnamed;

/**
 * The message passed to onError may be null.
 */
public interface NicknameListener {
    void onError(int errorType, int errorCode, String errorMessage);

    void onSuccess();
}
