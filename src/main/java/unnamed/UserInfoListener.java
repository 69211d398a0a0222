package unnamed;

/**
 * Receives a user-info fetch's TokenInfo or a plain error, or, for a special code, a raw message
 * followed by a special error.
 */
public interface UserInfoListener {
    void onError(int errorType, int errorCode, String errorMessage);

    @Deprecated
    void onRawResponse(String message);

    void onSpecialError(int errorType, int errorCode, String errorMessage);

    void onSuccess(TokenInfo tokenInfo);
}
