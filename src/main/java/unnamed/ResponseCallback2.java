/*
 * Receives the finished HttpResponse2 of an asynchronous request, for both success and failure.
 */
package unnamed;

public interface ResponseCallback2 {
   void onResponse(HttpResponse2 response);
}
