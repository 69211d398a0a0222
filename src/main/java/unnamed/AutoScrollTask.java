/*
 * Timer task that posts an AutoScrollRunnable to the page, so each tick's scroll runs on the UI
 * thread and not on the timer thread.
 */
package unnamed;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final FrequentPageView folder;

    AutoScrollTask(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.post(new AutoScrollRunnable(this));
    }
}
