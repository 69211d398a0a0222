/*
 * Holds the cloud config item stored under "basesetting", whose int fields are remote feature
 * switches. When merged, the switches are applied to `AppSettings`, and some also queue background
 * tasks or send a broadcast. Most switches act only on 0 (off) or 1 (on). Any other value,
 * including the default -1 used when a field is absent, leaves the setting as it was. All switches
 * run inside one try block, in the order written.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.ChannelConfig;
import unnamed.CloudConfigItem;
import unnamed.CloudSwitchIdleTask;
import unnamed.CloudSwitchIdleTaskAlt;
import unnamed.AntiHijackTask;
import unnamed.EnableCloudSwitchTask;
import unnamed.DisableCloudSwitchTask;
import unnamed.ThreadPoolManager;

public class CloudControlSwitchModel extends CloudConfigItem {

    /**
     * The default of -1 means "no instruction", because every switch below acts only on 0 or 1.
     */
    @Expose
    private int save_traffic = -1;

    @Expose
    private int ad_filter_switch = -1;

    @Expose
    private int splash_image = -1;

    @Expose
    private int anti_hijack = -1;

    @Expose
    private int appstore_download = -1;

    @Expose
    private int mv_ad = -1;

    @Expose
    private int notification_view = -1;

    @Expose
    private int root_sdk = -1;

    @Expose
    private int power_protect = -1;

    @Expose
    private int recommend_government = -1;

    @Expose
    private int adsdk_quick_cloud = -1;

    /**
     * Unlike the other switches, this one defaults to 0, so a payload that omits `ad_splash` turns
     * the radical splash setting off.
     */
    @Expose
    private int ad_splash = 0;

    @Expose
    private int charing_novel_enable = -1;

    @Expose
    private int sh_newsdetail = -1;
    @Expose
    private int so_newsdetail = -1;
    @Expose
    private int so_videodetail = -1;
    @Expose
    private int dot_push_process_every = -1;
    /**
     * Stays null when absent, and is still written to settings as null, because `applySwitches`
     * stores it without a check.
     */
    @Expose
    private String baidu_src;

    @Expose
    private int peas_show = -1;

    @Expose
    private int peas_dialog_show = -1;

    @Expose
    private int use_xunlei = -1;

    @Expose
    private int share_lianxin_show = -1;
    @Expose
    private int share_wifikey_show = -1;


    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public CloudControlSwitchModel getNext() {
        return null;
    }

    @Override
    public List<CloudControlSwitchModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        CloudControlSwitchModel old = (CloudControlSwitchModel) oldModel;
        CloudControlSwitchModel most = (CloudControlSwitchModel) newModel;
        // Only the first model reaches `applySwitches`; the second argument is passed along but
        // not read.
        apply(old, most);
    }

    public void apply(CloudControlSwitchModel oldModel,
                      CloudControlSwitchModel newModel) {
        // The application context is needed for the notification broadcast in `applySwitches`.
        applySwitches(AppContext.context, oldModel);
    }

    @Override
    public void mergeItems(List oldModels, List newModels) {

    }

    @Override
    public String getKey() {
        return "basesetting";
    }

    /**
     * An exception in any switch jumps to the catch at the end, so switches already applied stay
     * changed and the later ones are skipped.
     */
    private void applySwitches(Context ctxt, CloudControlSwitchModel model) {
        try {
            // Turning ad filtering off stores the cloud flag and always queues
            // `CloudSwitchIdleTaskAlt`. Turning it on stores the flag but queues
            // `CloudSwitchIdleTask` only under the condition below.
            switch (model.ad_filter_switch) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AdFilter_CLOSE");
                    // 关闭广告过滤
                    AppSettings.getInstance().setPreAdBlockCloud(false);
                    ThreadPoolManager.getInstance().enqueueQueued(new CloudSwitchIdleTaskAlt(this));
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AdFilter_OPEN");
                    AppSettings.getInstance().setPreAdBlockCloud(true);
                    // For example, if the cloud sends 1 while the user's ad-block setting is
                    // anything other than "open", the flag is stored but no task is queued.
                    if ("open".equals(AppSettings.getInstance().getPreAdBlockSetting())) {
                        ThreadPoolManager.getInstance().enqueueQueued(new CloudSwitchIdleTask(this));
                    }
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AdFilter_NOTING");
                    break;
            }

            // The stored setting is inverted: cloud value 0 sets "close splash image" to true.
            switch (model.splash_image) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "SplashImage_CLOSE");
                    // 关闭开屏广告
                    AppSettings.getInstance().setCloseSplashImage(true);
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "SplashImage_OPEN");
                    // 打开开屏广告
                    AppSettings.getInstance().setCloseSplashImage(false);
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "SplashImage_NOTING");
                    break;
            }

            // Only the off case queues `AntiHijackTask`; turning protection back on just clears
            // the flag.
            switch (model.anti_hijack) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AntiHijack_CLOSE");
                    // 关闭劫持防护
                    AppSettings.getInstance().setDisableAntiHijack(true);
                    ThreadPoolManager.getInstance().enqueueQueued(new AntiHijackTask(this));
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AntiHijack_OPEN");
                    // 打开劫持防护
                    AppSettings.getInstance().setDisableAntiHijack(false);
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AntiHijack_NOTING");
                    break;
            }

            // Also inverted: 0 stores "close app store download" as true.
            switch (model.appstore_download) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AppstoreDownload_CLOSE");
                    // 关闭应用商店下载
                    AppSettings.getInstance().setCloseAppStoreDownload(true);
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AppstoreDownload_OPEN");
                    // 打开应用商店下载
                    AppSettings.getInstance().setCloseAppStoreDownload(false);
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "AppstoreDownload_NOTING");
                    break;
            }

            // This switch has no default branch and logs nothing. On overseas channels where the
            // BCP cloud flag currently reads true, that flag is changed. In every other case, the
            // charging screen flag is changed instead.
            switch (model.power_protect) {
                case 0:
                    if (ChannelConfig.isOverseas && AppSettings.getInstance().isChargingBcpCloudEnable()) {
                        AppSettings.getInstance().setChargingBcpCloudEnable(Boolean.valueOf(false));
                    } else {
                        // 关闭充电保护
                        AppSettings.getInstance().setChargingScreenCloudEnable(false);
                    }
                    break;
                case 1:
                    if (ChannelConfig.isOverseas && AppSettings.getInstance().isChargingBcpCloudEnable()) {
                        AppSettings.getInstance().setChargingBcpCloudEnable(Boolean.valueOf(true));
                    } else {
                        // 打开充电保护
                        AppSettings.getInstance().setChargingScreenCloudEnable(true);
                    }
                    break;
            }

            // This switch changes no setting here; it only queues an enable or disable task.
            switch (model.recommend_government) {
                case 0:
                    ThreadPoolManager.getInstance().enqueueQueued(new DisableCloudSwitchTask(this));
                    break;
                case 1:
                    ThreadPoolManager.getInstance().enqueueQueued(new EnableCloudSwitchTask(this));
                    break;
            }

            switch (model.mv_ad) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "UseMVAD_CLOSE");
                    // 关闭MV广告
                    AppSettings.getInstance().setUseMvAd(false);
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "UseMVAD_OPEN");
                    // 打开MV广告
                    AppSettings.getInstance().setUseMvAd(true);
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "UseMVAD_NOTING");
                    break;
            }

            // Besides being stored, the value is broadcast with the "show_headsup_notificaiton"
            // extra. Receivers therefore get the new state from the intent without reading
            // settings.
            switch (model.notification_view) {
                case 0:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Notification_View_CLOSE");
                    Intent notificationclose = new Intent(
                            "com.qihoo.browser.push_show_headsup_notification");
                    notificationclose.putExtra("show_headsup_notificaiton", false);
                    ctxt.sendBroadcast(notificationclose);
                    // 关闭悬浮通知窗
                    AppSettings.getInstance().setShowHeadsupNotification(false);
                    break;
                case 1:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Notification_View_OPEN");
                    Intent notificationopen = new Intent(
                            "com.qihoo.browser.push_show_headsup_notification");
                    notificationopen.putExtra("show_headsup_notificaiton", true);
                    ctxt.sendBroadcast(notificationopen);
                    // 打开悬浮通知窗
                    AppSettings.getInstance().setShowHeadsupNotification(true);
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Notification_View_NOTING");
                    break;
            }

            // From here on, each switch stores its setting before it logs.
            switch (model.root_sdk) {
                case 0:
                    AppSettings.getInstance().setRootSdkOpenCloud(false);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Root_sdk_CLOSE");
                    break;
                case 1:
                    AppSettings.getInstance().setRootSdkOpenCloud(true);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Root_sdk_OPEN");
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Root_sdk_NOTING");
                    break;
            }

            switch (model.adsdk_quick_cloud) {
                case 0:
                    AppSettings.getInstance().setAdsdkQuickCloud(false);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Adsdk_Quick_Cloud_CLOSE");
                    break;
                case 1:
                    AppSettings.getInstance().setAdsdkQuickCloud(true);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Adsdk_Quick_Cloud_OPEN");
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "Adsdk_Quick_Cloud_NOTING");
                    break;
            }

            // Unlike the earlier switches, a missing field does not reach the default case here,
            // because of the 0 default on the field.
            switch (model.ad_splash) {
                case 0:
                    AppSettings.getInstance().setAdSplashRadicalOpenCloud(false);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "ad_splash_close");
                    break;
                case 1:
                    AppSettings.getInstance().setAdSplashRadicalOpenCloud(true);
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "ad_splash_open");
                    break;
                default:
                    AppLogger.verboseFormatted("CloudControlSwitchModel", "ad_splash_dothing");
                    break;

            }

            // The remaining int switches follow the same 0/1 rule, without logging and without a
            // default branch.
            switch (model.charing_novel_enable) {
                case 0:
                    AppSettings.getInstance().setChargingNovelEnable(false);
                    break;
                case 1:
                    AppSettings.getInstance().setChargingNovelEnable(true);
                    break;
            }

            switch (model.so_newsdetail) {
                case 0:
                    AppSettings.getInstance().setSoNewsDetail(false);
                    break;
                case 1:
                    AppSettings.getInstance().setSoNewsDetail(true);
                    break;
            }

            switch (model.so_videodetail) {
                case 0:
                    AppSettings.getInstance().setSoVideoDetail(false);
                    break;
                case 1:
                    AppSettings.getInstance().setSoVideoDetail(true);
                    break;
            }

            switch (model.sh_newsdetail) {
                case 0:
                    AppSettings.getInstance().setShNewsDetail(false);
                    break;
                case 1:
                    AppSettings.getInstance().setShNewsDetail(true);
                    break;
            }
            switch (model.dot_push_process_every) {
                case 0:
                    AppSettings.getInstance().setKeyDotPushProcessEvery(false);
                    break;
                case 1:
                    AppSettings.getInstance().setKeyDotPushProcessEvery(true);
                    break;
            }

            // This is written on every merge, whatever its value, so an absent `baidu_src`
            // overwrites the stored source with null.
            AppSettings.getInstance().setBaiduUrlSrc(model.baidu_src);

            switch (model.peas_show) {
                case 0:
                    AppSettings.getInstance().setHuodongShowPeas(false);
                    break;
                case 1:
                    AppSettings.getInstance().setHuodongShowPeas(true);
                    break;
            }

            switch (model.peas_dialog_show) {
                case 0:
                    AppSettings.getInstance().setHuodongShowPeasDialog(false);
                    break;
                case 1:
                    AppSettings.getInstance().setHuodongShowPeasDialog(true);
                    break;
            }

            switch (model.share_lianxin_show) {
                case 0:
                    AppSettings.getInstance().setShareLianxinShow(false);
                    break;
                case 1:
                    AppSettings.getInstance().setShareLianxinShow(true);
                    break;
            }

            switch (model.share_wifikey_show) {
                case 0:
                    AppSettings.getInstance().setShareWifikeyShow(false);
                    break;
                case 1:
                    AppSettings.getInstance().setShareWifikeyShow(true);
                    break;
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so the merge itself never fails.
            e.printStackTrace();
        }
    }

}
