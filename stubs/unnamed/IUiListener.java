// Stand-in for the QQ SDK's share result listener (com.tencent.tauth.IUiListener), which the code names in package unnamed.
package unnamed;

/**
 * Result of a QQ share: done with the SDK's response, failed with its error, or cancelled.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
