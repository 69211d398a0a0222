/*
 * ImageRequest subtype built by GetRequestBuilder; it adds no state or behavior of its own.
 */
package unnamed;

public class GetRequest extends ImageRequest {

    GetRequest(RequestBuilder4 builder, ImageRequest parentRequest) {
        super(builder, parentRequest);
    }
}
