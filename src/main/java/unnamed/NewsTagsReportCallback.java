package unnamed;

/** Hears the answer to a news tags report; only logs it. */
final class NewsTagsReportCallback implements StringCallback {

    @Override
    public void onSuccess(String data, Object... args) {
        AppLogger.verbose("ReportManager", "news tags report sent");
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        AppLogger.verbose("ReportManager", "news tags report failed: " + statusCode);
    }
}
