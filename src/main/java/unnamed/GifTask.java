package unnamed;

/**
 * Work of a GifDecoder run off the main thread; skipped once the drawable is recycled.
 */
public abstract class GifTask implements Runnable {
    final GifDecoder drawable;

    GifTask(GifDecoder drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (!drawable.recycled) {
            doWork();
        }
    }

    public abstract void doWork();
}
