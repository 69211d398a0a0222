/*
 * Task that moves the owner's frame sequence to the given frame index, passing nextFrame along,
 * and then queues an immediate redraw on the drawable's handler.
 */
package unnamed;

class SeekFrameTask extends GifTask {
   final int frameIndex;
   final GifDecoder owner;

   SeekFrameTask(GifDecoder owner, GifDecoder drawable, int frameIndex) {
      super(drawable);
      this.owner = owner;
      this.frameIndex = frameIndex;
   }

   @Override
   public void doWork() {
      this.owner.frameSeq.seekFrame(this.frameIndex, this.owner.nextFrame);
      this.drawable.invalidateHandler.sendEmptyMessageAtTime(0, 0L);
   }
}
