/*
 * Runnable that calls onFrame on every registered frame listener of the owning task's drawable, in
 * the iteration order of the listener collection.
 */
package unnamed;

import java.util.Iterator;

class FrameListenerNotifier implements Runnable {
   final FrameScheduleTask owner;

   FrameListenerNotifier(FrameScheduleTask owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Iterator iterator = this.owner.drawable.frameListeners.iterator();

      while(iterator.hasNext()) {
         ((FrameListener)iterator.next()).onFrame();
      }

   }
}
