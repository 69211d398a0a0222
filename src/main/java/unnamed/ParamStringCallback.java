/*
 * Delivers the response body as text to a StringCallback on success, or the status code and
 * message to onFailure otherwise; WeatherApiClient uses it for requests that carry query
 * parameters.
 */
package unnamed;

class ParamStringCallback implements ResponseCallback2 {
    final WeatherApiClient owner;
    final StringCallback callback;

    ParamStringCallback(WeatherApiClient weatherApiClient, StringCallback stringCallback) {
        this.owner = weatherApiClient;
        this.callback = stringCallback;
    }

    @Override
    public void onResponse(HttpResponse2 httpResponse) {
        if (httpResponse.isSuccess()) {
            callback.onSuccess(httpResponse.getBodyString());
        } else {
            callback.onFailure(httpResponse.statusCode, httpResponse.message);
        }
    }
}
