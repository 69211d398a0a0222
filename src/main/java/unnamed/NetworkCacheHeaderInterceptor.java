package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor formats the {@code cache-control} header when the request sets {@code max-age}.
 * <p/>
 * 1.The {@code pragma} header is removed when {@code cache-control} is rewritten.
 * <p/>
 * 2.If no {@code cache-control} set, then {@code cache-control} will be set to be {@code public, max-age}.
 * <p/>
 * 3.If no {@code max-age} set, then append it to the end of {@code cache-control}.
 */
final class NetworkCacheHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        CacheControl reqCache = request.cacheControl();
        CacheControl resCache = response.cacheControl();
        if ((reqCache != null) && (reqCache.maxAgeSeconds() >= 0)) {
            if (resCache == null || TextUtils.isEmpty(resCache.toString())) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + reqCache.maxAgeSeconds())
                        .build();
            } else {
                if (resCache.maxAgeSeconds() < 0) {
                    response = response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", resCache.toString() + ", max-age=" + reqCache.maxAgeSeconds()).build();
                }
            }
        }
        return response;
    }
}
