/*
 * Abstract task runner with two ways to submit a Runnable and an availability check.
 */
package unnamed;

public abstract class AsyncExecutor {

    public abstract void execute(Runnable task);

    public abstract void post(Runnable task);

    public abstract boolean isAvailable();

}
