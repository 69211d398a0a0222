package unnamed;

/** Hears the answer to a news click report; only logs it. */
final class NewsClickReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news click report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news click report failed: " + statusCode);
    }
}
