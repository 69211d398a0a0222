package unnamed;

import java.util.regex.Pattern;

/**
 * Builds a request for CacheRequestHelper: GET by default, with the setters of
 * HttpRequestOptions.
 */
public class HttpRequestBuilder extends HttpRequestOptions<HttpRequestBuilder> {

    public HttpRequestBuilder() {
        super();
    }

    /** Reached through ImageRequest.createBuilder by reflection. */
    private HttpRequestBuilder(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
    }

    /** For a zip request: only entries whose names match are decoded. */
    public HttpRequestBuilder filePattern(Pattern pattern) {
        this.filter = pattern;
        return this;
    }

    /** A request for the bitmaps inside the zip at the url (CacheRequestHelper.loadZipBitmaps). */
    public LoadZipRequest buildZip() {
        return new LoadZipRequest(this, parentRequest);
    }
}
