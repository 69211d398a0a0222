package unnamed;

import android.content.Context;

/**
 * GIFs of the news cards, fetched into DownloadManager's cache.
 */
public class GifLoader {
    private static final GifLoader INSTANCE = new GifLoader();

    public static GifLoader getInstance() {
        return INSTANCE;
    }

    /** The path of the cached GIF, or null when it was not fetched yet. */
    public String getCachedGif(String url) {
        return DownloadManager.getInstance().getDownloadedFile(url);
    }

    /** Fetches the GIF, or answers at once from the cache. */
    public void loadGif(Context context, String url, DownloadManager.Callback callback) {
        DownloadManager.getInstance().download(context, url, callback);
    }
}
