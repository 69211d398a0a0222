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

    /** A task with a background step and a main-thread result. */
    public DownloadRequestBuilder setRunnable(BackgroundTask2 task) {
        super.setTaskRunnable(task);
        return this;
    }

    /** The thread pool the job runs on (for example HEAVY for decoding). */
    public DownloadRequestBuilder setPolicy(TaskPriority level) {
        super.setType(level);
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
