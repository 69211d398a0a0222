package unnamed;

import android.graphics.Bitmap;

/**
 * Builds an image request for CacheRequestHelper/HttpClient4: the decode size, clipping, bitmap
 * config and cache flags that the image loading tasks read.
 */
public class ImageRequestBuilder extends RequestBuilder4<ImageRequestBuilder> {

    public ImageRequestBuilder() {
        super();
        taskLevel = TaskPriority.LIGHT;
    }

    public ImageRequestBuilder setCallback(RequestBuilder2 callback) {
        this.callback = callback;
        return this;
    }

    public ImageRequestBuilder setSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public ImageRequestBuilder setCenterClip() {
        centerClip = true;
        return this;
    }

    public ImageRequestBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    public ImageRequestBuilder setNoMemCache() {
        noMemCache = true;
        return this;
    }

    public ImageRequestBuilder setNoDiskCache() {
        noDiskCache = true;
        return this;
    }

    public ImageRequestBuilder setCacheFirst() {
        return cachePriority();
    }

    /** Ties the request to a view's lifecycle (ImageLoaderContext.withView). */
    public ImageRequestBuilder setContext(VisibilityTracker lifecycle) {
        return setLifecycle(lifecycle);
    }

    public GetRequest build() {
        return new GetRequest(this, null);
    }
}
