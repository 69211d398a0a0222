package unnamed;

import android.text.TextUtils;

import java.io.IOException;

/**
 * Wraps another goo. When an ImageRequest carries a non-empty tagCache, each call is passed on
 * with the request or response re-addressed to a URL built from that tag. Images with different
 * real URLs but the same tag therefore share one cache key.
 */
class TagCacheInterceptor implements goo {

    private goo delegate;

    TagCacheInterceptor(goo delegate) {
        this.delegate = delegate;
    }

    @Override
    public gnp a(gnk request) {
        if (request.e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.e();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                gnp response = delegate.a(request.f().a(nullUrl).c());
                if (response != null) {
                    // The response found under the tag URL is rebuilt around the caller's original
                    // request.
                    response = response.i().a(request).a();
                }
                return response;
            }
        }
        return delegate.a(request);
    }

    @Override
    public god a(gnp response) {
        if (response.a() != null && response.a().e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) response.a().e();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                return delegate.a(response.i().a(
                        response.a().f().a(nullUrl).c()).a());
            }
        }
        return delegate.a(response);
    }

    @Override
    public void b(gnk request) throws IOException {
        if (request.e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.e();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                delegate.b(request.f().a(nullUrl).c());
                return;
            }
        }
        delegate.b(request);
    }

    @Override
    public void a(gnp cached, gnp network) {
        // Only the cached side's tag is checked, and both responses are re-addressed to that same
        // tag URL.
        if (cached.a() != null && network.a() != null
                && cached.a().e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) cached.a().e();
            if (!TextUtils.isEmpty(imageRequest.getTagCache())) {
                String nullUrl = "http://tag.cache.url/tag?tag_cache=" + imageRequest.getTagCache();
                delegate.a(cached.i().a(
                        cached.a().f().a(nullUrl).c()).a(),
                        network.i().a(
                                network.a().f().a(nullUrl).c()).a());
                return;
            }
        }
        delegate.a(cached, network);
    }

    @Override
    public void a() {
        delegate.a();
    }

    @Override
    public void a(goe cacheStrategy) {
        delegate.a(cacheStrategy);
    }
}
