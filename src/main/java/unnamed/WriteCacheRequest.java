package unnamed;

/**
 * Adds nothing; the type marks requests whose body is written into the response cache (under
 * their tag when they have one) instead of being fetched.
 */
public class WriteCacheRequest extends ImageRequest {

    WriteCacheRequest(RequestBuilder4 builder, ImageRequest parentRequest) {
        super(builder, parentRequest);
    }
}
