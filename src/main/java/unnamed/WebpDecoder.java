package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable over decoded WebP data. Its frames are decoded into one bitmap taken from the bitmap
 * pool (FrameDecodeRunnable decodes a frame, FrameResetRunnable ends the sequence); the platform
 * decoder gives the image's first frame, so the sequence is that one frame.
 */
public class WebpDecoder extends Drawable implements Runnable {
    final Object lock = new Object();
    final FrameDecoder decoder;
    final BitmapPool bitmapPool = new DefaultBitmapPool();
    /** 0 idle, 2 decoding, 3 decoded and waiting to be drawn. */
    int state;
    int frameIndex;
    boolean released;
    Bitmap bitmap;
    long baseTime;
    long nextDrawTime;
    FrameEndListener endListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect;

    private WebpDecoder(FrameDecoder decoder) {
        this.decoder = decoder;
        bitmap = bitmapPool.obtainBitmap(decoder.width, decoder.height);
        srcRect = new Rect(0, 0, decoder.width, decoder.height);
        decoder.decodeFrame(0, bitmap, -1);
    }

    /** A decoder of the WebP data, or null when the data does not decode. */
    public static WebpDecoder decode(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        return frame == null ? null : new WebpDecoder(new FrameDecoder(frame));
    }

    public static WebpDecoder fromBytes(byte[] data) {
        return decode(data);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getFrameBitmap() {
        return bitmap;
    }

    public void release() {
        Bitmap old;
        synchronized (lock) {
            released = true;
            old = bitmap;
            bitmap = null;
        }
        if (old != null) {
            bitmapPool.recycleBitmap(old);
        }
        decoder.release();
    }

    public void recycle() {
        release();
    }

    /** A decoded frame is due: draw it. */
    @Override
    public void run() {
        synchronized (lock) {
            if (released || state != 3) {
                return;
            }
            state = 0;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (lock) {
            if (bitmap != null && !released) {
                canvas.drawBitmap(bitmap, srcRect, getBounds(), paint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Decodes frames of the data into a given bitmap. */
    static final class FrameDecoder {
        final int width;
        final int height;
        private Bitmap frame;

        FrameDecoder(Bitmap frame) {
            this.frame = frame;
            width = frame.getWidth();
            height = frame.getHeight();
        }

        /** Draws frame index into target; returns how long it shows, in ms (0: no timing). */
        long decodeFrame(int index, Bitmap target, int previousIndex) {
            if (frame != null && target != null) {
                target.eraseColor(0);
                new Canvas(target).drawBitmap(frame, 0, 0, null);
            }
            return 0;
        }

        void release() {
            if (frame != null) {
                frame.recycle();
                frame = null;
            }
        }
    }
}
