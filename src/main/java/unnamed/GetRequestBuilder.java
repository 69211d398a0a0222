/*
 * Builder for a single-image GET request that produces a GetRequest. Its setters add size,
 * clipping, bitmap format and cache flags to the settings of RequestBuilder4, and a few of them
 * are aliases for base methods under other names.
 */
package unnamed;

import android.graphics.Bitmap;

public class GetRequestBuilder extends RequestBuilder4<GetRequestBuilder> {

    public GetRequestBuilder() {
        super();
        taskLevel = TaskPriority.LIGHT;
    }

    /**
     * Reached through reflection from ImageRequest.createBuilder or createChildBuilder. Forces GET
     * and copies the image fields that the base copy constructor leaves out: size, clipping,
     * bitmap config, both cache flags and tagCache.
     */
    private GetRequestBuilder(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
        this.method = HttpMethod.GET;
        this.maxWidth = parentRequest.maxWidth;
        this.maxHeight = parentRequest.maxHeight;
        this.centerClip = parentRequest.centerClip;
        this.bitmapConfig = parentRequest.bitmapConfig;
        this.noMemCache = parentRequest.noMemCache;
        this.noDiskCache = parentRequest.noDiskCache;
        this.tagCache = parentRequest.tagCache;
    }

    public GetRequestBuilder setSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /**
     * One-way switch: no setter here turns center clipping off again.
     */
    public GetRequestBuilder setCenterClip() {
        this.centerClip = true;
        return this;
    }

    public GetRequestBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    public GetRequestBuilder setNoMemCache() {
        this.noMemCache = true;
        return this;
    }

    public GetRequestBuilder setNoDiskCache() {
        this.noDiskCache = true;
        return this;
    }

    /**
     * Replaces any callback the builder had; the copy constructor never carries one over from the
     * parent.
     */
    public GetRequestBuilder setCallback(BitmapRequestBuilder callback) {
        this.callback = callback;
        return this;
    }

    public GetRequestBuilder setSource(String url) {
        return setUrl(url);
    }

    public GetRequestBuilder setHighPriority() {
        return highPriority();
    }

    /**
     * Clears both UI flags through disableCallbacks, so ImageRequest takes the fallbackOnMain and
     * primaryOnMain setup for this callback.
     */
    public GetRequestBuilder setAsync() {
        return disableCallbacks();
    }

    public GetRequest build() {
        return new GetRequest(this, parentRequest);
    }
}
