package unnamed;

/**
 * q and t are the reply's "Q" and "T" cookies, and result is read under "head_shot".
 */
public interface HeadShotListener {
    void onError(int errorType, int errorCode, String errorMessage);

    void onSuccess(String result, String q, String t);
}
