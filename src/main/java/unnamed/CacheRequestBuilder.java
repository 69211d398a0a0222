package unnamed;

import java.util.regex.Pattern;

/**
 * Builds a request for a zip of images that is fetched into the cache ahead of use (cloud config
 * icons); the files in it that match filePattern are decoded later by
 * CacheRequestHelper.loadBitmapGroup.
 */
public class CacheRequestBuilder extends HttpRequestOptions<CacheRequestBuilder> {

    public CacheRequestBuilder() {
        super();
    }

    /** Reached through ImageRequest.createBuilder/createChildBuilder by reflection. */
    private CacheRequestBuilder(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
    }

    /** Only the zip entries whose names match are decoded. */
    public CacheRequestBuilder filePattern(Pattern pattern) {
        this.filter = pattern;
        return this;
    }

    /** The response is a zip; it is stored whole and unpacked when its images are read. */
    public CacheRequestBuilder unzip() {
        return this;
    }

    /** The zip entries are images. */
    public CacheRequestBuilder asBitmap() {
        return this;
    }
}
