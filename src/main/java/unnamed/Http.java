/*
 * Static facade for HTTP calls. Every method forwards to one engine chosen at call time:
 * syncClient when it is set, otherwise a lazily created shared OkHttpEngine. get and post are
 * shortcuts that pass no content type or raw body, so post sends its params as a form.
 */
package unnamed;

import java.util.Map;

public class Http {
   private static volatile HttpEngine syncClient;
   /**
    * The volatile field plus the locked recheck in getDefaultClient mean concurrent first calls
    * create only one OkHttpEngine.
    */
   private static volatile HttpEngine defaultClient;

   private static HttpEngine currentClient() {
      HttpEngine client;
      // syncClient takes priority whenever it is non-null, and the check is repeated on every
      // call.
      if (syncClient != null) {
         client = syncClient;
      } else {
         client = getDefaultClient();
      }

      return client;
   }

   private static HttpEngine getDefaultClient() {
      if (defaultClient == null) {
         synchronized(Http.class) {
            if (defaultClient == null) {
               defaultClient = new OkHttpEngine();
            }
         }
      }

      return defaultClient;
   }

   public static HttpResponse2 get(String url, Map<String, String> headers) {
      return send("GET", url, headers, null, null, null);
   }

   public static HttpRequestHandle getAsync(String url, Map<String, String> headers, ResponseCallback2 callback) {
      return sendAsync("GET", url, headers, null, null, null, callback);
   }

   public static HttpResponse2 post(String url, Map<String, String> headers, Map<String, String> params) {
      return send("POST", url, headers, params, null, null);
   }

   public static HttpRequestHandle postAsync(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback2 callback) {
      return sendAsync("POST", url, headers, params, null, null, callback);
   }

   /**
    * With the default engine this call blocks, and failures come back inside the response instead
    * of being thrown.
    */
   public static HttpResponse2 send(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body) {
      return currentClient().send(method, url, headers, params, contentType, body);
   }

   public static HttpRequestHandle sendAsync(String method, String url, Map<String, String> headers, Map<String, String> params, String contentType, byte[] body, ResponseCallback2 callback) {
      return currentClient().sendAsync(method, url, headers, params, contentType, body, callback);
   }
}
