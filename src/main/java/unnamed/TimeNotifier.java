/*
 * Posted to the main thread by each unpaused tick; it reads the counter's current elapsed time and
 * passes it to the listener if that listener is still reachable.
 */
package unnamed;

class TimeNotifier implements Runnable {

    final TimeCounter timeCounter;

    TimeNotifier(TimeCounter owner) {
        this.timeCounter = owner;
    }

    @Override
    public void run() {
        if (timeCounter.listener != null) {
            TimeListener2 listener1 = timeCounter.listener.get();
            if (listener1 != null)
                listener1.onTimeUpdate(timeCounter.elapsedTime);
        }
    }
}
