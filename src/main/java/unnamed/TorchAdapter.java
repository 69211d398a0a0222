/*
 * Requests native ads from the Torch SDK for a batch of ad slot configs and turns the results into
 * TorchTemplate objects. doRequest takes the space id from the first config and checks that Torch
 * is initialized. It then builds an IAdSpace sized by addAdSizes and starts loadAds with a
 * TorchAdLoaderListener, which later calls back into handleLoadedAds. handleLoadedAds parses each
 * ad and picks a container type through getContainerType, or the video type for video ads. It
 * drops filtered or unmappable ads and hands the rest to the AdSourceCallback. Each early exit in
 * doRequest answers the callback with a null list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudAdFilterModel;
import com.qihoo360.newssdkad.model.cloud.SpaceCloudModel;
import com.qihoo360.torch.IAdSpace;
import com.qihoo360.torch.INativeAd;
import com.qihoo360.torch.INativeAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Torch 广告源的请求适配
 */
public class TorchAdapter extends AdSource {
    /**
     * Used for Torch init, the loader, the cloud filter, the small-screen check and the cloud size
     * lookups.
     */
    protected Context context;

    /**
     * The sourceCount of 2 is the index given to getSourceName for reports and size lookup, and it
     * is also mixed into each ad's unique id. Init starts here, so a later doRequest can still
     * find Torch not ready.
     */
    public TorchAdapter(Context context, int priority, int weight) {
        super(priority, weight);
        this.context = context;
        sourceCount = 2;
        TorchManager.initTorch(context);
    }

    @Override
    public void doRequest(final List<AdSpaceConfig> adSpaceConfigs, HashMap<String, Object> params, final AdSourceCallback callback) {
        AdLog.debug("TorchAdapter", "requesting:", adSpaceConfigs);
        if (null != adSpaceConfigs && adSpaceConfigs.size() > 0) {
            // A missing channel becomes "", and a missing action becomes -1.
            String channel = MapUtils.getValue(params, "channel", "");
            int refreshAct = MapUtils.getValue(params, "action", -1).intValue();
            // Only the first config decides the space id, scene type and ad sizes. The other
            // configs only add to the requested count.
            String spaceId = getSpaceId(adSpaceConfigs.get(0));
            if (AdLog.enabled) {
                AdLog.printError("TorchAdapter", "channel: " + channel + " action: " + refreshAct);
                AdLog.printError("TorchAdapter", "spaceId: " + spaceId + " sceneType: " + adSpaceConfigs.get(0).adSpaceType);
            }
            // An empty space id reports a "fail_spaceid_empty" event but no pull.
            if (TextUtils.isEmpty(spaceId)) {
                //传过来的广告位id为空
                callback.onResult(spaceId, null);
                AdLog.printDebug("TorchAdapter", this + " 广告位id为空！！");
                AdReporter.reportEventList(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), "", adSpaceConfigs, "fail_spaceid_empty");
                return;
            }

            // This path reports both a pull with null ads and a "fail_not_inited" event.
            if (!TorchManager.isInitialized()) {
                //已经去初始化过了，但还是未初始化完成
                callback.onResult(spaceId, null);
                AdReporter.reportPull(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), spaceId, adSpaceConfigs, null);
                AdLog.printDebug("TorchAdapter", this + " torch未初始化完成！！");
                AdReporter.reportEventList(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), spaceId, adSpaceConfigs, "fail_not_inited");
                return;
            }

            IAdSpace adSpace = TorchManager.createAdSpace(spaceId);
            // Asks for one ad per config, so 3 configs request 3 ads.
            adSpace.setAdNum(adSpaceConfigs.size());
            addAdSizes(adSpaceConfigs.get(0).adSpaceType, adSpace);
            // The "started" event is reported before the loader exists, so it is also sent when
            // the loader turns out to be null.
            AdReporter.reportEventList(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), spaceId, adSpaceConfigs, "started");


            INativeAdLoader adLoader = TorchManager.getNativeAdLoader(
                    context, new TorchAdLoaderListener(this, adSpaceConfigs, callback, channel, spaceId,
                            refreshAct), adSpace);
            if (null != adLoader) {
                // Maps the caller's action to the loader's code: 0 stays 0, 1 becomes 2, and 2
                // becomes 1. Any other value, including the default -1, is sent as -1. For
                // example, action 1 calls loadAds(2).
                int act = -1;
                switch (refreshAct) {
                    case 0:
                        act = 0;
                        break;
                    case 1:
                        act = 2;
                        break;
                    case 2:
                        act = 1;
                        break;
                }
                AdLog.printError("TorchAdapter", "loadAds refreshAct=" + act);
                adLoader.loadAds(act);
            } else {
                // With no loader, the request ends with a null result and a pull report, but no
                // event.
                callback.onResult(spaceId, null);
                AdReporter.reportPull(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), spaceId, adSpaceConfigs, null);
            }

        } else {
            // Covers a null or empty config list, where no space id is known, so "" is passed.
            AdLog.printDebug("TorchAdapter", "news ad sdk start request data missing....");
            callback.onResult("", null);
            AdReporter.reportEventList(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), "", adSpaceConfigs, "fail_no_data");
        }
    }

    /**
     * Success path of TorchAdLoaderListener. It ends with exactly one callback.onResult and one
     * pull report, giving the callback a non-empty template list or null.
     */
    final void handleLoadedAds(List<AdSpaceConfig> adSpaceConfigs, AdSourceCallback callback, String channel, String spaceId, int refreshAct, List<INativeAd> ads) {
        AdLog.printError("TorchAdapter", "onAdLoadSuccess " + ads);
        List<AdTemplateBase> bases = null;
        if (null != ads && ads.size() > 0) {
            bases = new ArrayList<>();
            int size = ads.size();
            // At most one ad per config is used. For example, 5 ads with 3 configs give only
            // indexes 0 to 2, and a null entry still uses up one of those slots.
            size = Math.min(size, adSpaceConfigs.size());
            for (int i = 0; i < size; i++) {
                INativeAd ad = ads.get(i);
                if (null == ad) {
                    continue;
                }
                // App info comes from the ad's separate app-info payload. It is attached only when
                // the content parsed into a TorchAdData.
                TorchAdData adData = TorchAdData.fromJson(ad.getContent());
                if (adData != null) {
                    AppInfo2 info2 = AppInfo2.parse(ad.getAPPInfo());
                    adData.setInfo(info2);
                }
                if (!TorchAdData.isValid(adData)) {
                    if (AdLog.enabled) {
                        AdLog.printError("TorchAdapter", "Invalidate torch ad!");
                    }
                    continue;
                }
                ContainerType cType;
                // Video ads skip getContainerType. A video with placement id 9 is dropped, and any
                // other video uses the video container.
                boolean isVideo = !TextUtils.isEmpty(adData.getVideo());
                if (isVideo) {
                    if (ad.getAdPlId() == 9) {
                        cType = null;
                    } else {
                        cType = ContainerType.CONTAINER_TORCH_4004; //video
                    }
                } else {
                    cType = getContainerType(adSpaceConfigs.get(0), adData);
                }
                if (null == cType) {
                    if (AdLog.enabled) {
                        AdLog.printError("TorchAdapter", "Can't get container type for torch ad!");
                    }
                    continue;
                }
                // The literal 2 matches the sourceCount set in the constructor. Every template
                // takes the first config.
                TorchTemplate base = new TorchTemplate(2, cType, adSpaceConfigs.get(0), adData, ad);
                //判断下是否是需要过滤的广告
                boolean needFilter = CloudAdFilterModel.needFilter(context, "torch", base.canClick(),
                        adData.getAppInfo() != null ? adData.getAppInfo().getPackageName() : "",
                        adData.getContentImageUrl());
                // The filter gets clickability, the app package name ("" when there is no app
                // info) and the content image URL. A match skips the ad entirely.
                if (needFilter) {
                    continue;
                }
                // bid and adsId come from the caller's session and space, while spaceId is the
                // Torch id from getSpaceId.
                base.bid = callback.getSessionId();
                base.adsId = callback.getSpaceId();
                base.spaceId = spaceId;
                //生成唯一id
                String uniqueId = Md5Util.md5(sourceCount
                        + ad.getKey() + adData.getContentImageUrl() + adData.getTitle());
                // When the hash is empty, the current time in milliseconds is used as the id.
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = String.valueOf(System.currentTimeMillis());
                }
                base.setUniqueId(uniqueId);
                base.channel = channel;
                // Stores the caller's raw action, not the code mapped for loadAds.
                base.closeType = refreshAct;
                bases.add(base);
            }
            //这里特殊处理如果广告全部被过滤了，返回给外部层的时候认为是没有广告
            if (bases.size() > 0) {
                // A list where every ad was dropped is reported to the caller as null, not as an
                // empty list.
                callback.onResult(spaceId, bases);
            } else {
                callback.onResult(spaceId, null);
            }
        } else {
            callback.onResult(spaceId, null);
        }
        // bases is null when no ads arrived, but it can be an empty list when all ads were
        // dropped, even though the callback got null.
        AdReporter.reportPull(AdSource.getSourceName(sourceCount), callback.getSessionId(), callback.getSpaceId(), spaceId, adSpaceConfigs, bases);
    }


    /**
     * Looks up the Torch space id for the config's scene type in AdSpaceManager. Returns "" when
     * none is registered, and doRequest treats that as a failure.
     */
    private String getSpaceId(AdSpaceConfig adSpaceConfig) {
        int sceneType = adSpaceConfig.adSpaceType;
        SpaceCloudModel.SceneSpaceId spaceId = AdSpaceManager.getInstance().getSpaceId(
                "torch", sceneType);
        String id = "";
        if (spaceId != null) {
            id = spaceId.getDef();
        }
        return id;
    }

    /**
     * Maps the scene type, image count, placement id and width/height to a container type. Null
     * means the combination is not supported, and handleLoadedAds then drops the ad.
     */
    protected ContainerType getContainerType(AdSpaceConfig config, TorchAdData adData) {
        int plid = 0;
        int w = 0;
        int h = 0;
        int imgsCount = 0;
        if (adData != null) {
            // If a getter throws, values read before the exception are kept and the rest stay 0.
            try {
                int[] size = adData.getSize();
                if (null != size) {
                    w = size[0];
                    h = size[1];
                }
                plid = adData.getPlid();
                String[] imgs = adData.getImgs();
                if (null != imgs) {
                    imgsCount = imgs.length;
                }
            } catch (Exception e) {
                // 读取失败时图片数按 0 处理
            }
        }
        if (AdLog.enabled) {
            AdLog.printError("TorchAdapter", "w=" + w + ",h=" + h + ",plid=" + plid + ",imgsCount=" + imgsCount);
        }
        ContainerType containerType = null;
        // More than 3 images gives null for every scene type.
        if (imgsCount > 3) {
            return containerType;
        }
        // Example: type 2 with 1 image, plid 0 and size 720x1080 gives 3039. Width 640 gives 3030,
        // and plid 2 gives 3031 whatever the size.
        if (config.adSpaceType == 2
                || config.adSpaceType == 3
                || config.adSpaceType == 4) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3032;
            } else {
                if (plid == 2) {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                } else if (w < 720) {
                    containerType = ContainerType.CONTAINER_TYPE_3030;
                } else if (w == 720 && h == 1080) {
                    containerType = ContainerType.CONTAINER_TYPE_3039;
                } else {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                }
            }
        } else if (config.adSpaceType == 14) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3032;
            } else {
                if (w == 720 && h == 240) {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                } else {
                    containerType = ContainerType.CONTAINER_TYPE_3030;
                }
            }
        } else if (config.adSpaceType == 15 || config.adSpaceType == 16) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3032;
            } else {
                containerType = ContainerType.CONTAINER_TYPE_3031;
            }
        } else if (config.adSpaceType == 8
                || config.adSpaceType == 10
                || config.adSpaceType == 9
                || config.adSpaceType == 1001
                || config.adSpaceType == 20) {
            // Same as types 2–4 but without the 720x1080 case, so any width of 720 or more gives
            // 3031.
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3032;
            } else {
                if (plid == 2) {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                } else if (w < 720) {
                    containerType = ContainerType.CONTAINER_TYPE_3030;
                } else {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                }
            }
        } else if (config.adSpaceType == 5) {
            // On a small screen this always gives 4002 unless there are 3 images. On a larger
            // screen, plid 2 or a width of at least 720 gives 4003.
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TORCH_4005;
            } else {
                boolean smallScreen = DeviceUtils.isSmallScreen(context);
                if (!smallScreen && plid == 2) {
                    containerType = ContainerType.CONTAINER_TORCH_4003;
                } else if (!smallScreen && w >= 720) {
                    containerType = ContainerType.CONTAINER_TORCH_4003;
                } else {
                    containerType = ContainerType.CONTAINER_TORCH_4002;
                }
            }
        } else if (config.adSpaceType == 7) {
            containerType = ContainerType.CONTAINER_TORCH_4020;
        } else if (config.adSpaceType == 12) {
            containerType = ContainerType.CONTAINER_TYPE_3035;
        } else if (config.adSpaceType == 13) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3038;
            } else {
                containerType = ContainerType.CONTAINER_TYPE_3036;
            }
        } else if (config.adSpaceType == 17) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3038;
            } else {
                if (plid == 2) {
                    containerType = ContainerType.CONTAINER_TYPE_3037;
                } else if (w < 720) {
                    containerType = ContainerType.CONTAINER_TYPE_3036;
                } else {
                    containerType = ContainerType.CONTAINER_TYPE_3037;
                }
            }
        } else if (config.adSpaceType == 18) {
            containerType = ContainerType.CONTAINER_TYPE_3040;
        } else if (config.adSpaceType == 19) {
            containerType = ContainerType.CONTAINER_TYPE_3041;
        } else if (config.adSpaceType == 21) {
            // Type 21 gets a container only when the ad has an app package name, and null
            // otherwise.
            AppInfo2 appInfo = adData.getAppInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
                containerType = ContainerType.CONTAINER_TYPE_3042;
            }
        } else if (config.adSpaceType == 22) {
            if (imgsCount == 3) {
                containerType = ContainerType.CONTAINER_TYPE_3032;
            } else {
                if (plid == 2) {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                } else if (w < 720) {
                    containerType = ContainerType.CONTAINER_TYPE_3030;
                } else {
                    containerType = ContainerType.CONTAINER_TYPE_3031;
                }
            }
        } else if (config.adSpaceType == 100) {
            // Type 100 needs a width of at least 720. A missing size leaves w at 0 and gives null.
            // Scene types not listed also return null.
            if (w >= 720) {
                containerType = ContainerType.CONTAINER_TYPE_3031;
            }
        }
        return containerType;
    }


    /**
     * Adds ad sizes from the first source that has them: the slot's own sizes for this source,
     * then cloud sizes by slot name, then cloud sizes by the slot's id string. An unknown scene
     * type adds no sizes.
     */
    private void addAdSizes(int sceneType, IAdSpace adSpace) {
        SlotConfig slotConfig = AdSlotRegistry.getSlotConfig(sceneType);
        if (null != slotConfig) {
            List<AdSize> adSizes = slotConfig.getSizes(getSourceName(sourceCount));
            if (null != adSizes) {
                for (AdSize adSize : adSizes) {
                    adSpace.addAdSize(adSize.width, adSize.height);
                }
            } else {
                // Used only when the slot has no size list for this source.
                CloudAdConfigModel.AdSizeInfo[] adSizeInfos =
                        CloudConfigLoader.getAdSizeInfos(context, AdSlotRegistry.getSlotName(sceneType));
                if (null == adSizeInfos) {
                    // The slot config's value for this source is used as a key for a second cloud
                    // lookup.
                    String adSizeIds = slotConfig.getValue(getSourceName(sourceCount));
                    if (!TextUtils.isEmpty(adSizeIds)) {
                        adSizeInfos =
                                CloudConfigLoader.getAdSizeInfos(context, adSizeIds);
                    }
                }
                // If both cloud lookups return null, the ad space is left with no sizes.
                if (null != adSizeInfos) {
                    for (CloudAdConfigModel.AdSizeInfo adSize : adSizeInfos) {
                        adSpace.addAdSize(adSize.w, adSize.h);
                    }
                }
            }
        }
    }
}
