package unnamed;

/** Hears the answer to a news item display report; only logs it. */
final class NewsItemDisplayReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news item display report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news item display report failed: " + statusCode);
    }
}
