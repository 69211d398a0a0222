package unnamed;

/** Hears the answer to a news item action report; only logs it. */
final class NewsItemActionReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news item action report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news item action report failed: " + statusCode);
    }
}
