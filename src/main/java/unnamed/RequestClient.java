/*
 * Entry point for generic requests. request and requestWithTag wrap a DefaultResponseParser and
 * funnel into requestWithParser. That method checks the network, copies params and headers into a
 * RequestBuilder3 for the given method url, and starts a RequestCallback2 that reports to the
 * ResponseListener.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public class RequestClient {
    private final Context context;
    private final PassportConfig config;
    final ResponseListener listener;

    public RequestClient(Context context, PassportConfig config, ResponseListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public final void request(String url, Map<String, String> params, Map<String, String> headers, ResponseType responseType) {
        // Sends no cookies and no tag. With a null response type, the parser falls back to
        // JsonResponse's default type.
        requestWithTag(url, params, headers, null, responseType, null);
    }

    public final void requestWithTag(String url, Map<String, String> params, Map<String, String> headers, ArrayList<String> cookies, ResponseType responseType, String tag) {
        requestWithParser(url, params, headers, cookies, new DefaultResponseParser(this, responseType, tag));
    }

    public final void requestWithParser(String url, Map<String, String> params, Map<String, String> headers, ArrayList<String> cookies, ResponseParser parser) {
        // Offline requests fail at once with type 10001, code 20100, a fixed message and a null
        // response.
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            this.listener.onError(10001, 20100, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8fde\u63a5\u670d\u52a1\u5668\u65f6\u51fa\u9519", null);
            return;
        }
        RequestBuilder3 requestBuilder = new RequestBuilder3(this.context, this.config, url);
        // Null maps are allowed and add nothing. Entries are added in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestBuilder.addParam(entry.getKey(), entry.getValue());
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry2 : headers.entrySet()) {
                requestBuilder.addHeader(entry2.getKey(), entry2.getValue());
            }
        }
        // The cookies list may be null and is passed to the task unchanged.
        new RequestCallback2(this, this.context, requestBuilder, cookies, parser).execute(new Void[0]);
    }
}
