package unnamed;

/**
 * Callback of one keyed request (suggestions, cloud url lists, config files). A value for a key
 * reaches onDecoded, which by default hands it to onSuccess; an error reaches onError and then
 * onFailure. A side result (e.g. the flat url list beside its index) can travel with
 * deliverResult and be read back with getResult. cancel() makes isCanceled() true.
 */
public abstract class ResultCallback<T> extends RequestBuilder2<ResultCallback<T>, String, T> {

    private Object tag;

    public ResultCallback() {
    }

    public void notifySuccess(String key, T value) {
        deliverValue(key, value);
    }

    public void notifyFailure(String key, String message) {
        deliverError(key, message);
    }

    public void deliverResult(Object result) {
        setValue(result);
    }

    public Object getResult() {
        return getValue();
    }

    public boolean isCanceled() {
        return isDone();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Values and errors are delivered on the main thread. */
    public ResultCallback<T> onMainThread() {
        return bothOnMain();
    }

    /** Values and errors are delivered one after another on the queue thread. */
    public ResultCallback<T> serialized() {
        return bothQueued();
    }

    public ResultCallback<T> start() {
        return this;
    }

    public ResultCallback<T> toResultCallback() {
        return this;
    }

    @Override
    protected void onDecoded(String key, T value) {
        onSuccess(key, value);
    }

    @Override
    protected void onError(String key, String error) {
        onFailure(key, error);
    }

    protected void onSuccess(String key, T value) {
    }

    protected void onFailure(String key, String message) {
    }

    protected void onFailed(String key, String message) {
        onFailure(key, message);
    }
}
