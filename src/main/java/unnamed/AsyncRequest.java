package unnamed;

/**
 * A request built by HttpRequestBuilder, RequestBuilder or PostRequestBuilder; CacheRequestHelper
 * runs it (getAsync, getSync, postAsync, fetchSync).
 */
public class AsyncRequest extends GetRequest {

    AsyncRequest(RequestBuilder4 builder, ImageRequest parentRequest) {
        super(builder, parentRequest);
    }
}
