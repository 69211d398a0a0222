/*
 * Handles replies to a news source policy sync started by NewsSourceManager. A reply with errno 0
 * may set a new dispatch URL and sync interval on the manager. Any other outcome (a missing or
 * non-zero errno, a parse exception or a network failure) moves the request to its next host and
 * sends it again with this same callback. Retries continue while hosts remain and a context
 * exists.
 */
package unnamed;

import org.json.JSONObject;

class NewsSourcePolicyCallback implements JsonCallback {
    final NewsSourceManager manager;
    final DispatchRequest request;

    NewsSourcePolicyCallback(NewsSourceManager manager, DispatchRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject response, Object... extra) {
        NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : Response >>> request.url = " + this.request.getUrl() + "\nresponseStr = " + response);
        boolean isConsumed = false;

        try {
            // A missing errno reads as -1, so the reply counts as unconsumed and is retried on the
            // next host.
            if (response != null && response.optInt("errno", -1) == 0) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String newsSourceUrl = data.optString("sdkv2_list");
                    long intervalSecond = data.optLong("next_interval");
                    NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : Response >>> newsSourceUrl = " + newsSourceUrl + "\n intervalSecond = " + intervalSecond);
                    // optString returns an empty string rather than null when the key is missing,
                    // and updateNewsDispatchSource ignores empty strings.
                    if (newsSourceUrl != null && !newsSourceUrl.equals(this.manager.lastRequestUrl)) {
                        this.manager.updateNewsDispatchSource(newsSourceUrl);
                    }

                    this.manager.notifyIntervalSecondToSyncChanged(intervalSecond);
                }
                // This is set even when data is absent, so any reply with errno 0 stops the
                // retries.
                isConsumed = true;
            }
        } catch (Exception e) {
            NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : parse response error !!!");
        }

        // Reusing this callback chains the retries until hasNextHost is false; each attempt
        // targets the request's current host.
        if (!isConsumed && this.request.hasNextHost() && SdkParams.getContext() != null) {
            this.request.nextHost();
            WeatherApiClient.getInstance().requestJson(this.request.getUrl(), this.request.getCookies(), this);
            NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : Retry >>> ");
        }

    }

    @Override
    public void onFailure(int errno, Object extra) {
        if (this.request.hasNextHost() && SdkParams.getContext() != null) {
            this.request.nextHost();
            WeatherApiClient.getInstance().requestJson(this.request.getUrl(), this.request.getCookies(), this);
            NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : Retry >>> ");
        }

    }
}
