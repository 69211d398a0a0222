package unnamed;

/**
 * Holds work that waits to be run; ReloadHandler runs it on its looper's thread.
 */
public interface PendingTaskDispatcher {
    void executePending();
}
