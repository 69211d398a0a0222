/*
 * Task that starts the owner's animation, but only once its frame sequence reports that it is
 * ready.
 */
package unnamed;

class StartAnimationTask extends GifTask {
   final GifDecoder owner;

   StartAnimationTask(GifDecoder owner, GifDecoder drawable) {
      super(drawable);
      this.owner = owner;
   }

   @Override
   public void doWork() {
      if (this.owner.frameSeq.isReady()) {
         this.owner.start();
      }

   }
}
