package unnamed;

import org.json.JSONObject;

/**
 * Outcome of a top-template ad report sent as GET (ReportManager2.reportTopTemplateAd); the answer
 * is only logged, as for the POST path.
 */
final class AdGetReportCallback implements JsonCallback {

    @Override
    public void onSuccess(JSONObject data, Object... args) {
        Logger2.info("ReportManager", "GET打点结束", data);
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        Logger2.info("ReportManager", "GET打点失败", statusCode);
    }
}
