/*
 * One upload pass for ReportTimer. It takes the report file lock, records and persists the tick
 * time, and flushes pending reports when the network is up or needUpload is set. Then it releases
 * the lock.
 */
package unnamed;

class UploadTask3 extends BaseTask {

    final ReportTimer owner;

    UploadTask3(ReportTimer owner, boolean sendAppId) {
        super(sendAppId);
        this.owner = owner;
    }

    @Override
    public void runTask() {
        // Returns without uploading whenever StoreFacade.isReady is true.
        if (StoreFacade.isReady(owner.context)) return;
        ProcessFileLock lock = null;
        try {
            //上传
            lock = ProcessFileLock.forContext(owner.context, "report");
            // If the lock is held elsewhere, the pass is skipped and lastTickTime stays unchanged.
            if (!lock.tryLock()) {
                CommonUtil.logDebug("Timer", "locked");
                return;
            } else {
                CommonUtil.logDebug("Timer", "upload");
            }

            // Saved before the flush, so the next first-tick delay counts from this attempt even
            // if the flush fails.
            owner.lastTickTime = System.currentTimeMillis();
            CommonUtil.logDebug("Timer", "update lastTickTime:" + owner.lastTickTime);
            FileUtils2.writeFile(ReportTimer.getLockFile(owner.context, "tick"), String.valueOf(owner.lastTickTime));

            try {
                if (CommonUtil.isNetworkAvailable(owner.context) || owner.needUpload) {
                    StoreFacade.clearPending(owner.context);
                    ReportManager.flush(owner.context);
                }
            } catch (Throwable e) {
                CommonUtil.logError("Timer", "", e);
            }
            // Cleared even when the flush threw.
            owner.needUpload = false;

        } catch (Throwable e) {
            CommonUtil.logError("Timer", "", e);
        } finally {
            if (null != lock) {
                try {
                    lock.unlock();
                    lock.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }
}
