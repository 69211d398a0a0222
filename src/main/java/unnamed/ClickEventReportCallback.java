package unnamed;

/**
 * Outcome of a click report. Reports are sent once; the answer is only logged.
 */
final class ClickEventReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "click report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "click report failed: " + statusCode);
    }
}
