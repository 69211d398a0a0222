package unnamed;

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
}
