/*
 * Bridges OkHttp's asynchronous callback to ResponseCallback2. Both outcomes become one
 * HttpResponse2, delivered on OkHttp's worker thread rather than the main thread.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class OkHttpCallbackAdapter implements Callback {
   final OkHttpEngine owner;
   final ResponseCallback2 callback;

   OkHttpCallbackAdapter(OkHttpEngine owner, ResponseCallback2 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      // With a null callback the result is simply dropped.
      if (this.callback != null) {
         this.callback.onResponse(OkHttpEngine.toErrorResponse(this.owner, e));
      }

   }

   @Override
   public void onResponse(Call call, Response response) {
      if (this.callback != null) {
         try {
            this.callback.onResponse(OkHttpEngine.toResponse(this.owner, response));
         } catch (IOException e) {
            this.callback.onResponse(OkHttpEngine.toErrorResponse(this.owner, e));
         }
      }

   }
}
