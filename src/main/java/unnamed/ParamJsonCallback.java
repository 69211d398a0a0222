/*
 * Turns an HTTP response into JsonCallback calls: a failure passes on the status code and message,
 * a successful parsed JSON body reaches onSuccess with no extra arguments, and a successful body
 * that did not parse is reported as -20003 "parse json error".
 */
package unnamed;

class ParamJsonCallback implements ResponseCallback2 {
    final WeatherApiClient owner;
    final JsonCallback callback;

    ParamJsonCallback(WeatherApiClient weatherApiClient, JsonCallback jsonCallback) {
        this.owner = weatherApiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onResponse(HttpResponse2 httpResponse) {
        if (!httpResponse.isSuccess()) {
            this.callback.onFailure(httpResponse.statusCode, httpResponse.message);
        } else if (httpResponse.getJson() != null) {
            this.callback.onSuccess(httpResponse.getJson(), new Object[0]);
        } else {
            this.callback.onFailure(-20003, "parse json error");
        }
    }
}
