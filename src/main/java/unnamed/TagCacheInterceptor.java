/*
 * Decorator that forwards all six InternalCache calls to the wrapped cache and changes only the
 * request URL for tagged ImageRequests. get, put, remove and update all build the same synthetic
 * URL from the tag, and get puts the caller's own request back on the response it returns. The two
 * tracking calls pass through untouched.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.cache.InternalCache;

/**
 * Wraps another InternalCache. When an ImageRequest carries a non-empty tagCache, each call is passed on
 * with the request or response re-addressed to a URL built from that tag. Images with different
 * real URLs but the same tag therefore share one cache key.
 */
class TagCacheInterceptor implements InternalCache {

    /**
     * Each method here makes exactly one call on this delegate.
     */
    private InternalCache delegate;

    TagCacheInterceptor(InternalCache delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response get(Request request) throws IOException {
        // A request without an ImageRequest tag, or whose tagCache is null or empty, reaches the
        // delegate unchanged.
        if (request.tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.tag();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                // The fixed tag URL with the tag as its tag_cache query value, so every request
                // carrying that tag reads the same entry.
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                Response response = delegate.get(request.newBuilder().url(nullUrl).build());
                if (response != null) {
                    // A hit is given back the caller's real request, so code after the cache sees
                    // the original URL rather than the tag URL; a miss stays null.
                    response = response.newBuilder().request(request).build();
                }
                return response;
            }
        }
        return delegate.get(request);
    }

    @Override
    public CacheRequest put(Response response) throws IOException {
        // The tag is read from the response's own request. The stored copy carries a request moved
        // to the tag URL, so the delegate keys the entry by the tag.
        if (response.request() != null && response.request().tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) response.request().tag();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                return delegate.put(response.newBuilder().request(
                        response.request().newBuilder().url(nullUrl).build()).build());
            }
        }
        return delegate.put(response);
    }

    @Override
    public void remove(Request request) throws IOException {
        if (request.tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.tag();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                delegate.remove(request.newBuilder().url(nullUrl).build());
                return;
            }
        }
        delegate.remove(request);
    }

    @Override
    public void update(Response cached, Response network) {
        // The tag is taken only from the cached response's request. Both responses are moved to
        // the same tag URL, so the delegate updates the entry it stored under that tag.
        if (cached.request() != null && network.request() != null
                && cached.request().tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) cached.request().tag();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                delegate.update(cached.newBuilder().request(
                        cached.request().newBuilder().url(nullUrl).build()).build(),
                        network.newBuilder().request(
                                network.request().newBuilder().url(nullUrl).build()).build());
                return;
            }
        }
        delegate.update(cached, network);
    }

    @Override
    public void trackConditionalCacheHit() {
        delegate.trackConditionalCacheHit();
    }

    @Override
    public void trackResponse(CacheStrategy cacheStrategy) {
        delegate.trackResponse(cacheStrategy);
    }
}
