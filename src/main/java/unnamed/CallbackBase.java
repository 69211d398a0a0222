package unnamed;

/**
 * Request callback whose answer is a string (the filter word lists): a value reaches start, an
 * error handleFailure. The checks chain through it too, answering with onResult or deliverError.
 */
public abstract class CallbackBase extends RequestBuilder2<CallbackBase, String, String> {

    public CallbackBase toRequest() {
        return this;
    }

    public void onResult(String key, String value) {
        deliverValue(key, value);
    }

    @Override
    protected void onDecoded(String key, String value) {
        start(key, value);
    }

    @Override
    protected void onError(String key, String error) {
        handleFailure(key, error);
    }

    protected abstract void start(String key, String value);

    protected abstract void handleFailure(Object key, String error);
}
