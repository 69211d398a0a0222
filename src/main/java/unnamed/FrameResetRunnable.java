/*
 * Ends a WebpDecoder's sequence under its lock, so later decode runs return early, then notifies
 * any end listener outside the lock.
 */
package unnamed;

class FrameResetRunnable implements Runnable {
    final WebpDecoder sequence;

    FrameResetRunnable(WebpDecoder sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        synchronized (sequence.lock) {
            sequence.frameIndex = -1;
            sequence.state = 0;
        }
        if(sequence.endListener != null) {
            sequence.endListener.onSequenceEnd(sequence);
        }
    }
}
