/*
 * Error callback for sending a report; it ignores every error code.
 */
package unnamed;

class ReportCallback implements ErrorCallback {
    final ReportRunnable2 task;
    ReportCallback(ReportRunnable2 a_task) {
        task = a_task;
    }

    @Override
    public void onError(int errorCode) {
    }
}
