package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds a request that writes a file or bytes to a local target (a path or a file:// address):
 * CacheRequestHelper.postAsync writes the body there and answers "success" to the callback.
 */
public class HttpRequestBuilder2 extends HttpRequestOptions<HttpRequestBuilder2> {

    public HttpRequestBuilder2() {
        super();
        method = HttpMethod.POST;
    }

    /** A plain path becomes a file:// address. */
    public HttpRequestBuilder2 setTarget(String target) {
        if (AssetsHelper.getScheme(target) == AssetsHelper.UNKNOWN) {
            target = AssetsHelper.FILE.toUri(target);
        }
        return setUrl(target);
    }

    /** The file whose content is written. */
    public HttpRequestBuilder2 setSource(File file) {
        if (postFileList == null) {
            postFileList = new ArrayList<File>();
        }
        postFileList.add(file);
        return this;
    }

    /** The bytes that are written. */
    public HttpRequestBuilder2 setData(byte[] data) {
        return body(data);
    }

    public HttpRequestBuilder2 setContext(VisibilityTracker lifecycle) {
        return setLifecycle(lifecycle);
    }
}
