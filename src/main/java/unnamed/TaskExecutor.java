package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs every task by posting it to the shared TaskRunner.
 */
public final class TaskExecutor implements Executor {

    /** The pool that callers reach through this class's name. */
    public static ThreadPoolManager getInstance() {
        return ThreadPoolManager.getInstance();
    }

    @Override
    public void execute(Runnable run) {
        TaskRunner.getInstance().post(run);
    }

}
