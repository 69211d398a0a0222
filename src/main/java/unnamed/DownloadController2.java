/*
 * Keeps a static registry, keyed by APK URL or by downloadId when there is no URL, of weak
 * references to the template that currently owns each download. createDownloadListener registers
 * the caller as owner and lazily creates both the map and one page lifecycle listener whose
 * onDestroy calls destroyAll. changeDownloadStatus and cancelDownloadIfAllowed act through the
 * SDK's download status controller. The ownership check stops a template from touching a download
 * whose key another live template holds.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.csj.DownloadStatusControllerProxy;
import com.qihoo360.csj.TTAppDownloadListenerProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadController2 {
    /**
     * The weak values keep the registry from holding templates alive. checkOwnership treats a
     * cleared reference as a free key.
     */
    private static Map<String, WeakReference<CsjFeedAdTemplate>> downloadTasks;
    private static DownloadLifecycleListener lifecycleListener;

    public static TTAppDownloadListenerProxy createDownloadListener(CsjFeedAdTemplate feedAd) {
        if (downloadTasks == null)
            downloadTasks = new ConcurrentHashMap<>();
        // The lifecycle listener is created and registered only once.
        if (lifecycleListener == null) {
            lifecycleListener = new DownloadLifecycleListener();
            AdStateListenerRegistry.addListener(lifecycleListener);
        }
        // put replaces any earlier owner, so the template bound most recently owns the key.
        downloadTasks.put(getDownloadKey(feedAd), new WeakReference<>(feedAd));
        return new DownloadListenerAdapter2(feedAd.downloadId, feedAd);
    }

    public static boolean changeDownloadStatus(CsjFeedAdTemplate feedAd) {
        if (checkOwnership(feedAd)) {
            DownloadStatusControllerProxy downloadStatusControllerProxy = feedAd.getTtFeedAd().getDownloadStatusController();
            if (downloadStatusControllerProxy != null) {
                downloadStatusControllerProxy.changeDownloadStatus();
                return true;
            }
        }
        return false;
    }

    public static boolean cancelDownloadIfAllowed(boolean paramBoolean, CsjFeedAdTemplate feedAd) {
        boolean bool = false;
        // With true, the caller must own the key. With false (the dislike path), the download is
        // cancelled without checking. The result is true only when a status controller existed.
        if (paramBoolean && !checkOwnership(feedAd))
            return false;
        if (feedAd.getTtFeedAd() == null)
            return false;
        DownloadStatusControllerProxy downloadStatusControllerProxy = feedAd.getTtFeedAd().getDownloadStatusController();
        paramBoolean = bool;
        if (downloadStatusControllerProxy != null) {
            downloadStatusControllerProxy.cancelDownload();
            paramBoolean = true;
        }
        return paramBoolean;
    }

    // The ad owns its download key if no other live ad is registered for it; a free key is taken over.
    private static boolean checkOwnership(CsjFeedAdTemplate feedAd) {
        if (downloadTasks != null && feedAd != null && feedAd.getTtFeedAd() != null) {
            String key = getDownloadKey(feedAd);
            WeakReference<CsjFeedAdTemplate> weakReference = downloadTasks.get(key);
            if (weakReference != null) {
                CsjFeedAdTemplate registered = weakReference.get();
                if (registered != null)
                    return (registered == feedAd);
            }
            downloadTasks.put(key, new WeakReference<>(feedAd));
            return true;
        }
        return false;
    }

    private static String getDownloadKey(CsjFeedAdTemplate feedAd) {
        // For example, an ad with APK URL "u" is keyed by "u", while an empty or null URL falls
        // back to downloadId.
        String apkUrl = "";
        if (feedAd.getTtFeedAd() != null)
            apkUrl = feedAd.getTtFeedAd().getApkUrl();
        if (TextUtils.isEmpty(apkUrl))
            return feedAd.downloadId;
        return apkUrl;
    }

    /**
     * Calls onAttached and then onDetached on every live registered template. This sets detached
     * and, on the first onDetached, destroyed, so rescheduleTask posts the delayed pause or cancel
     * for each active download. Entries stay in the map afterwards.
     */
    static void destroyAll() {
        CsjFeedAdTemplate csjFeedAdTemplate;
        if (downloadTasks != null) {
            Iterator<Map.Entry<String, WeakReference<CsjFeedAdTemplate>>> iterator = downloadTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                csjFeedAdTemplate = iterator.next().getValue().get();
                if (csjFeedAdTemplate != null) {
                    csjFeedAdTemplate.onAttached();
                    csjFeedAdTemplate.onDetached();
                }
            }
        }
    }
}
