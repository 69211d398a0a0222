/*
 * Adapts an HTTP response to a StringCallback: on success the body text goes to onSuccess,
 * otherwise the status code and message go to onFailure. There is no parse step, so unlike the
 * JSON adapters there is no -20003 case.
 */
package unnamed;

class NoParamStringCallback implements ResponseCallback2 {
    final WeatherApiClient owner;
    final StringCallback callback;

    NoParamStringCallback(WeatherApiClient weatherApiClient, StringCallback stringCallback) {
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
