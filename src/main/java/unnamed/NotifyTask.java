/*
 * Main-thread task that looks up the proxy's listener when run and calls onTestsUpdated, skipping
 * the call when the listener is gone.
 */
package unnamed;

import com.qihoo.sdk.report.abtest.ABTestListener;

class NotifyTask extends BaseTask {
    final ListenerProxy owner;

    NotifyTask(ListenerProxy owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }

    @Override
    public void runTask() {
        ABTestListener listener = this.owner.getListener();
        if (null != listener) {
            listener.onTestsUpdated();
        }

    }
}
