package unnamed;

/** Hears the answer to a news item click report; only logs it. */
final class NewsItemClickReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news item click report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news item click report failed: " + statusCode);
    }
}
