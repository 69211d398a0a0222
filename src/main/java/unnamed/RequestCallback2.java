/*
 * Request task for RequestClient. It turns the body into a JsonResponse, attaches the response
 * cookies and headers, and reports to the client's ResponseListener.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

class RequestCallback2 extends BaseRequestTask {
    final RequestClient client;
    private ResponseParser parser;

    RequestCallback2(RequestClient client, Context ctx, RequestSpec request, List<String> cookies, ResponseParser parser) {
        // The given cookies go to the base task along with the request.
        super(ctx, request, cookies);
        this.client = client;
        this.parser = parser;
    }

    @Override
    protected void onResponse(String result) {
        JsonResponse jsonResponse;
        // A supplied parser's result is used as returned. Without a parser, a failed parse yields
        // null.
        if (this.parser != null) {
            jsonResponse = this.parser.parse(result);
        } else {
            jsonResponse = new JsonResponse();
            if (!jsonResponse.parse(result)) {
                jsonResponse = null;
            }
        }
        // Cookies and headers are attached only when there is a response object to hold them.
        if (jsonResponse != null) {
            Map<String, String> cookies = getCookies();
            Map<String, String> headers = getHeaders();
            jsonResponse.setCookies(cookies);
            jsonResponse.setHeaders(headers);
        }
        // Success requires a non-null response whose code is 0.
        if (jsonResponse != null && jsonResponse.errorCode == 0) {
            this.client.listener.onSuccess(jsonResponse);
        } else {
            int respCode;
            String respMsg;
            // A null response reports code 0 and an empty message with type 10000. Since a
            // non-null response with code 0 never reaches this branch, type 10000 with code 0
            // means the body could not be parsed.
            if (jsonResponse != null) {
                respCode = jsonResponse.errorCode;
            } else {
                respCode = 0;
            }
            if (jsonResponse != null) {
                respMsg = jsonResponse.errorMessage;
            } else {
                respMsg = "";
            }
            this.client.listener.onError(10000, respCode, respMsg, jsonResponse);
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions use type 10001 and a null response. An AccountException supplies its own
        // code, and anything else uses 20107.
        int errorCode;
        if (e instanceof AccountException) {
            errorCode = ((AccountException) e).getErrorCode();
        } else {
            errorCode = 20107;
        }
        this.client.listener.onError(10001, errorCode, e.getMessage(), null);
    }
}
