package unnamed;

import android.text.TextUtils;

import java.util.Date;

/**
 * Used for handling tag-cache request.
 */
final class TagCacheTask extends RequestTask2 {
    /**
     * Replaces the cached response for a tag, or for the request itself, with a newly built body,
     * then parses and dispatches it.
     */
    @Override
    public void run() {
        gnp response = null;
        ImageRequest request = CacheRequestHelper.interceptRequest(CacheRequestHelper.findRequest(this.taskId));
        if (request != null) {
            gnk okRequest = CacheRequestHelper.buildRequest(request,
                    CacheRequestHelper.buildCachePolicy(request));
            // This return comes before the try, so the finally won't run. The request is
            // unregistered here first.
            if (okRequest == null) {
                CacheRequestHelper.removeRequest(this.taskId);
                CacheRequestHelper.notifyError(request, null, "params error");
                return;
            }
            try {

                // With a tag, the cache key becomes a fixed url plus the tag, so entries follow
                // the tag instead of the request url.
                if (!TextUtils.isEmpty(request.getTagCache())) {
                    String url = "http://tag.cache.url/tag?tag_cache=" + request.getTagCache();
                    okRequest = okRequest.f().a(url).c();
                }
                response = CacheRequestHelper.getResponseCache().a(okRequest);
                // When nothing is cached, only createIfNotExist allows a new entry.
                if (response == null && !request.isCreateIfNotExist()) {
                    CacheRequestHelper.notifyError(request, null, "no cache found!");
                    return;
                }
                // The old entry is removed before the new one is written.
                CacheRequestHelper.getResponseCache().b(okRequest);
                gnp newResponse;
                {
                    // Build ResponseBody
                    gnr body = CacheRequestHelper.buildResponseBody(request);
                    if (body == null) {
                        // If the body can't be built, the dispatch carries empty data and error
                        // strings.
                        CacheRequestHelper.notifyError(request, "", "");
                        return;
                    }
                    gnq builder;
                    // A new entry reports 200 "success" with the current time for both timestamps.
                    if (response == null) {
                        builder = new gnq()
                                .a(okRequest.f().a().c())
                                .a("Date", gpc.a(new Date()))
                                .a(gnh.HTTP_1_1)
                                .a(System.currentTimeMillis())
                                .a((gnr) null) // Finish building new response below.
                                .a(200)
                                .a("success")
                                .b(System.currentTimeMillis());
                    } else {
                        // Go on creating new cache-response from the old cache-response.
                        builder = response.i()
                                .a((gnr) null)
                                .a(okRequest)
                                .a(response.g().b().b("Content-Encoding").b("Content-Length").a()); // Keep the other headers.
                        // Old headers are kept except Content-Encoding and Content-Length, since
                        // the body changes. The old body is closed once the builder is set up.
                        response.close();
                    }
                    // Finish building new cache-response normally.
                    builder.a(builder.a());
                    builder.a(body);
                    newResponse = builder.a();

                }
                // A null editor means nothing can be written, per the GET message below, and the
                // body is then never parsed.
                god editor = CacheRequestHelper.getResponseCache().a(newResponse);
                if (editor != null) {
                    response = CacheRequestHelper.wrapResponseBody(editor, newResponse);
                    // Parses the body returned by wrapResponseBody, not newResponse's own, with
                    // true passed to parseResponse.
                    Object dispatchData = CacheRequestHelper.parseResponse(request, response.h(), true);
                    dispatchData = CacheRequestHelper.transformResult(request, request.getUrl(), dispatchData);
                    // Dispatch the result.
                    CacheRequestHelper.notifyError(request, dispatchData, "");
                } else {
                    CacheRequestHelper.notifyError(request, null, "error, maybe method is not GET!");
                }
            } catch (Throwable t) {
                if (response != null && response.h() != null) {
                    response.close();
                }
                CacheRequestHelper.notifyError(request,null, t.toString());
            } finally {
                CacheRequestHelper.removeRequest(this.taskId);
            }
        }
    }
}
