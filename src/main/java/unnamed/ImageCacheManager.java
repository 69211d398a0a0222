package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.qihoo360.newssdkad.internal.banner.view.ContainerBanner;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Entry of the banner ads: set up by the host, it preloads banner images to files, hands out
 * their bitmaps, keeps per-banner show stats and builds the banner view.
 */
public class ImageCacheManager {
    private static final String PREFS = "banner_stats";
    private static ImageCacheManager instance;
    private static Context appContext;
    private static boolean initFinished;

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(4);
    private final Map<String, BannerStats> stats = new HashMap<String, BannerStats>();

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /** Turns banners on for the app. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        getInstance().loadStats();
    }

    /** Called once the cached ad config is loaded; banner images are fetched from then on. */
    public static void finishInit() {
        initFinished = true;
        if (appContext != null) {
            preload(appContext);
        }
    }

    public static boolean isEnabled() {
        return appContext != null;
    }

    public static boolean isPreloadEnabled() {
        return isEnabled() && initFinished;
    }

    /** With preloading, a banner's show is reported once per banner rather than per view. */
    public static boolean isShowReportDeduplicated() {
        return isPreloadEnabled();
    }

    /** Fetches the images of the current banner config ahead of display. */
    public static void preload(Context context) {
        if (!isPreloadEnabled()) {
            return;
        }
        BannerAd2 config = BannerManagerHolder.manager.getBannerConfig();
        if (config != null) {
            config.preloadImages();
        }
    }

    /**
     * Opens links that are not web pages (market, app schemes) with the app that handles them.
     * Returns false for web links, which the browser opens.
     */
    public static boolean isLinkHandled(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static ContainerBanner createBanner(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return new ContainerBanner(context);
    }

    File fileFor(String url) {
        File dir = new File(appContext.getCacheDir(), "banner");
        dir.mkdirs();
        return new File(dir, Md5Util.md5(url));
    }

    /** Downloads the image to its file unless it is there already. */
    public void preload(String url) {
        if (TextUtils.isEmpty(url) || appContext == null) {
            return;
        }
        File file = fileFor(url);
        if (!file.exists()) {
            final File temp = new File(file.getPath() + ".tmp");
            final File target = file;
            HttpClient.getInstance().download(url, temp, false, new DownloadCallback() {
                @Override
                public void onSuccess(File downloaded) {
                    downloaded.renameTo(target);
                }

                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onFailure(Throwable error, int code, String message) {
                    temp.delete();
                }
            }, false);
        }
    }

    /** The preloaded image of the URL, or null when it is not on disk yet. */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url) || appContext == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            File file = fileFor(url);
            if (file.exists()) {
                bitmap = BannerManagerHolder.manager.loadBitmap(file.getPath());
                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    public synchronized BannerStats getStats(String id) {
        BannerStats bs = stats.get(id);
        return bs != null ? bs : BannerManagerHolder.manager.getNativeInfo(id);
    }

    /** Forgets a banner's stats. */
    public synchronized void remove(String id) {
        stats.remove(id);
        saveStats();
    }

    public synchronized void setFlagged(String id, boolean flagged) {
        BannerStats bs = stats.get(id);
        if (bs == null) {
            bs = new BannerStats();
            bs.id = id;
            stats.put(id, bs);
        }
        bs.flagged = flagged;
        saveStats();
    }

    private synchronized void loadStats() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                BannerStats bs = BannerStats.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (bs != null) {
                    stats.put(entry.getKey(), bs);
                }
            } catch (Exception e) {
            }
        }
    }

    private void saveStats() {
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, BannerStats> entry : stats.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue().toJson().toString());
        }
        editor.apply();
    }
}
