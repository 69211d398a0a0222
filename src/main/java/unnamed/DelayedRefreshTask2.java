/*
 * Timer task that posts a DelayedRefreshRunnable to the page, so the folder dismissal runs on the
 * UI thread.
 */
package unnamed;

import java.util.TimerTask;

class DelayedRefreshTask2 extends TimerTask {
    final FrequentPageView folder;

    DelayedRefreshTask2(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.post(new DelayedRefreshRunnable(this));
    }
}
