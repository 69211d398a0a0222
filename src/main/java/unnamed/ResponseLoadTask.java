/*
 * Runs one ImageRequest without a cache policy, parses a successful body, transforms the result
 * and notifies it with the HTTP status code as text. The request is looked up again after the
 * call, so a cancel during the network wait ends in the error path. Any failure closes the body
 * and reports the exception text, and the finally block removes the request.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

/**
 * Response loading task without a cache policy.
 */
final class ResponseLoadTask extends RequestTask2 {

    @Override
    public void run() {
        Response response = null;
        ImageRequest request = CacheRequestHelper.interceptRequest(CacheRequestHelper.findRequest(this.taskId));
        if (request != null) {
            Object dispatchData = null;
            String dispatchError = null;
            try {
                // Passes no cache policy, unlike the tasks that call buildCachePolicy.
                response = CacheRequestHelper.executeRequest(request, null);
                request = CacheRequestHelper.findRequest(this.taskId);
                if (request == null) {
                    // Maybe canceled.
                    throw new IOException("Canceled");
                }
                dispatchError = String.valueOf(response.code());
                dispatchData = response.isSuccessful()
                        ? CacheRequestHelper.parseResponse(request, response.body(), false)
                        : null;
                if (!response.isSuccessful() && response.body() != null) {
                    response.close();
                }
                dispatchData = CacheRequestHelper.transformResult(request, request.getUrl(), dispatchData);
                // Dispatch the result.
                CacheRequestHelper.notifyError(request, dispatchData, dispatchError);
            } catch (Throwable t) {
                if (response != null && response.body() != null) {
                    response.close();
                }
                // The request may already have been removed by a cancel, in which case null is
                // passed on.
                CacheRequestHelper.notifyError(CacheRequestHelper.findRequest(taskId), null, t.toString());
            } finally {
                CacheRequestHelper.removeRequest(taskId);
            }
        }
    }
}
