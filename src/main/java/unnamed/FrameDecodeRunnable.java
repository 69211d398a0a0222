/*
 * Decodes the current frame of a WebpDecoder into its bitmap and then schedules the next draw.
 * Shared fields are read and written only under sequence.lock, while the decode, the scheduling
 * and the bitmap recycling run outside it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

class FrameDecodeRunnable implements Runnable {
    final WebpDecoder sequence;

    FrameDecodeRunnable(WebpDecoder sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {

        final int index;
        final Bitmap bitmap;
        final int lastIndex;
        synchronized (sequence.lock) {
            if (sequence.released) {
                return;
            }

            index = sequence.frameIndex;
            if (index < 0) {
                // sequence ended
                return;
            }

            bitmap = sequence.bitmap;

            // State 2 is checked again after decoding; any change made meanwhile skips scheduling.
            sequence.state = 2;

            // Index 5 passes 3 to decodeFrame.
            lastIndex = index - 2;
        }
        long duration = 0;
        boolean error = false;
        try {
            duration = sequence.decoder.decodeFrame(index, bitmap, lastIndex);
        } catch(Exception e) {
            Log.e("FrameSequence", "exception during decode: " + e);
            error = true;
        }

        // Durations under 20, including 0 after an exception, become 100, so a decode result of 10
        // draws at baseTime plus 100.
        if (duration < 20) {
            duration = 100;
        }

        Bitmap recycleBitmap = null;
        boolean schedule = false;
        synchronized (sequence.lock) {
            // If the sequence is released during the decode, the bitmap is taken here and handed
            // back to the pool after the lock is dropped.
            if (sequence.released) {
                recycleBitmap = sequence.bitmap;
                sequence.bitmap = null;
            } else if (sequence.frameIndex >= 0 && sequence.state == 2) {
                // After an error, nextDrawTime is Long.MAX_VALUE.
                sequence.nextDrawTime = error ? Long.MAX_VALUE : (sequence.baseTime + duration);
                sequence.state = 3;
                schedule = true;
            }
        }
        if (schedule) {
            sequence.scheduleSelf(sequence, sequence.nextDrawTime);
        }
        if (recycleBitmap != null) {
            sequence.bitmapPool.recycleBitmap(recycleBitmap);
        }
    }
}
