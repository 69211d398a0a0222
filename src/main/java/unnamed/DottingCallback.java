package unnamed;

/**
 * Answer of a dotting (statistics) request, a string.
 */
public abstract class DottingCallback extends CallbackBase {

    @Override
    protected void start(String source, String result) {
        onSuccess(source, result);
    }

    @Override
    protected void handleFailure(Object key, String error) {
        onFailed(key, error);
    }

    protected abstract void onSuccess(String source, String result);

    protected abstract void onFailed(Object key, String msg);
}
