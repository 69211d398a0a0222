package unnamed;

/**
 * Builds a POST request for CacheRequestHelper.
 */
public class PostRequestBuilder extends HttpRequestOptions<PostRequestBuilder> {

    public PostRequestBuilder() {
        super();
        method = HttpMethod.POST;
    }
}
