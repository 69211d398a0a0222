/*
 * A task that sleeps one second, then stops the ReportTimer behind its TimerNetworkListener,
 * swallowing any error.
 */
package unnamed;

class DelayedTimerRestart extends BaseTask {

    final TimerNetworkListener owner;

    DelayedTimerRestart(TimerNetworkListener l, boolean sendAppId) {
        super(sendAppId);
        owner = l;
    }

    @Override
    public void runTask() {
        try {
            Thread.sleep(1000);
            owner.owner.stop();
        } catch (Throwable ignored) {

        }
    }
}
