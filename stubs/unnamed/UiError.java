// Stand-in for the QQ SDK's error type (com.tencent.tauth.UiError), which the code names in package unnamed.
package unnamed;

/** The error of a failed QQ share, as the QQ SDK reports it. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
