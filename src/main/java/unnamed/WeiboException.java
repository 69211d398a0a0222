package unnamed;

/** An error answer of the Weibo open API, with its numeric error code. */
public class WeiboException extends Exception {
    private final int errorCode;

    public WeiboException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
