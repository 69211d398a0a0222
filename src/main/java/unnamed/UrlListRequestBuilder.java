/*
 * Builder for a request over a list of image URLs that produces a UrlListRequest2 and starts at
 * task level MIDDLE. Its private copy constructor, reached through ImageRequest.createBuilder or
 * createChildBuilder, forces GET and copies the parent's url list and image decoding settings.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class UrlListRequestBuilder extends RequestBuilder4<UrlListRequestBuilder> {

    public UrlListRequestBuilder() {
        super();
        taskLevel = TaskPriority.MIDDLE;
    }

    private UrlListRequestBuilder(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
        this.method = HttpMethod.GET;
        // The parent's list object is reused as it is, whereas setUrls copies its argument.
        this.urls = parentRequest.urls;
        this.maxWidth = parentRequest.maxWidth;
        this.maxHeight = parentRequest.maxHeight;
        this.centerClip = parentRequest.centerClip;
        this.bitmapConfig = parentRequest.bitmapConfig;
        this.noMemCache = parentRequest.noMemCache;
        this.noDiskCache = parentRequest.noDiskCache;
    }

    public UrlListRequestBuilder setUrls(List<String> urls) {
        // Defensive copy: later changes to the caller's list do not reach this builder. A null
        // list throws NullPointerException.
        this.urls = new ArrayList<>(urls);
        return this;
    }

    public UrlListRequestBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    /**
     * Replaces any callback; the copy constructor never carries one over from the parent.
     */
    public UrlListRequestBuilder setCallback(BitmapListRequestBuilder callback) {
        this.callback = callback;
        return this;
    }

    public UrlListRequest2 build() {
        return new UrlListRequest2(this, parentRequest);
    }
}
