/*
 * Scheduled task that forwards each run to its ReportTimer's onTick.
 */
package unnamed;

class TimerTickTask extends BaseTask {

    final ReportTimer owner;

    TimerTickTask(ReportTimer owner, boolean sendAppId) {
        super(sendAppId);
        this.owner = owner;
    }

    @Override
    public void runTask() {
        owner.onTick();
    }
}
