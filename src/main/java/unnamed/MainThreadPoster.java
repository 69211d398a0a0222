/*
 * Posts runnables onto the main thread through the shared main-looper handler, either immediately
 * or after a delay.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class MainThreadPoster {
   private static final ConcurrentHashMap<String, LinkedBlockingQueue<Runnable>> queues = new ConcurrentHashMap<>();
   private static final ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

   public static void post(Runnable runnable) {
      MainHandlerHolder.handler.post(runnable);
   }

   public static void postDelayed(Runnable runnable, long delayMillis) {
      // The delay is in milliseconds, counted from the moment of posting.
      MainHandlerHolder.handler.postDelayed(runnable, delayMillis);
   }
}
