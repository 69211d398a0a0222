package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * An interceptor that decide whether use cache by cache-age.
 */
final class CacheAgeInterceptor implements gmy {
    @Override
    public gnp a(gmz chain) throws IOException {
        gnk request = chain.a();
        if (request.e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.e();
            // Negative fresh seconds turns this check off.
            if (imageRequest.getCacheFreshSeconds() >= 0) {
                gnp cache = CacheRequestHelper.getResponseCache().a(request);
                if (cache != null) {
                    long millis1 = cache.m();
                    // Only the timestamp is needed, so the cached response is released right away.
                    gnx.a(cache);
                    long millis2 = System.currentTimeMillis();
                    // The difference counts in either direction, e.g. 30 s against a 60 s window
                    // sends the request on with gls.b.
                    if (Math.abs(millis2  - millis1) < TimeUnit.SECONDS.toMillis(imageRequest.getCacheFreshSeconds())) {
                        return chain.a(request.f().a(gls.b).c());
                    }
                }
            }
        }
        return chain.a(request);
    }
}
