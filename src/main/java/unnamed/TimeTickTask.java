/*
 * Timer-thread tick for TimeCounter: while paused it tracks how long the pause has lasted;
 * otherwise it recomputes elapsed time and posts a notification.
 */
package unnamed;

import java.util.TimerTask;

class TimeTickTask extends TimerTask {

    final TimeCounter timeCounter;

    TimeTickTask(TimeCounter owner) {
        this.timeCounter = owner;
    }

    @Override
    public void run() {
        if (timeCounter.paused) {
            // Measured from pauseStartTime, so resume adds only the latest pause to
            // totalPauseTime.
            timeCounter.pauseDuration = System.currentTimeMillis() - timeCounter.pauseStartTime;
        } else {
            // Example: startTime 1000, totalPauseTime 500, now 4000 gives elapsed 2500.
            timeCounter.elapsedTime = System.currentTimeMillis() -
                    timeCounter.startTime - timeCounter.totalPauseTime;
            synchronized (TimeCounter.class) {
                // A null handler, before start creates one, means this tick posts nothing.
                if (timeCounter.handler != null)
                    timeCounter.handler.post(timeCounter.notifyRunnable);
            }
        }
    }
}
