package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * An animated GIF as a Drawable. Frames come from a GifFrameSequence; a FrameScheduleTask shows
 * each frame for its delay and asks for a redraw, while the drawable is visible and running.
 */
public class GifDecoder extends Drawable implements Animatable {
    final GifFrameSequence frameSeq;
    final DrawableInvalidateHandler invalidateHandler = new DrawableInvalidateHandler(this);
    final ConcurrentLinkedQueue<FrameListener> frameListeners = new ConcurrentLinkedQueue<FrameListener>();
    private final FrameScheduleTask scheduleTask = new FrameScheduleTask(this);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect srcRect;

    /** The frame the schedule shows next. */
    volatile int nextFrame;
    volatile long nextFrameTime = Long.MIN_VALUE;
    volatile boolean running = true;
    volatile boolean recycled;

    public GifDecoder(byte[] bytes) throws IOException {
        frameSeq = new GifFrameSequence(bytes);
        srcRect = new Rect(0, 0, frameSeq.width, frameSeq.height);
        nextFrame = frameSeq.frameCount > 1 ? 1 : 0;
    }

    public GifDecoder(Resources resources, int resId) throws IOException {
        this(readAll(resources.openRawResource(resId)));
    }

    public GifDecoder(ContentResolver resolver, Uri uri) throws IOException {
        this(readAll(resolver.openInputStream(uri)));
    }

    public GifDecoder(File file) throws IOException {
        this(readAll(new FileInputStream(file)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no input");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    /** Index of the frame on screen. */
    public int getCurrentFrame() {
        return frameSeq.getRenderedFrame();
    }

    /** The bitmap the frames are shown in. */
    public Bitmap getFrameBitmap() {
        return frameSeq.getFrameBitmap();
    }

    public Bitmap getFrame() {
        return getFrameBitmap();
    }

    /** A bitmap of its own holding the first frame. */
    public Bitmap getFirstFrame() {
        return frameSeq.copyFrame(0);
    }

    /** Shows frame index at once. */
    public void seekTo(int index) {
        ThreadPoolManager.getInstance().post(new SeekFrameTask(this, this, index));
    }

    @Override
    public void start() {
        if (recycled || frameSeq.frameCount < 2) {
            return;
        }
        running = true;
        ThreadPoolManager.getInstance().cancelTaskById(scheduleTask.getIndex(), false);
        scheduleTask.setIndex(ThreadPoolManager.getInstance().post(scheduleTask));
    }

    @Override
    public void stop() {
        running = false;
        ThreadPoolManager.getInstance().cancelTaskById(scheduleTask.getIndex(), false);
    }

    @Override
    public boolean isRunning() {
        return running && !recycled;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (restart || changed) {
                start();
            }
        } else if (changed) {
            stop();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = frameSeq.getFrameBitmap();
        if (recycled || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, srcRect, getBounds(), paint);
        // The frame on screen is done; the schedule moves on to the one after it.
        nextFrame = (frameSeq.getRenderedFrame() + 1) % frameSeq.frameCount;
        if (running && nextFrameTime == Long.MIN_VALUE) {
            nextFrameTime = SystemClock.uptimeMillis();
            start();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frameSeq.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return frameSeq.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Stops the animation and frees the frames. */
    public void release() {
        recycled = true;
        stop();
        invalidateHandler.removeMessages(0);
        frameSeq.recycle();
    }

    public void close() {
        release();
    }
}
