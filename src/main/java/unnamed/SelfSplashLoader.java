/*
 * Loads, caches and clears self-served splash ads. requestSelfSplash stores the round's bid, picks
 * the first showable model from the cached "adsplash" cloud data, hands it to SplashAdManager and
 * schedules a daemon task. downloadSelfImages fetches picture and link images into a "self" cache
 * directory, and CloudConfigStore records each file's path keyed by its URL. replaceSelfModels
 * deletes those files and removes their records. getCachedFile is the shared lookup from a URL to
 * its stored file.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.splash.model.SelfModel;
import com.qihoo360.newssdkad.splash.model.SelfModelList;

import java.io.File;
import java.util.List;

public class SelfSplashLoader {
    /**
     * Calls onFinish on every path, including a null context, so the caller's flow always
     * continues.
     */
    public static void requestSelfSplash(Context context, String bid, SplashFinishListener splashFinishListener) {
        if (context == null) {
            splashFinishListener.onFinish();
            return;
        }
        // The bid must be saved before loading, because loadLocalSelfAd reads it back from prefs
        // into the chosen model.
        PrefsUtils.putString(context, "key_self_bid", bid, "ad_sdk");
        loadLocalSelfAd(context, true);
        splashFinishListener.onFinish();
    }

    public static void replaceSelfModels(Context context, List<SelfModel> list) {
        // Only valid models have their files deleted, but the whole list is passed on for record
        // removal.
        if (context != null && list != null && list.size() > 0) {
            for (SelfModel selfModel : list) {
                if (selfModel.isValid()) {
                    File cachedFile = getCachedFile(context, selfModel.getPicUrl());
                    if (cachedFile != null && cachedFile.exists()) {
                        cachedFile.delete();
                    }
                    cachedFile = getCachedFile(context, selfModel.getLinkUrl());
                    if (cachedFile != null && cachedFile.exists()) {
                        cachedFile.delete();
                    }
                }
            }
            CloudConfigStore.removeSelfAdPics(context, list);
        }
    }

    /**
     * fromRequest is not read here; it is passed on to the deferred cache task.
     */
    static void loadLocalSelfAd(Context context, boolean fromRequest) {
        if (context == null) {
            AdLog.printError("adsdk-splash", "requestLocalData context null");
            return;
        }
        SelfModelList selfModelList = AdSplashHandler.parseSelfModelList(CloudConfigStore.getCloudData(context, "adsplash"));
        if (selfModelList != null) {
            List<SelfModel> welcomepage = selfModelList.getWelcomepage();
            if (welcomepage != null) {
                // first model that may be shown now
                SelfModel selfModel = null;
                for (SelfModel candidate : welcomepage) {
                    if (candidate.canShow()) {
                        selfModel = candidate;
                        break;
                    }
                }
                if (selfModel != null) {
                    File cachedFile = getCachedFile(context, selfModel.getPicUrl());
                    // The model is used only when its picture file exists and is non-empty. The
                    // link image is optional.
                    if (cachedFile != null && cachedFile.exists() && cachedFile.length() > 0) {
                        selfModel.setImgFile("file://" + cachedFile.getAbsolutePath());
                        File linkFile = getCachedFile(context, selfModel.getLinkUrl());
                        if (linkFile != null && linkFile.exists() && linkFile.length() > 0) {
                            selfModel.setLinkImgFile("file://" + linkFile.getAbsolutePath());
                        }
                        selfModel.setBid(PrefsUtils.getString(context, "key_self_bid", "", "ad_sdk"));
                        // A self model that is already set is kept, so the first load wins while
                        // that model stays set.
                        if (SplashAdManager.getInstance().getSelfModel() == null) {
                            SplashAdManager.getInstance().setSelfModel(selfModel);
                        }
                    }
                }
                // Scheduled whenever a welcomepage list exists, even when no model was chosen or
                // set.
                TaskExecutor2.runOnDaemon(new DeferredCacheTask(fromRequest, context, welcomepage));
            }
        }
    }

    /**
     * Returns null for an empty URL or when no path is stored. A non-null file may still not exist
     * on disk.
     */
    private static File getCachedFile(Context context, String url) {
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            String path = CloudConfigStore.getSelfAdPic(context, url);
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
        }
        return file;
    }

    public static void downloadSelfImages(Context context, List<SelfModel> list) {
        if (context != null && list != null && list.size() > 0) {
            File file = new File(CacheDirs.getCacheDir(context), "self");
            if (!file.exists()) {
                file.mkdirs();
            }
            for (SelfModel selfModel : list) {
                // Models whose period has already ended are skipped. The current time is read
                // again for each model.
                long currentTimeMillis = System.currentTimeMillis();
                if (selfModel.isValid() && currentTimeMillis <= selfModel.getPeriodEnd()) {
                    downloadSelfFile(context, file, selfModel.getPicUrl());
                    downloadSelfFile(context, file, selfModel.getLinkUrl());
                }
            }
        }
    }

    /**
     * Returns true only when a download was started. A stored path that points to a missing or
     * empty file has that file deleted and is then ignored. A file already present under the
     * hashed target name is registered again without a download.
     */
    private static boolean downloadSelfFile(Context context, File file, String url) {
        boolean started = false;
        String cachedPath = CloudConfigStore.getSelfAdPic(context, url);
        if (!TextUtils.isEmpty(cachedPath)) {
            File cachedFile = new File(cachedPath);
            if (cachedFile.exists() && cachedFile.length() > 0) {
                return started;
            }
            cachedFile.delete();
        }
        String fileName = FormatUtils2.buildHashedName("selfad_", url, "");
        if (TextUtils.isEmpty(fileName)) {
            return started;
        }
        File targetFile = new File(file, fileName);
        if (targetFile.exists()) {
            CloudConfigStore.saveSelfAdPic(context, url, targetFile.getAbsolutePath());
            return started;
        }
        // The download goes to a .tmp sibling of the target. The callback receives the final
        // target file, the context and the URL.
        HttpClient.getInstance().download(url, new File(file, fileName + ".tmp"), true, new SelfAdPicDownloadCallback(targetFile, context, url), false);
        return true;
    }
}
