package unnamed;

import java.io.IOException;

import okhttp3.Response;

/**
 * Generic url loading task.
 */
final class ParsedLoadTask extends RequestTask2 {
    /**
     * The request whose result is transformed.
     */
    final GetRequest converter;

    ParsedLoadTask(GetRequest converter) {
        this.converter = converter;
    }

    @Override
    public void run() {
        Response response = null;
        ImageRequest request = CacheRequestHelper.interceptRequest(CacheRequestHelper.findRequest(this.taskId));
        if (request != null) {
            Object dispatchData = null;
            String dispatchError = null;
            try {
                // Applies the request's own cache policy.
                response = CacheRequestHelper.executeRequest(request, CacheRequestHelper.buildCachePolicy(request));
                request = CacheRequestHelper.findRequest(this.taskId);
                // The request was removed while the call ran. The body is released, and the catch
                // reports the cancel.
                if (request == null) {
                    // Maybe canceled, so close response body.
                    if (response.body() != null) {
                        response.close();
                    }
                    throw new IOException("Canceled");
                }
                dispatchError = String.valueOf(response.code()); // Maybe net fail.
                // Passes true only when storing is allowed and response.networkResponse() is non-null.
                dispatchData = response.isSuccessful()
                        ? CacheRequestHelper.parseResponse(
                                request,
                                response.body(),
                                !request.isNoStore() && response.networkResponse() != null
                            )
                        : null;
                if (!response.isSuccessful() && response.body() != null) {
                    response.close();
                }
                // The transform comes from converter, keyed by converter.getUrl(), not from the
                // request. The request is looked up again for the dispatch.
                dispatchData = CacheRequestHelper.transformResult(converter, this.converter.getUrl(), dispatchData);
                // Dispatch the result.
                CacheRequestHelper.notifyError(CacheRequestHelper.findRequest(this.taskId), dispatchData, dispatchError);
            } catch (Throwable t) {
                if (response != null && response.body() != null) {
                    response.close();
                }
                CacheRequestHelper.notifyError(CacheRequestHelper.findRequest(this.taskId), null, t.toString());
            } finally {
                // Runs on every path, so the task is always unregistered once the request was
                // found.
                CacheRequestHelper.removeRequest(this.taskId);
            }
        }
    }
}
