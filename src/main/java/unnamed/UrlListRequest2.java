/*
 * ImageRequest subtype built by UrlListRequestBuilder; every field and behavior is inherited.
 */
package unnamed;

public class UrlListRequest2 extends ImageRequest {

    UrlListRequest2(RequestBuilder4 builder, ImageRequest parentRequest) {
        super(builder, parentRequest);
    }
}
