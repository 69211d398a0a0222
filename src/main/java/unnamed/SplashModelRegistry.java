/*
 * Holds the splash source configs read from cloud config. It keeps a map of every valid model by
 * source name and a priority-sorted list of enabled models, which SplashLoader and
 * SplashRequestCallback2 read. register rebuilds both from scratch. loadTorch re-registers and, if
 * the torch source is enabled, initializes the torch downloader and queues an offline splash task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashModelRegistry {
    private static ConcurrentHashMap<String, CloudSplashModel> modelsBySrc = new ConcurrentHashMap<>();
    private static CopyOnWriteArrayList<CloudSplashModel> models = new CopyOnWriteArrayList<>();

    public static CopyOnWriteArrayList<CloudSplashModel> getModels() {
        return models;
    }

    public static void register(Context context) {
        // Both collections are cleared first, so a null or empty config leaves no models at all.
        modelsBySrc.clear();
        models.clear();
        List<CloudSplashModel> splashList = CloudConfigLoader.getSplashList(context);
        if (splashList != null && !splashList.isEmpty()) {
            for (CloudSplashModel cloudSplashModel : splashList) {
                // A model needs a source name and times of zero or more. Disabled models still go
                // into the map for lookup, but not into the list.
                if (cloudSplashModel != null && !TextUtils.isEmpty(cloudSplashModel.getSrc()) && cloudSplashModel.getTimes() >= 0) {
                    AdLog.printDebug("adsdk-splash", "registerSplashModel " + cloudSplashModel.getSrc());
                    // A duplicate source name replaces the earlier map entry, while the list keeps
                    // every enabled copy.
                    modelsBySrc.put(cloudSplashModel.getSrc(), cloudSplashModel);
                    if (cloudSplashModel.getEnable() == 1) {
                        models.add(cloudSplashModel);
                    }
                } else {
                    AdLog.printDebug("adsdk-splash", "registerSplashModel invalid model");
                }
            }
            if (models.size() > 0) {
                // Sorted on a copy in ascending pri, so pri 1 comes before pri 5, and the list is
                // then refilled in that order.
                List asList = Arrays.asList(models.toArray());
                Collections.sort(asList, new SplashPriorityComparator());
                models.clear();
                models.addAll(asList);
            }
        }
    }

    public static void loadTorch(Context context) {
        register(context);
        CloudSplashModel cloudSplashModel = modelsBySrc.get("torch");
        if (cloudSplashModel != null && cloudSplashModel.getEnable() == 1) {
            TorchDownloader.initTorch(context);
            TorchDownloader.runWhenInitialized(new OfflineSplashTask(false, context));
        }
    }

    public static void requestSplash(Context context) {
        AdLog.printError("adsdk-splash", "请求开屏数据：开始请求");
        SplashLoader.requestAdsSplash(context);
    }

    public static SplashAdManager selectType(Context context) {
        if (context == null) {
            return null;
        }
        // The chosen source type is stored on the SplashAdManager singleton, which is returned.
        int chooseSplashSource = SplashSourceChooser.chooseSplashSource(context);
        SplashAdManager.getInstance().setInitType(chooseSplashSource);
        AdLog.printError("adsdk-splash", "select type: " + chooseSplashSource);
        return SplashAdManager.getInstance();
    }
}
