package unnamed;

/**
 * Callback of one image-viewer request (load, save, share). The loaded value (a Drawable) is set
 * with setValue before onSuccess, so onLoaded can read it with getValue(). Errors reach
 * dispatchError with the source (usually the url) and a message.
 */
abstract class RequestCallback {

    private Object value;

    RequestCallback() {
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The callback itself, ready to hand to the viewer's load and save calls. */
    RequestCallback prepare() {
        return this;
    }

    RequestCallback asCallback() {
        return this;
    }

    /** url is the source and local the result text (a saved path, or "success"). */
    public void onSuccess(String url, String local) {
        onLoaded(url, local);
    }

    public void deliverError(Object source, String msg) {
        dispatchError(source, msg);
    }

    protected abstract void onLoaded(String url, String local);

    protected abstract void dispatchError(Object source, String msg);
}
