package unnamed;

/**
 * The request and image-cache entry points of CacheRequestHelper, under the name the image viewer
 * and loader tasks use.
 */
public class HttpClient4 extends CacheRequestHelper {
}
