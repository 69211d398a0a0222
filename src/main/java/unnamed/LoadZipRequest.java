package unnamed;

/**
 * A request for a zip of images: CacheRequestHelper.loadZipBitmaps downloads it and decodes the
 * entries whose names match the request's filter.
 */
public class LoadZipRequest extends ImageRequest {

    LoadZipRequest(RequestBuilder4 builder, ImageRequest parentRequest) {
        super(builder, parentRequest);
    }
}
