package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Builds the pool task of a background job of the image viewer (list, decode, save), optionally
 * tied to a view's lifecycle.
 */
public class DownloadRequestBuilder extends PoolTaskBuilder {

    @Override
    public DownloadRequestBuilder setRunnable(Runnable runnable) {
        super.setRunnable(runnable);
        return this;
    }

    @Override
    public DownloadRequestBuilder setMsgCode(int msgCode) {
        super.setMsgCode(msgCode);
        return this;
    }

    @Override
    public DownloadRequestBuilder markMainType() {
        super.markMainType();
        return this;
    }

    @Override
    public DownloadRequestBuilder setDelay(long delay, TimeUnit unit) {
        super.setDelay(delay, unit);
        return this;
    }

    public DownloadRequestBuilder setContext(VisibilityTracker lifecycle) {
        super.setLifecycle(lifecycle);
        return this;
    }
}
