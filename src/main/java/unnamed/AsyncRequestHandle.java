/*
 * Ties the OkHttp call of an asynchronous request to the engine that enqueued it.
 */
package unnamed;

import okhttp3.Call;

class AsyncRequestHandle implements HttpRequestHandle {
   final OkHttpEngine owner;
   private Call call;

   public AsyncRequestHandle(OkHttpEngine owner, Call call) {
      this.owner = owner;
      this.call = call;
   }
}
