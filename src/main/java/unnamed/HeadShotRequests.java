/*
 * Submits the avatar fetch to the shared thread pool; every task in this flow is tagged with the
 * one message code in threadId.
 */
package unnamed;

public class HeadShotRequests {
    final static int threadId = PoolTask.nextPriority();

    public static void loadHeadShot(int mode, int flags, BitmapRequestBuilder callback) {
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setRunnable(new HeadShotFetcher(
                mode, flags, callback)).setTaskType(TaskType.ALONE_EXECUTE).
                setMsgCode(threadId).build());
    }
}
