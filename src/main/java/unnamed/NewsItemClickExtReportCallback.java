package unnamed;

/** Hears the answer to a news item click ext report; only logs it. */
final class NewsItemClickExtReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news item click ext report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news item click ext report failed: " + statusCode);
    }
}
