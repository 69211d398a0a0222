package unnamed;

/**
 * Receives a token login's TokenInfo, an error, or a completion signal.
 */
public interface TokenListener {
    void onComplete();

    void onError(int errorType, int errorCode, String errorMessage);

    void onSuccess(TokenInfo tokenInfo);
}
