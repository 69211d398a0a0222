/*
 * Runs the presenter's updateDateTime, which posts this task again, giving the repeating clock
 * tick.
 */
package unnamed;

class TimeUpdateTask implements Runnable {
    final ScreenLockPresenter presenter;

    TimeUpdateTask(ScreenLockPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        presenter.updateDateTime();
    }
}
