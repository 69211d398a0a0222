package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from http(s), file, content and assets URIs into ImageViews or listeners. Decoded
 * bitmaps are kept in a memory cache under "uri_WxH"; downloaded files in a disk cache keyed by
 * URI. pause() holds new loads back (while a list flings) until resume().
 */
public class ImageLoader {
    private static final int HTTP_TIMEOUT = 15000;
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache;
    private final FileCache diskCache = new FileCache();
    /** The URI each view is waiting for; a later request for the view replaces it. */
    private final Map<View, String> pendingViews = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final Object pauseLock = new Object();
    private boolean paused;
    private Context context;

    private ImageLoader() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public FileCache getDiskCache() {
        return diskCache;
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, null, null);
    }

    public void displayImage(String uri, ImageView view, DisplayOptions options) {
        displayImage(uri, view, options, null);
    }

    public void displayImage(String uri, ImageView view, ImageLoadingListener listener) {
        displayImage(uri, view, null, listener);
    }

    public void display(String uri, ImageView view, DisplayOptions options, ImageLoadingListener listener) {
        displayImage(uri, view, options, listener);
    }

    public void display(String uri, ImageView view, DisplayOptions options) {
        displayImage(uri, view, options, null);
    }

    public void displayImage(final String uri, final ImageView view, DisplayOptions displayOptions,
                             ImageLoadingListener listener) {
        final ImageDisplayOptionsBuilder.Options options = optionsOf(displayOptions);
        final ImageLoadingListener callback = listener != null ? listener : options.listener;
        init(view.getContext());
        if (TextUtils.isEmpty(uri)) {
            pendingViews.remove(view);
            if (callback != null) {
                callback.onLoadingStarted(uri, view);
            }
            view.setImageDrawable(options.emptyDrawable);
            if (callback != null) {
                callback.onLoadingComplete(uri, view, null);
            }
            return;
        }
        final ImageSize size = ImageDecodeConfig.create(new ImageViewAware(view), screenSize(view.getContext()));
        final String key = ImageUrlUtils.buildCacheKey(uri, size);
        pendingViews.put(view, key);
        if (callback != null) {
            callback.onLoadingStarted(uri, view);
        }
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            pendingViews.remove(view);
            view.setImageBitmap(cached);
            if (callback != null) {
                callback.onLoadingComplete(uri, view, cached);
            }
            return;
        }
        view.setImageDrawable(options.loadingDrawable);
        submit(uri, size, key, options, new Result() {
            @Override
            public void done(Bitmap bitmap, FailReason reason) {
                if (!key.equals(pendingViews.get(view))) {
                    if (callback != null) {
                        callback.onLoadingCancelled(uri, view);
                    }
                    return;
                }
                pendingViews.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onLoadingComplete(uri, view, bitmap);
                    }
                } else {
                    view.setImageDrawable(options.failDrawable);
                    if (callback != null) {
                        callback.onLoadingFailed(uri, view, reason);
                    }
                }
            }
        });
    }

    /** Loads the image at the size the options give and hands it to the listener only. */
    public void displayImage(String uri, ImageLoadOptions loadOptions, ImageLoadingListener listener) {
        loadImage(uri, loadOptions.getTargetSize(), null, listener);
    }

    public void loadImage(String uri, DisplayOptions options, ImageLoadingListener listener) {
        loadImage(uri, null, options, listener);
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, null, listener);
    }

    private void loadImage(final String uri, ImageSize targetSize, DisplayOptions displayOptions,
                           final ImageLoadingListener listener) {
        final ImageDisplayOptionsBuilder.Options options = optionsOf(displayOptions);
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
        }
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listener.onLoadingFailed(uri, null, new FailReason(FailReason.IO_ERROR, null));
            }
            return;
        }
        ImageSize size = targetSize != null ? targetSize : screenSize(context);
        String key = ImageUrlUtils.buildCacheKey(uri, size);
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            if (listener != null) {
                listener.onLoadingComplete(uri, null, cached);
            }
            return;
        }
        submit(uri, size, key, options, new Result() {
            @Override
            public void done(Bitmap bitmap, FailReason reason) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoadingComplete(uri, null, bitmap);
                } else {
                    listener.onLoadingFailed(uri, null, reason);
                }
            }
        });
    }

    /** Downloads the URI into the disk cache on the calling thread and returns the file. */
    public static File downloadFileBlock(String uri) throws IOException {
        return getInstance().fetchToDisk(uri);
    }

    private interface Result {
        void done(Bitmap bitmap, FailReason reason);
    }

    private void submit(final String uri, final ImageSize size, final String key,
                        final ImageDisplayOptionsBuilder.Options options, final Result result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitIfPaused();
                Bitmap bitmap = null;
                FailReason reason = null;
                try {
                    bitmap = decode(uri, size, options);
                    if (bitmap == null) {
                        reason = new FailReason(FailReason.DECODING_ERROR, null);
                    } else {
                        if (options.processor != null) {
                            bitmap = options.processor.process(bitmap);
                        }
                        if (options.displayer instanceof BitmapProcessor) {
                            bitmap = ((BitmapProcessor) options.displayer).process(bitmap);
                        }
                        if (bitmap != null && options.cacheInMemory) {
                            memoryCache.put(key, bitmap);
                        }
                    }
                } catch (IOException e) {
                    reason = new FailReason(FailReason.IO_ERROR, e);
                } catch (OutOfMemoryError e) {
                    reason = new FailReason(FailReason.OUT_OF_MEMORY, e);
                } catch (Throwable e) {
                    reason = new FailReason(FailReason.UNKNOWN, e);
                }
                final Bitmap loaded = bitmap;
                final FailReason failReason = reason;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(loaded, failReason);
                    }
                });
            }
        });
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private Bitmap decode(String uri, ImageSize size, ImageDisplayOptionsBuilder.Options options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(uri, options.cacheOnDisk);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            IoUtils.closeQuietly(in);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.bitmapConfig;
        decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size);
        in = open(uri, options.cacheOnDisk);
        try {
            return BitmapFactory.decodeStream(in, null, decode);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static int sampleSize(int width, int height, ImageSize size) {
        int sample = 1;
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            while (width / (sample * 2) >= size.getWidth() && height / (sample * 2) >= size.getHeight()) {
                sample *= 2;
            }
        }
        return sample;
    }

    private InputStream open(String uri, boolean cacheOnDisk) throws IOException {
        switch (ImageScheme.ofUri(uri)) {
            case HTTP:
            case HTTPS:
                if (cacheOnDisk) {
                    return new java.io.FileInputStream(fetchToDisk(uri));
                }
                return connect(uri).getInputStream();
            case FILE:
                return new java.io.FileInputStream(ImageScheme.FILE.crop(uri));
            case CONTENT:
                ContentResolver resolver = requireContext().getContentResolver();
                return resolver.openInputStream(Uri.parse(uri));
            case ASSETS:
                return requireContext().getAssets().open(ImageScheme.ASSETS.crop(uri));
            default:
                return new java.io.FileInputStream(uri);
        }
    }

    private File fetchToDisk(String uri) throws IOException {
        File file = diskCache.get(uri);
        if (file != null) {
            return file;
        }
        HttpURLConnection connection = connect(uri);
        InputStream in = null;
        OutputStream out = null;
        File target = diskCache.fileFor(uri);
        File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            IoUtils.copy(in, out);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot store " + target);
        }
        return target;
    }

    private static HttpURLConnection connect(String uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        if (connection.getResponseCode() / 100 != 2) {
            int code = connection.getResponseCode();
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        return connection;
    }

    private Context requireContext() throws IOException {
        if (context == null) {
            throw new IOException("ImageLoader has no context");
        }
        return context;
    }

    private static ImageSize screenSize(Context context) {
        if (context == null) {
            return new ImageSize(0, 0);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ImageSize(dm.widthPixels, dm.heightPixels);
    }

    private static ImageDisplayOptionsBuilder.Options optionsOf(DisplayOptions options) {
        if (options instanceof ImageDisplayOptionsBuilder.Options) {
            return (ImageDisplayOptionsBuilder.Options) options;
        }
        return (ImageDisplayOptionsBuilder.Options) new ImageDisplayOptionsBuilder().build();
    }

    /** Downloaded images, one file per URI, in the app's cache folder. */
    public class FileCache {
        File dir() {
            File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            File dir = new File(base, "image_cache");
            dir.mkdirs();
            return dir;
        }

        File fileFor(String uri) {
            return new File(dir(), String.valueOf(uri.hashCode()) + "_" + uri.length());
        }

        /** The cached file of the URI, or null when it has not been downloaded. */
        public File get(String uri) {
            File file = fileFor(uri);
            return file.exists() ? file : null;
        }
    }
}
