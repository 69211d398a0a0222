package unnamed;

import android.text.TextUtils;

import java.io.IOException;

/**
 * This interceptor formats the {@code cache-control} header when the request sets {@code max-age}.
 * <p/>
 * 1.The {@code pragma} header is removed when {@code cache-control} is rewritten.
 * <p/>
 * 2.If no {@code cache-control} set, then {@code cache-control} will be set to be {@code public, max-age}.
 * <p/>
 * 3.If no {@code max-age} set, then append it to the end of {@code cache-control}.
 */
final class NetworkCacheHeaderInterceptor implements gmy {
    @Override
    public gnp a(gmz chain) throws IOException {
        gnk request = chain.a();
        gnp response = chain.a(request);

        gls reqCache = request.g();
        gls resCache = response.l();
        if ((reqCache != null) && (reqCache.c() >= 0)) {
            if (resCache == null || TextUtils.isEmpty(resCache.toString())) {
                response = response.i()
                        .b("Pragma")
                        .a("Cache-Control", "public, max-age=" + reqCache.c())
                        .a();
            } else {
                if (resCache.c() < 0) {
                    response = response.i()
                            .b("Pragma")
                            .a("Cache-Control", resCache.toString() + ", max-age=" + reqCache.c()).a();
                }
            }
        }
        return response;
    }
}
