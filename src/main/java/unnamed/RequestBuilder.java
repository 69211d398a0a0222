package unnamed;

/**
 * Builds a GET or POST request (form params or a body) for CacheRequestHelper.
 */
public class RequestBuilder extends HttpRequestOptions<RequestBuilder> {

    public RequestBuilder() {
        super();
    }

    /** Reached through ImageRequest.createBuilder/createChildBuilder by reflection. */
    private RequestBuilder(ImageRequest parentRequest, boolean withParent) {
        super(parentRequest, withParent);
    }
}
