package unnamed;

/** The shared task threads: ThreadPoolManager under the name the executors use. */
public class TaskRunner {

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManager.getInstance();
    }
}
