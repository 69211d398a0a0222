package unnamed;

/** An account server request that failed with the server's error code. */
public class AccountException extends Exception {
    private final int errorCode;

    public AccountException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
