/*
 * Rewrites the cached response for an ImageRequest with a freshly built body and returns the
 * parsed result. It builds the OkHttp request and may swap its URL for one derived from the tag.
 * It then reads the existing cache entry, failing when none exists unless creation is allowed. The
 * old entry is removed, a new 200 response or a copy of the old one gets the new body, and the
 * cache editor from put supplies the body that is parsed, transformed and dispatched. The finally
 * block removes the request on every path inside the try, including its early returns.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.http.HttpDate;

/**
 * Used for handling tag-cache request.
 */
final class TagCacheTask extends RequestTask2 {
    @Override
    public void run() {
        Response response = null;
        ImageRequest request = CacheRequestHelper.interceptRequest(CacheRequestHelper.findRequest(this.taskId));
        if (request != null) {
            Request okRequest = CacheRequestHelper.buildRequest(request,
                    CacheRequestHelper.buildCachePolicy(request));
            if (okRequest == null) {
                // Removed before notifying because this return happens outside the try whose
                // finally would otherwise do it.
                CacheRequestHelper.removeRequest(this.taskId);
                CacheRequestHelper.notifyError(request, null, "params error");
                return;
            }
            try {

                if (!TextUtils.isEmpty(request.getTagCache())) {
                    // Every request with the same tag then reads and stores its entry under the
                    // same URL, whatever its original address.
                    String url = "http://tag.cache.url/tag?tag_cache=" + request.getTagCache();
                    okRequest = okRequest.newBuilder().url(url).build();
                }
                response = CacheRequestHelper.getResponseCache().get(okRequest);
                if (response == null && !request.isCreateIfNotExist()) {
                    CacheRequestHelper.notifyError(request, null, "no cache found!");
                    return;
                }
                Response newResponse;
                {
                    // Build ResponseBody
                    ResponseBody body = CacheRequestHelper.buildResponseBody(request);
                    if (body == null) {
                        if (response != null) {
                            response.close();
                        }
                        CacheRequestHelper.notifyError(request, "", "");
                        return;
                    }
                    // The old entry is dropped before the new response is put under the same
                    // request.
                    CacheRequestHelper.getResponseCache().remove(okRequest);
                    Response.Builder builder;
                    if (response == null) {
                        // A missing entry gets a new 200 response around a GET copy of the
                        // request, stamped with the current time.
                        builder = new Response.Builder()
                                .request(okRequest.newBuilder().get().build())
                                .header("Date", HttpDate.format(new Date()))
                                .protocol(Protocol.HTTP_1_1)
                                .sentRequestAtMillis(System.currentTimeMillis())
                                .body((ResponseBody) null) // Finish building new response below.
                                .code(200)
                                .message("success")
                                .receivedResponseAtMillis(System.currentTimeMillis());
                    } else {
                        // Go on creating new cache-response from the old cache-response.
                        builder = response.newBuilder()
                                .body((ResponseBody) null)
                                .request(okRequest)
                                .headers(response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build()); // Keep the other headers.
                        // Content-Encoding and Content-Length were removed above because they
                        // described the old body. The old response is closed once its headers have
                        // been copied.
                        response.close();
                    }
                    // Finish building new cache-response normally.
                    builder.networkResponse(builder.build());
                    // The networkResponse set above was built while the body was still null, as
                    // OkHttp requires for that field; only then is the real body attached.
                    builder.body(body);
                    newResponse = builder.build();

                }
                CacheRequest editor = CacheRequestHelper.getResponseCache().put(newResponse);
                if (editor != null) {
                    // From here response refers to the wrapped response, so the catch block closes
                    // it on failure.
                    response = CacheRequestHelper.wrapResponseBody(editor, newResponse);
                    Object dispatchData = CacheRequestHelper.parseResponse(request, response.body(), true);
                    dispatchData = CacheRequestHelper.transformResult(request, request.getUrl(), dispatchData);
                    // Dispatch the result.
                    CacheRequestHelper.notifyError(request, dispatchData, "");
                } else {
                    CacheRequestHelper.notifyError(request, null, "error, maybe method is not GET!");
                }
            } catch (Throwable t) {
                if (response != null && response.body() != null) {
                    response.close();
                }
                CacheRequestHelper.notifyError(request,null, t.toString());
            } finally {
                CacheRequestHelper.removeRequest(this.taskId);
            }
        }
    }
}
