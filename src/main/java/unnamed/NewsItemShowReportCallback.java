package unnamed;

/** Hears the answer to a news item show report; only logs it. */
final class NewsItemShowReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news item show report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news item show report failed: " + statusCode);
    }
}
