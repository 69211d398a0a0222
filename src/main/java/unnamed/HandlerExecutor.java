package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs nothing itself; every command is posted to the TaskRunner instance.
 */
final class HandlerExecutor implements Executor {

    /**
     * Hands the command to the shared task runner.
     *
     * @param command the runnable task
     */
    @Override
    public void execute(Runnable command) {
        TaskRunner.getInstance().post(command);
    }
}
