package unnamed;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * An interceptor that decide whether use cache by cache-age.
 */
final class CacheAgeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.tag();
            // Negative fresh seconds turns this check off.
            if (imageRequest.getCacheFreshSeconds() >= 0) {
                Response cache = CacheRequestHelper.getResponseCache().get(request);
                if (cache != null) {
                    long millis1 = cache.receivedResponseAtMillis();
                    // Only the timestamp is needed, so the cached response is released right away.
                    Util.closeQuietly(cache);
                    long millis2 = System.currentTimeMillis();
                    // The difference counts in either direction, e.g. 30 s against a 60 s window
                    // sends the request on with FORCE_CACHE.
                    if (Math.abs(millis2  - millis1) < TimeUnit.SECONDS.toMillis(imageRequest.getCacheFreshSeconds())) {
                        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                    }
                }
            }
        }
        return chain.proceed(request);
    }
}
