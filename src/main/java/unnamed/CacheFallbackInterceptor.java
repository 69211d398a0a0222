package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Falls back to cached data when the network fails and the rules allow it. It never returns null;
 * at worst it returns a built 504 response.
 */
final class CacheFallbackInterceptor implements gmy {
    @Override
    public gnp a(gmz chain) throws IOException {
        gnk request = chain.a();
        String error;
        gnp netRes, cacheRes;
        cacheRes = null;
        netRes = null;
        error = "no response data!";
        try {
            // Any throwable is caught so that the fallbacks can still run. Its text becomes the
            // 504 message.
            netRes = chain.a(request);
        } catch (Throwable e) {
            error = e.toString();
        }
        // Fallback to cache-response.
        if (netRes != null && netRes.d()) {
            ;
        } else if (request.e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.e();

            // CachePriority retries with gls.a first. A failure there is ignored and the next
            // fallback runs.
            if (imageRequest.getCacheRule() == CacheRule.CachePriority) {
                try {
                    cacheRes = chain.a(request.f().a(gls.a).c());
                    if (cacheRes != null && cacheRes.d()) {
                        // Close net response.
                        gnx.a(netRes);
                        netRes = cacheRes;
                        cacheRes = null;
                    } else {
                        gnx.a(cacheRes);
                        cacheRes = null;
                    }
                } catch (Throwable e) {
                    ;
                }
            }
            gnk netRequest = null;
            // Net-fail cache.
            if (netRes == null || !netRes.d()) {
                // Net-fail cache applies only to Default and NetPriority. Otherwise NetPriority
                // without no-store retries with a built policy, where negative seconds leave the
                // age unset.
                if (imageRequest.isNetFailCache()
                        && (imageRequest.getCacheRule() == CacheRule.Default || imageRequest.getCacheRule() == CacheRule.NetPriority)) {
                    netRequest = request.f().a(gls.b).c();
                } else if (!imageRequest.isNoStore()){
                    if (imageRequest.getCacheRule() == CacheRule.NetPriority) {
                        glt builder = new glt();
                        if (imageRequest.getMaxAgeSeconds() >= 0)
                            builder.a(imageRequest.getMaxAgeSeconds(), TimeUnit.SECONDS);
                        builder.c();
                        netRequest = request.f().a(builder.d()).c();
                    }
                }

                if (netRequest != null) {
                    // Retry with the fallback request.
                    cacheRes = chain.a(netRequest);
                    if (cacheRes != null && cacheRes.d()) {
                        // Close net response!
                        gnx.a(netRes);
                        netRes = cacheRes;
                        cacheRes = null;
                    } else {
                        cacheRes = null;
                    }
                }
            }
        }

        // Reached only when nothing usable came back. The caller then gets code 504 with the
        // caught error text.
        if (netRes == null) {
            netRes = new gnq()
                    .a(request)
                    .a(gnh.HTTP_1_1)
                    .a("Date", gpc.a(new Date()))
                    .a(System.currentTimeMillis())
                    .b(System.currentTimeMillis())
                    .a(gnx.c)
                    .a(504)
                    .a(error)
                    .a();
        }

        return netRes;
    }
}
