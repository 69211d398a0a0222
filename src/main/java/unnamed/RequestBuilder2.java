/*
 * Generic request builder whose B parameter is the concrete builder type returned by the fluent
 * setters, with L as key type and T as result type. Results arrive through onResult and
 * dispatchValue, then go to primary, which ends in onDecoded, or to fallback, which ends in
 * onError. Each dispatcher's thread mode is set by the fluent methods before a result arrives.
 */
package unnamed;

public abstract class RequestBuilder2<B, L, T> {
    private Object value;
    private Object key;
    /**
     * Each builder owns one pair of dispatchers, both delivering inline until a threading method
     * is called.
     */
    protected AsyncDispatcher<L, T> primary			= new PrimaryCallback(this);
    protected AsyncDispatcher<L, String> fallback	= new FallbackCallback(this);

    RequestBuilder2() {
    }

    public Object getValue() {
        return value;
    }

    public B setValue(final Object value) {
        this.value = value;
        return (B)this;
    }

    public Object getKey() {
        return key;
    }

    B setKey(final Object key) {
        this.key	= key;
        return (B)this;
    }

    /**
     * Reflects only the primary dispatcher, which is done once cancel has run.
     */
    public boolean isDone() {
        return primary.isDone();
    }

    public void cancel() {
        primary.cancel();
        fallback.cancel();
    }

    /**
     * True while primary still delivers inline, that is, while no threading mode has been chosen.
     */
    boolean isPrimaryActive() {
        return primary.isSync();
    }

    boolean isFallbackActive() {
        return fallback.isSync();
    }

    public B primaryOnMain() {
        primary.useMainThread();
        return (B)this;
    }

    public B fallbackOnMain() {
        fallback.useMainThread();
        return (B)this;
    }

    public B primaryQueued() {
        primary.useQueue();
        return (B)this;
    }

    public B fallbackQueued() {
        fallback.useQueue();
        return (B)this;
    }

    public B bothOnMain() {
        primary.useMainThread();
        fallback.useMainThread();
        return (B)this;
    }

    public B bothBackground() {
        primary.useBackground();
        fallback.useBackground();
        return (B)this;
    }

    public B bothQueued() {
        primary.useQueue();
        fallback.useQueue();
        return (B)this;
    }

    public ImageRequest applyOptions(final ImageRequest request) {
        return request;
    }

    /**
     * Returns the given value unchanged unless a subclass overrides it.
     */
    public T defaultValue(final L url, final T defaultBitmap) {
        return defaultBitmap;
    }

    public void dispatchValue(final L url, final Object value, final String error) {
        // A null value routes to fallback whatever the error string is; any non-null value is cast
        // unchecked to T.
        if (value != null) {
            deliverValue(url, (T)value);
        } else {
            deliverError(url, error);
        }
    }

    public void deliverValue(final L key, final T value) {
        primary.dispatch(key, value);
    }

    public void deliverError(final L key, final String error) {
        fallback.dispatch(key, error);
    }

    /** Entry points the request engine calls; each maps to the hook above of the same meaning. */
    public void onResult(final Object origin, final Object data, final String error) {
        dispatchValue((L) origin, data, error);
    }

    public Object transform(final Object origin, final Object data) {
        return defaultValue((L) origin, (T) data);
    }

    public ImageRequest onRequest(final ImageRequest request) {
        return applyOptions(request);
    }

    public void onCachedBytes(final Object key) {
        setKey(key);
    }

    protected abstract void onDecoded(L url, T value);
    protected abstract void onError(L url, String error);

}
