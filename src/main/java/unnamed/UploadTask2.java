/*
 * Sends one diagnostics report as a GET request whose query holds the report's parameters, using
 * the doctor or the feedback endpoint depending on doctorMode. Before sending, it deletes the
 * report's stored copy; UploadCallback stores the report again on failure.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class UploadTask2 implements Runnable {
    final Map params;
    final Boolean doctorMode;
    final ResultCallback<String> callback;

    UploadTask2(Map params, Boolean doctorMode, ResultCallback<String> callback) {
        this.params = params;
        this.doctorMode = doctorMode;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetStateReporter.log("#uploadNetState");

        if (params != null && (!params.isEmpty())) {
            // Works on a copy, so removing uuid leaves the caller's map unchanged even when that
            // map is a stored entry; as a result uuid is never sent in the query.
            HashMap<String, String> params = new HashMap<String, String>();
            params.putAll(this.params);

            String uuid = params.remove("uuid");
            NetStateReporter.removeNetState(uuid);

            NetStateReporter.log("#uploadNetState : uuid = " + uuid);

            String api = doctorMode ? "http://diagnostics.example/Pbrowserfeed/feedback" : "http://feedback-api.example/feedback";
            String finalUrl = UrlHelper.appendQueryParams(api, params);

            CacheRequestHelper.enqueue(new HttpRequestBuilder().url(finalUrl).get()
                    .callback(new UploadCallback(this, uuid, params)).async().build());
        }
    }
}
