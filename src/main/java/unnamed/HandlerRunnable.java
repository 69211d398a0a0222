/*
 * Adapts a HandlerTarget to Runnable by forwarding run to its onHandlerRun.
 */
package unnamed;

class HandlerRunnable implements Runnable {
    final HandlerTarget target;

    HandlerRunnable(HandlerTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.onHandlerRun();
    }
}
