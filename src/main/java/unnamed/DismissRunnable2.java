/*
 * Runs the delayed search of the current text that DelayedDismissClickListener schedules.
 */
package unnamed;

class DismissRunnable2 implements Runnable {
    final DelayedDismissClickListener clickListener;

    DismissRunnable2(DelayedDismissClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.holder.host.searchCurrentText();
    }
}
