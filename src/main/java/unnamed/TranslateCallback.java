package unnamed;

/** Gets the result of a translation. */
public interface TranslateCallback {
    void onSuccess(String translated);

    void onFailure();
}
