package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs every task by posting it to the shared TaskRunner.
 */
final class TaskExecutor implements Executor {

    @Override
    public void execute(Runnable run) {
        TaskRunner.getInstance().post(run);
    }

}
