package unnamed;

/**
 * Result of a QQ share: done with the SDK's response, failed with its error, or cancelled.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
