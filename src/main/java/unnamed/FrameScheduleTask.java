/*
 * Drives GIF playback. Each run asks the frame sequence for the next frame's delay and reschedules
 * itself on the shared pool while the drawable is visible, running and not recycled. It then
 * requests a redraw through the drawable's invalidate handler.
 */
package unnamed;

import android.os.SystemClock;

class FrameScheduleTask extends GifTask {
   /**
    * Holds the id returned by the pool's postDelayed, which is used to cancel the previous posting
    * before a new one is made.
    */
   private int index;
   private final Runnable frameRunnable = new FrameListenerNotifier(this);

   FrameScheduleTask(GifDecoder drawable) {
      super(drawable);
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public int getIndex() {
      return this.index;
   }

   @Override
   public void doWork() {
      long delay = this.drawable.frameSeq.getFrameDelay(this.drawable.nextFrame);
      // A negative delay stops playback. Otherwise, for example, a delay of 100 at uptime 5000
      // gives nextFrameTime 5100.
      if (delay >= 0L) {
         this.drawable.nextFrameTime = SystemClock.uptimeMillis() + delay;
         if (this.drawable.isVisible() && this.drawable.running && !this.drawable.recycled) {
            // Cancels the posting recorded under the stored id, then stores the id of the new
            // posting.
            ThreadPoolManager.getInstance().cancelTaskById(this.getIndex(), false);
            this.setIndex(ThreadPoolManager.getInstance().postDelayed(this, delay));
         }

         // Listeners fire only when the current frame is the last one (index frameCount - 1),
         // scheduled for the next frame's time.
         if (!this.drawable.frameListeners.isEmpty() && this.drawable.getCurrentFrame() == this.drawable.frameSeq.frameCount - 1) {
            this.drawable.scheduleSelf(this.frameRunnable, this.drawable.nextFrameTime);
         }
      } else {
         this.drawable.nextFrameTime = Long.MIN_VALUE;
         this.drawable.running = false;
      }

      if (this.drawable.isVisible()) {
         // Skips the send when an invalidate is already queued. Time 0 lies in the past, so the
         // message is delivered as soon as the main thread reaches it.
         if (!this.drawable.invalidateHandler.hasMessages(0)) {
            this.drawable.invalidateHandler.sendEmptyMessageAtTime(0, 0L);
         }
      }

   }
}
