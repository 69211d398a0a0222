/*
 * Sends the request down the chain and, when the result is missing or unsuccessful for an
 * ImageRequest-tagged call, retries it under cache rules before giving up. A retry that succeeds
 * closes the earlier response and replaces it. The retries run in a fixed order: first a forced
 * network call for CachePriority, then a cache-only request chosen by the net-fail flag or the
 * NetPriority rule. If no response exists at the end, a synthetic 504 carrying the caught
 * exception text is returned instead of null.
 */
package unnamed;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpDate;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

final class CacheFallbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String error;
        Response netRes, cacheRes;
        cacheRes = null;
        netRes = null;
        // Kept as the 504 message when no exception was caught but no response exists either.
        error = "no response data!";
        try {
            netRes = chain.proceed(request);
        } catch (Throwable e) {
            error = e.toString();
        }
        // Fallback to cache-response.
        if (netRes != null && netRes.isSuccessful()) {
            // A successful first response skips every fallback and is returned untouched.
            ;
        } else if (request.tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.tag();

            // CachePriority retries with FORCE_NETWORK first. A failure there is ignored and the next
            // fallback runs.
            if (imageRequest.getCacheRule() == CacheRule.CachePriority) {
                try {
                    cacheRes = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
                    if (cacheRes != null && cacheRes.isSuccessful()) {
                        // Close net response.
                        Util.closeQuietly(netRes);
                        netRes = cacheRes;
                        cacheRes = null;
                    } else {
                        Util.closeQuietly(cacheRes);
                        cacheRes = null;
                    }
                } catch (Throwable e) {
                    ;
                }
            }
            Request netRequest = null;
            // Net-fail cache.
            if (netRes == null || !netRes.isSuccessful()) {
                // Net-fail caching takes precedence over the NetPriority branch below; with the
                // flag set, NetPriority gets FORCE_CACHE and its max-age is not applied.
                if (imageRequest.isNetFailCache()
                        && (imageRequest.getCacheRule() == CacheRule.Default || imageRequest.getCacheRule() == CacheRule.NetPriority)) {
                    netRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                } else if (!imageRequest.isNoStore()){
                    // Only NetPriority builds a bounded cache request: a max-age of 60 gives
                    // max-age=60 plus only-if-cached, while -1 leaves only-if-cached alone. Any
                    // other rule leaves netRequest null and skips the retry.
                    if (imageRequest.getCacheRule() == CacheRule.NetPriority) {
                        CacheControl.Builder builder = new CacheControl.Builder();
                        if (imageRequest.getMaxAgeSeconds() >= 0)
                            builder.maxAge(imageRequest.getMaxAgeSeconds(), TimeUnit.SECONDS);
                        builder.onlyIfCached();
                        netRequest = request.newBuilder().cacheControl(builder.build()).build();
                    }
                }

                // Unlike the CachePriority retry, this call is not wrapped in a try, so an
                // exception from it leaves intercept.
                if (netRequest != null) {
                    // Retry with the fallback request.
                    cacheRes = chain.proceed(netRequest);
                    if (cacheRes != null && cacheRes.isSuccessful()) {
                        // Close net response!
                        Util.closeQuietly(netRes);
                        netRes = cacheRes;
                        cacheRes = null;
                    } else {
                        Util.closeQuietly(cacheRes);
                        cacheRes = null;
                    }
                }
            }
        }

        // An unsuccessful response such as a 500 is returned as it is; only a null one is
        // replaced.
        if (netRes == null) {
            netRes = new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .header("Date", HttpDate.format(new Date()))
                    .sentRequestAtMillis(System.currentTimeMillis())
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .body(Util.EMPTY_RESPONSE)
                    .code(504)
                    .message(error)
                    .build();
        }

        return netRes;
    }
}
