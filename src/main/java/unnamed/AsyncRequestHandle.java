package unnamed;

/**
 * Pairs the engine with the call that was enqueued for this request.
 */
class AsyncRequestHandle implements HttpRequestHandle {
   final OkHttpEngine owner;
   private NetworkCall call;

   public AsyncRequestHandle(OkHttpEngine owner, NetworkCall call) {
      this.owner = owner;
      this.call = call;
   }
}
