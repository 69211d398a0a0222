/*
 * Redraws a GIF drawable on the main thread whenever any message arrives, while holding the
 * drawable only weakly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DrawableInvalidateHandler extends Handler {
   /**
    * The reference is weak, so a queued message never keeps a released drawable alive.
    */
   private final WeakReference<GifDecoder> drawableRef;

   public DrawableInvalidateHandler(GifDecoder drawable) {
      super(Looper.getMainLooper());
      this.drawableRef = new WeakReference<>(drawable);
   }

   @Override
   public void handleMessage(Message msg) {
      GifDecoder drawable = this.drawableRef.get();
      // This is null once the drawable has been collected, and the message is then dropped.
      if (drawable != null) {
         drawable.invalidateSelf();
      }

   }
}
