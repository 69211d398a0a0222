package unnamed;

/**
 * The short link of a page to share; the same request as ShortUrlRequest, made by
 * RequestFactory.createChannelRequest.
 */
public class ChannelRequest extends ShortUrlRequest {

    public ChannelRequest(String url) {
        super(url);
    }
}
