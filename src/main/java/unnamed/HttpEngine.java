/*
 * Engine contract: send blocks and returns the response, while sendAsync returns a handle and
 * delivers the response through the callback.
 */
package unnamed;

import java.util.Map;

public interface HttpEngine {
   HttpRequestHandle sendAsync(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body, ResponseCallback2 callback);

   HttpResponse2 send(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body);
}
