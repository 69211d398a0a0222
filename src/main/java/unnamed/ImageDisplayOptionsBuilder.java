package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Builds the DisplayOptions handed to ImageLoader: placeholder drawables for loading, empty URI
 * and failure, a listener, a bitmap processor and the caching switches. The setters come in the
 * several spellings the callers use.
 */
public class ImageDisplayOptionsBuilder {

    /** The options ImageLoader reads. */
    public static class Options extends DisplayOptions {
        Drawable loadingDrawable;
        Drawable emptyDrawable;
        Drawable failDrawable;
        ImageLoadingListener listener;
        BitmapProcessor processor;
        Object displayer;
        boolean cacheInMemory = true;
        boolean cacheOnDisk = true;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        Options copy() {
            Options o = new Options();
            o.loadingDrawable = loadingDrawable;
            o.emptyDrawable = emptyDrawable;
            o.failDrawable = failDrawable;
            o.listener = listener;
            o.processor = processor;
            o.displayer = displayer;
            o.cacheInMemory = cacheInMemory;
            o.cacheOnDisk = cacheOnDisk;
            o.bitmapConfig = bitmapConfig;
            return o;
        }
    }

    private Options options = new Options();

    /** Starts from the settings of other options. */
    public ImageDisplayOptionsBuilder setOptions(DisplayOptions other) {
        if (other instanceof Options) {
            options = ((Options) other).copy();
        }
        return this;
    }

    public ImageDisplayOptionsBuilder from(DisplayOptions other) {
        return setOptions(other);
    }

    public ImageDisplayOptionsBuilder imageOption(DisplayOptions other) {
        return setOptions(other);
    }

    public ImageDisplayOptionsBuilder setImageOption(DisplayOptions other) {
        return setOptions(other);
    }

    public ImageDisplayOptionsBuilder scaleType(DisplayOptions other) {
        return setOptions(other);
    }

    public ImageDisplayOptionsBuilder setDisplayMode(DisplayOptions other) {
        return setOptions(other);
    }

    public ImageDisplayOptionsBuilder setLoadingDrawable(Drawable drawable) {
        options.loadingDrawable = drawable;
        return this;
    }

    public ImageDisplayOptionsBuilder loadingDrawable(Drawable drawable) {
        return setLoadingDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder loadingImage(Drawable drawable) {
        return setLoadingDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setLoadingImage(Drawable drawable) {
        return setLoadingDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setEmptyDrawable(Drawable drawable) {
        options.emptyDrawable = drawable;
        return this;
    }

    public ImageDisplayOptionsBuilder emptyDrawable(Drawable drawable) {
        return setEmptyDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder emptyImage(Drawable drawable) {
        return setEmptyDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setEmptyImage(Drawable drawable) {
        return setEmptyDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setFailDrawable(Drawable drawable) {
        options.failDrawable = drawable;
        return this;
    }

    public ImageDisplayOptionsBuilder failDrawable(Drawable drawable) {
        return setFailDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder failImage(Drawable drawable) {
        return setFailDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setFailImage(Drawable drawable) {
        return setFailDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setErrorDrawable(Drawable drawable) {
        return setFailDrawable(drawable);
    }

    /** One drawable for loading, empty URI and failure. */
    public ImageDisplayOptionsBuilder setDefaults(Drawable drawable) {
        setLoadingDrawable(drawable);
        setEmptyDrawable(drawable);
        return setFailDrawable(drawable);
    }

    public ImageDisplayOptionsBuilder setListener(ImageLoadingListener listener) {
        options.listener = listener;
        return this;
    }

    public ImageDisplayOptionsBuilder listener(ImageLoadingListener listener) {
        return setListener(listener);
    }

    public ImageDisplayOptionsBuilder imageListener(ImageLoadingListener listener) {
        return setListener(listener);
    }

    public ImageDisplayOptionsBuilder setBitmapProcessor(BitmapProcessor processor) {
        options.processor = processor;
        return this;
    }

    public ImageDisplayOptionsBuilder setPostProcessor(BitmapProcessor processor) {
        return setBitmapProcessor(processor);
    }

    public ImageDisplayOptionsBuilder setProcessor(BitmapProcessor processor) {
        return setBitmapProcessor(processor);
    }

    /** A displayer that is a BitmapProcessor is applied to each loaded bitmap. */
    public ImageDisplayOptionsBuilder setDisplayer(Object displayer) {
        options.displayer = displayer;
        return this;
    }

    public ImageDisplayOptionsBuilder cacheInMemory(boolean cache) {
        options.cacheInMemory = cache;
        return this;
    }

    public ImageDisplayOptionsBuilder cacheOnDisk(boolean cache) {
        options.cacheOnDisk = cache;
        return this;
    }

    public ImageDisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
        options.bitmapConfig = config;
        return this;
    }

    public DisplayOptions build() {
        return options.copy();
    }
}
