/*
 * Dispatcher for string keys and byte arrays: deliverBytes goes through dispatch, so onBytes runs,
 * via dispatchBytes, inline or on the thread picked by a use method.
 */
package unnamed;

public abstract class ByteArrayCallback extends AsyncDispatcher {
    @Override
    protected void deliver(final Object key, final Object value) {
        // The casts assume deliver only receives pairs passed in by deliverBytes.
        dispatchBytes((String)key, (byte[])value);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public boolean isDone() {
        return super.isDone();
    }

    @Override
    public AsyncDispatcher useBackground() {
        return super.useBackground();
    }

    @Override
    public AsyncDispatcher useQueue() {
        return super.useQueue();
    }

    @Override
    public AsyncDispatcher useMainThread() {
        // Delegates to self, which switches the mode to main thread and returns this typed as
        // ByteArrayCallback.
        return self();
    }

    public void deliverBytes(final String url, final byte[] bytes) {
        dispatch((Object)url, (Object)bytes);
    }

    protected void dispatchBytes(final String url, final byte[] bytes) {
        onBytes(url, bytes);
    }

    protected abstract void onBytes(String url, byte[] bytes);

    public ByteArrayCallback self() {
        return (ByteArrayCallback)super.useMainThread();
    }

}
