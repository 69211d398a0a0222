package unnamed;

/**
 * Receives a cloud config item of type T: the item fetched or already loaded, or the failure.
 */
public abstract class ConfigCallback<T> extends JsonResponseHandler<T> {

    /** Makes the answer arrive on the main thread; returns this callback. */
    public ConfigCallback<T> prepare() {
        bothOnMain();
        return this;
    }

    /** Same as prepare(), under the name the charging screen uses. */
    public ConfigCallback<T> mainThread() {
        return prepare();
    }

    @Override
    public abstract void onSuccess(String tag, T result);

    @Override
    public abstract void onFailure(String tag, String info);
}
