/*
 * Shows a grid of share-channel icons for a ShareData2 item over the host activity's content view,
 * and turns icon taps into shares, stats reports and callbacks. showPopup filters the icons, sizes
 * and places the window from ShareDialog2.getPopupLocation, may play the reveal animation, and
 * registers a layout listener on the content root. That listener keeps the window following layout
 * changes until dismiss removes it. onClick tells clickListener, starts hideAnimated (which
 * dismisses only when its animation ends), then routes the view id through handleShareClick.
 * activity and shareData must be set before showing, because showAtAnchor does nothing without
 * them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.view.NewssdkMenuGrid;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.MovementInterpolator;

import java.util.List;

/**
 * Share popup window displaying a grid of share-channel icons.
 * Handles layout, visibility, animation, and click dispatching.
 */
public class SharePopup extends PopupWindow
        implements android.view.View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Item being shared. notifyShareButtonClick and showAtAnchor skip their work when it is null,
     * but most handleShareClick branches read it directly, so it must be set before icons can be
     * tapped.
     */
    protected ShareData2 shareData;
    /**
     * Host activity, used for anchoring, layout-listener registration, stats and launching shares;
     * getContext returns it.
     */
    protected Activity activity;
    /**
     * Optional page view: it loads the home link, opens the claim window, or reloads when no
     * refreshListener is set.
     */
    protected NewsWebView webView;
    /**
     * When true, the home link always goes through ActionJump, even if webView is available.
     */
    protected boolean webMode;

    /**
     * Faded together with mainView by the per-frame animation updaters.
     */
    protected View backgroundView;
    /**
     * Slid vertically by up to its own height during the show and hide animations.
     */
    protected ViewGroup contentContainer;

    protected TextView reportView;
    protected TextView screenshotView;
    protected TextView wechatTimelineView;
    protected TextView wechatFriendsView;
    protected TextView weiboView;
    protected TextView qqFriendsView;
    protected TextView qqZoneView;
    protected TextView whatsAppView;
    protected TextView lianxinView;
    protected TextView wifiMasterView;

    /**
     * Faded with backgroundView; both reach alpha 0 at the end of the hide animation.
     */
    protected View mainView;
    /**
     * Last orientation seen by handleOrientationChange; only a different value triggers the
     * dismiss and reshow.
     */
    protected int orientation;

    /**
     * Told about every tap in onClick, before the popup starts hiding and the share is dispatched.
     */
    protected ShareMenuListener clickListener;
    /**
     * Takes precedence over webView.reload for the refresh icon.
     */
    protected RefreshListener refreshListener;

    /**
     * Receives the screenshot copy of shareData. While it is null, updateShareIcons in v2 mode
     * hides the view it is given.
     */
    protected ImageCutListener imageCutListener = null;
    /**
     * Read by updateReportVisibility to show or hide reportView.
     */
    protected boolean reportVisible = false;
    /**
     * The screenshot icon shows only if this is true and shareData has a claim URL.
     */
    protected boolean screenshotEnabled = true;
    /**
     * Used only to post the reshow after an orientation change, so it must be set before that path
     * runs.
     */
    protected NewssdkMenuGrid menuGrid = null;

    protected int layoutMode = 0;

    /**
     * Animation style 0 turns off the window's own enter and exit animations, so the ValueAnimator
     * fades in animateAlpha are the only transitions.
     */
    public SharePopup(Context context) {
        super(context);
        setAnimationStyle(0);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setWebMode(boolean webMode) {
        this.webMode = webMode;
    }

    /**
     * Dispatches a tapped icon by comparing its id against ResourceIds3 constants in order.
     * Channel branches follow one pattern: report a click with an ext=<channel>&source=<source>
     * suffix when shareSource exists, record NewsStats.shareNewsItem, call the ShareHelper method,
     * and notify listeners with the ShareChannel. The screenshot, report and refresh branches
     * notify no listener, and an unknown id does nothing.
     */
    protected void handleShareClick(int id) {
        if (id == ResourceIds3.share_cut) {
            // Screenshot & share
            if (shareData != null) {
                // Report screenshot click to stats
                if (shareData.shareSource != null) {
                    // Screenshot clicks report the action screenshot with null extra data instead
                    // of a query suffix.
                    ReportManager2.reportClickEvent(
                            activity,
                            shareData.shareSource.scene,
                            shareData.shareSource.subscene,
                            shareData.shareSource.referScene,
                            shareData.shareSource.referSubscene,
                            shareData.shareSource.channel,
                            "screenshot",
                            shareData.scene,
                            UrlConfig.getPolicyUrl(),
                            shareData.shareSource.reportId, null);
                }

                // The screenshot variant is built on a clone; if cloning throws, the branch ends
                // without calling imageCutListener.
                ShareData2 cutShareData;
                try {
                    cutShareData = (ShareData2) shareData.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    cutShareData = null;
                }

                if (cutShareData != null) {
                    cutShareData.shareType = 16;
                    // Scene mapping: detail_wenzi becomes detail_xuanzhongwenzi_jieping, while
                    // detail_bottom and every other scene become detail_bottom_jieping.
                    if (shareData.scene.equals("detail_bottom")) {
                        cutShareData.scene = "detail_bottom_jieping";
                    } else if (shareData.scene.equals("detail_wenzi")) {
                        cutShareData.scene = "detail_xuanzhongwenzi_jieping";
                    } else {
                        cutShareData.scene = "detail_bottom_jieping";
                    }

                    // Without an imageCutListener, the screenshot tap only reports the click.
                    if (imageCutListener != null) {
                        imageCutListener.onImageCut(cutShareData);
                    }
                }
            }
        } else if (id == ResourceIds3.share_pengyouquan) {
            // WeChat Moments (Timeline)
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=weixintimeline&source=" + shareData.shareSource.source);
            }
            // This stat and the share run even when shareSource is null and no click report was
            // sent.
            NewsStats.shareNewsItem(activity, shareData, "weixintimeline");
            // The Moments branch is the only one that notifies listeners just when the helper
            // returns true; the other channels notify before sharing and ignore the result.
            if (ShareHelper.shareToWeixin(activity, shareData)) {
                notifyShareButtonClick(ShareChannel.PENGYOUQUAN);
            }
        } else if (id == ResourceIds3.share_weixin) {
            // WeChat Friends
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=weixinfriends&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "weixinfriends");
            // Listeners are notified before the share is attempted, and the helper's result has no
            // effect.
            notifyShareButtonClick(ShareChannel.WEIXIN);
            if (ShareHelper.shareToWeixinFriend(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_sina_weibo) {
            // Sina Weibo
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=wei_bo&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "wei_bo");
            notifyShareButtonClick(ShareChannel.WEIBO);
            if (ShareHelper.shareToWeibo(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_qq_zone) {
            // QQ Zone
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=qzone&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "qzone");
            notifyShareButtonClick(ShareChannel.QZONE);
            if (ShareHelper.shareToQzone(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_qq_friends) {
            // QQ Friends
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=qq&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "qq");
            notifyShareButtonClick(ShareChannel.QQ);
            if (ShareHelper.shareToQq(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_whatsapp) {
            // WhatsApp
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=WhatsApp&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "WhatsApp");
            notifyShareButtonClick(ShareChannel.WHATSAPP);
            if (ShareHelper.shareToWhatsapp(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_lianxin) {
            // LianXin
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=LianXin&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "lianxin");
            // LianXin and WiFi Master also record an icon-click stat alongside the share stat.
            NewsStats.clickLxShareIcon(activity, shareData, "lianxin");
            notifyShareButtonClick(ShareChannel.LIANXIN);
            if (ShareHelper.shareToLianxin(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.share_wifi) {
            // WiFi Master
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=WifiMaster&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "wifimaster");
            NewsStats.clickWifiShareIcon(activity, shareData, "wifimaster");
            notifyShareButtonClick(ShareChannel.WIFIMASTER);
            if (ShareHelper.shareToWifiMaster(activity, shareData)) {
                // Success - no action needed
            }
        } else if (id == ResourceIds3.setting_zongmei_link) {
            // Home URL goto
            if (webView != null && !webMode) {
                // The home link loads in the existing webView unless webMode is set or there is no
                // webView.
                webView.loadUrlWithLog(shareData.homeUrl);
            } else {
                // Otherwise the URL opens through ActionJump. The bundle carries the serialized
                // scene data only when shareSource exists; otherwise it is empty.
                Bundle info = new Bundle();
                if (shareData != null && shareData.shareSource != null) {
                    SceneConfig sceneConfig = new SceneConfig();
                    sceneConfig.scene = shareData.shareSource.scene;
                    sceneConfig.subscene = shareData.shareSource.subscene;
                    sceneConfig.referScene = shareData.shareSource.referScene;
                    sceneConfig.referSubscene = shareData.shareSource.referSubscene;
                    sceneConfig.rootScene = shareData.shareSource.rootScene;
                    sceneConfig.rootSubscene = shareData.shareSource.rootSubscene;
                    sceneConfig.channel = shareData.shareSource.channel;
                    info.putString("extra_key_scene_comm_data", sceneConfig.serialize());
                }
                ActionJump.actionJumpUrl(activity, shareData.homeUrl, info);
            }
            // HOME is notified on both paths.
            notifyShareButtonClick(ShareChannel.HOME);
        } else if (id == ResourceIds3.setting_report) {
            // Report/Claim logic
            if (shareData != null && "v_sj".equals(shareData.type)) {
                // Items of type v_sj open their claimUrl through ActionJump with the same scene
                // bundle. Other items open the webView claim window, and with no webView the tap
                // does nothing.
                Bundle info = new Bundle();
                if (shareData != null && shareData.shareSource != null) {
                    SceneConfig sceneConfig = new SceneConfig();
                    sceneConfig.scene = shareData.shareSource.scene;
                    sceneConfig.subscene = shareData.shareSource.subscene;
                    sceneConfig.referScene = shareData.shareSource.referScene;
                    sceneConfig.referSubscene = shareData.shareSource.referSubscene;
                    sceneConfig.rootScene = shareData.shareSource.rootScene;
                    sceneConfig.rootSubscene = shareData.shareSource.rootSubscene;
                    sceneConfig.channel = shareData.shareSource.channel;
                    info.putString("extra_key_scene_comm_data", sceneConfig.serialize());
                }
                ActionJump.actionJumpUrl(activity, shareData.claimUrl, info);
            } else if (webView != null) {
                webView.showClaimWindow("from_share_window");
            }
        } else if (id == ResourceIds3.share_message) {
            // SMS message sharing
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=message&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "message");
            // The SMS body is the share title, then the localized suffix string, then the share
            // URL, joined with no added separators.
            ShareHelper.shareViaSmsIntent(activity, ShareHelper.getShareTitle(shareData) + activity.getResources().getString(StringResources.share_text_suffix) + shareData.shareUrl, shareData);
            notifyShareButtonClick(ShareChannel.MESSAGE);
        } else if (id == ResourceIds3.share_copy_link) {
            // Copy link to clipboard
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=urlshare&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "urlshare");
            ShareHelper.copyLink(activity, shareData);
            notifyShareButtonClick(ShareChannel.LINK);
        } else if (id == ResourceIds3.share_more) {
            // System more share
            if (shareData.shareSource != null) {
                ReportManager2.reportClickEvent(
                        activity,
                        shareData.shareSource.scene,
                        shareData.shareSource.subscene,
                        shareData.shareSource.referScene,
                        shareData.shareSource.referSubscene,
                        shareData.shareSource.channel,
                        "share",
                        shareData.scene,
                        UrlConfig.getPolicyUrl(),
                        shareData.shareSource.reportId,
                        "&ext=more&source=" + shareData.shareSource.source);
            }
            NewsStats.shareNewsItem(activity, shareData, "more");
            // Builds a send intent with the share content and shows it through SharePopupWindow;
            // after 300 ms on the main thread, ManagerFlushRunnable hides that window's current
            // instance. Any failure is swallowed, so the tap then only reports and records stats.
            // No listener is notified on this path.
            try {
                Intent shareIntent = ShareIntents.appendShareContent(
                        ShareIntents.buildSendIntent(this.shareData), this.shareData, null);
                SharePopupWindow.show(activity, shareIntent, shareData);
                new Handler(Looper.getMainLooper())
                        .postDelayed(new ManagerFlushRunnable(this), 300L);
            } catch (Throwable ignored) {
            }
        } else if (id == ResourceIds3.share_dislike) {
            // Dislike only notifies listeners; no report or stats are recorded here.
            notifyShareButtonClick(ShareChannel.DISLIKE);
        } else if (id == ResourceIds3.share_refresh) {
            // Refresh prefers refreshListener, falls back to reloading webView, and does nothing
            // without either.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            } else if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Notifies the item's ShareCallback first, with the channel's enum name and the scene, then
     * its ShareClickListener2 with the enum itself. Both are reached through get(); an absent
     * holder or a null result skips that callback, and a null shareData skips both.
     */
    private void notifyShareButtonClick(ShareChannel channel) {
        if (shareData == null) return;
        ShareBase2.ShareCallback callback = shareData.listener != null ? shareData.listener.get() : null;
        if (callback != null) {
            callback.onShareTriggered(shareData, channel.name(), shareData.scene);
        }
        if (shareData.clickListener == null) return;
        ShareClickListener2 listener = shareData.clickListener.get();
        if (listener != null) {
            listener.onShareBtnClick(channel);
        }
    }

    /**
     * Returns the host activity, which is null until set; the LianXin and WiFi Master checks pass
     * it to the package manager lookup.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * Tries the main Weibo package, and checks the alternate one only when the first call returns
     * false.
     */
    protected void updateWeiboVisibility() {
        if (!ShareHelper.updateVisibility(weiboView, "com.sina.weibo")) {
            ShareHelper.updateVisibility(weiboView, "com.sina.weibog3");
        }
    }

    protected void updateWechatVisibility() {
        // Both WeChat icons follow the same package check.
        ShareHelper.updateVisibility(wechatTimelineView, "com.tencent.mm");
        ShareHelper.updateVisibility(wechatFriendsView, "com.tencent.mm");
    }

    protected void updateWhatsAppVisibility() {
        ShareHelper.updateVisibility(whatsAppView, "com.whatsapp");
    }

    /**
     * Hides both QQ icons regardless of which apps are installed.
     */
    protected void hideLowerIcons() {
        qqZoneView.setVisibility(View.GONE);
        qqFriendsView.setVisibility(View.GONE);
    }

    /**
     * These flags make each exposure stat fire at most once per popup instance, however many times
     * visibility is refreshed.
     */
    private boolean wifiTipShown = false;
    private boolean lianxinTipShown = false;

    /**
     * Shows LianXin only when all of these hold: the login provider reports a first show, the item
     * is not share type 4, the package check returned true, and the entry activity resolves to
     * exactly one exported match. Any failed condition hides the icon and overrides what
     * updateVisibility set. For example, an installed app with shareType 4 still hides the icon.
     */
    protected void updateLianxinVisibility() {
        boolean installed = ShareHelper.updateVisibility(lianxinView, "com.zenmen.palmchat");

        boolean isVideo = shareData != null && shareData.shareType == 4;
        if (!SdkParams.getLoginProvider().isFirstShow() ||
                isVideo || !installed ||
                !canResolveLianxinEntry(getContext(), "com.zenmen.palmchat")) {
            lianxinView.setVisibility(View.GONE);
        } else {
            lianxinView.setVisibility(View.VISIBLE);
            if (!lianxinTipShown) {
                NewsStats.showLxShareIcon(activity, shareData, "lianxin");
                lianxinTipShown = true;
            }
        }
    }

    /**
     * Maps each supported package to its entry-activity action and asks whether exactly one
     * exported activity handles it; any other package name returns false without a lookup.
     */
    public static boolean canResolveLianxinEntry(Context context, String pkgName) {
        String action;
        if (pkgName.equals("com.zenmen.palmchat")) {
            action = "com.zenmen.palmchat.openapi.Intent.LX_ENTRY_ACTIVITY";
        } else if (pkgName.equals("com.snda.wifilocating")) {
            action = "com.zenmen.ly.openapi.Intent.LX_ENTRY_ACTIVITY";
        } else {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        return isIntentExported(context, intent);
    }

    /**
     * Requires exactly one default-category match. Zero or several matches return false, as does a
     * match whose activityInfo is null or not exported.
     */
    public static boolean isIntentExported(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo != null && resInfo.size() == 1) {
            ResolveInfo resolveInfo = resInfo.get(0);
            return (resolveInfo.activityInfo != null && resolveInfo.activityInfo.exported);
        } else {
            return false;
        }
    }

    /**
     * Same rules as the LianXin icon, except that the login provider must report isAttached and
     * the entry check uses the com.snda.wifilocating mapping.
     */
    protected void updateWifiMasterVisibility() {
        boolean installed = ShareHelper.updateVisibility(wifiMasterView, "com.snda.wifilocating");

        boolean isVideo = shareData != null && shareData.shareType == 4;
        if (!SdkParams.getLoginProvider().isAttached() ||
                isVideo || !installed ||
                !canResolveLianxinEntry(getContext(), "com.snda.wifilocating")) {
            wifiMasterView.setVisibility(View.GONE);
        } else {
            wifiMasterView.setVisibility(View.VISIBLE);
            if (!wifiTipShown) {
                NewsStats.showWifiShareIcon(activity, shareData, "wifimaster");
                wifiTipShown = true;
            }
        }
    }

    protected void updateReportVisibility() {
        reportView.setVisibility(
                reportVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null shareData also hides the screenshot icon.
     */
    protected void updateScreenshotVisibility() {
        if (!screenshotEnabled
                || shareData == null
                || !shareData.hasClaimUrl()) {
            screenshotView.setVisibility(View.GONE);
        } else {
            screenshotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the share-mode rules to the icons. In v2 mode, each channel bit in the theme-mode
     * mask keeps an icon only if it is already visible, so this step can hide icons but never
     * shows them; LianXin and WiFi Master are not masked. In v1 mode, the icons are left alone and
     * the item is shared directly through ShareNewsUtil. Otherwise the six masked icons are
     * hidden.
     */
    protected void updateShareIcons(View lastVisibleView) {
        if (SdkParams.isSupportShareV2()) {
            // Filter icons by the share type flags
            int shareType = SdkParams.getThemeMode();
            // When isDebug is set, the mask is logged in hex, which matches the
            // one-bit-per-hex-digit layout below.
            if (SdkParams.isDebug()) {
                SdkLogger.debugFormat("SharePop", "shareType: %X", shareType);
            }

            // Mask bits: 0x1 WeChat friends, 0x10 Moments, 0x100 QQ friends, 0x1000 Qzone, 0x10000
            // Weibo, 0x100000 WhatsApp. For example, a mask of 0x11 keeps the two WeChat icons if
            // they were visible and hides the QQ, Qzone, Weibo and WhatsApp icons.
            if (wechatFriendsView != null) {
                if ((shareType & 0x1) > 0 &&
                        wechatFriendsView.getVisibility() == View.VISIBLE) {
                    wechatFriendsView.setVisibility(View.VISIBLE);
                } else {
                    wechatFriendsView.setVisibility(View.GONE);
                }
            }

            if (wechatTimelineView != null) {
                if ((shareType & 0x10) > 0 &&
                        wechatTimelineView.getVisibility() == View.VISIBLE) {
                    wechatTimelineView.setVisibility(View.VISIBLE);
                } else {
                    wechatTimelineView.setVisibility(View.GONE);
                }
            }

            if (qqFriendsView != null) {
                if ((shareType & 0x100) > 0 &&
                        qqFriendsView.getVisibility() == View.VISIBLE) {
                    qqFriendsView.setVisibility(View.VISIBLE);
                } else {
                    qqFriendsView.setVisibility(View.GONE);
                }
            }

            if (qqZoneView != null) {
                if ((shareType & 0x1000) > 0 &&
                        qqZoneView.getVisibility() == View.VISIBLE) {
                    qqZoneView.setVisibility(View.VISIBLE);
                } else {
                    qqZoneView.setVisibility(View.GONE);
                }
            }

            if (weiboView != null) {
                if ((shareType & 0x10000) > 0 &&
                        weiboView.getVisibility() == View.VISIBLE) {
                    weiboView.setVisibility(View.VISIBLE);
                } else {
                    weiboView.setVisibility(View.GONE);
                }
            }

            if (whatsAppView != null) {
                if ((shareType & 0x100000) > 0 &&
                        whatsAppView.getVisibility() == View.VISIBLE) {
                    whatsAppView.setVisibility(View.VISIBLE);
                } else {
                    whatsAppView.setVisibility(View.GONE);
                }
            }

            // lastVisibleView is hidden when no icon is left or no imageCutListener is set;
            // showPopup passes null, so this step does nothing on that path.
            if (!anyIconVisible() || imageCutListener == null) {
                if (lastVisibleView != null) {
                    lastVisibleView.setVisibility(View.GONE);
                }
            }
        } else if (SdkParams.isSupportShareV1()) {
            // The toast appears only when isDebug is set; the direct share always runs.
            if (SdkParams.isDebug()) {
                Toast.makeText(activity, "\u5f53\u524d\u5ba2\u6237\u7aef\u4e0d\u652f\u6301\u5b9a\u5411\u5206\u4eab\u529f\u80fd",
                        Toast.LENGTH_SHORT).show();
            }
            ShareNewsUtil.shareNews(activity, shareData, "");
        } else {
            // Hide all share icons
            if (wechatFriendsView != null) {
                // With neither share mode supported, the six channel icons are hidden, and LianXin
                // and WiFi Master keep their current state.
                wechatFriendsView.setVisibility(View.GONE);
            }
            if (wechatTimelineView != null) {
                wechatTimelineView.setVisibility(View.GONE);
            }
            if (qqFriendsView != null) {
                qqFriendsView.setVisibility(View.GONE);
            }
            if (qqZoneView != null) {
                qqZoneView.setVisibility(View.GONE);
            }
            if (weiboView != null) {
                weiboView.setVisibility(View.GONE);
            }
            if (whatsAppView != null) {
                whatsAppView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts LianXin and WiFi Master too, and treats INVISIBLE as shown because only GONE is
     * excluded.
     */
    private boolean anyIconVisible() {
        return isViewShown(wechatTimelineView)
                || isViewShown(wechatFriendsView)
                || isViewShown(weiboView)
                || isViewShown(qqZoneView)
                || isViewShown(qqFriendsView)
                || isViewShown(whatsAppView)
                || isViewShown(lianxinView)
                || isViewShown(wifiMasterView);
    }

    private boolean isViewShown(View view) {
        return view != null && view.getVisibility() != View.GONE;
    }

    /**
     * Order matters: clickListener hears the tap, the hide animation starts, then the share is
     * dispatched. So handleShareClick runs while the window is still showing, and the window is
     * dismissed about 300 ms later when the animation ends. clickListener gets Integer.MIN_VALUE
     * as the id for a null view.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemSelected(
                    this,
                    view,
                    view != null ? view.getId() : Integer.MIN_VALUE);
        }
        hideAnimated();
        handleShareClick(view.getId());
    }

    public void showWithAnimation() {
        showPopup(true);
    }

    /**
     * Filters icons, positions and shows the window, optionally plays the reveal, then starts
     * following layout changes. updateShareIcons runs before showAtAnchor, so reportPopupShown
     * sees the filtered icon visibility.
     */
    public void showPopup(boolean animate) {
        updateShareIcons(null);
        showAtAnchor();
        if (animate) {
            animateAlpha(true, null);
        }
        registerLayoutListener();
    }

    /**
     * Listens on the content root so the window is repositioned on relayout; failures are ignored
     * and simply leave the window unrepositioned.
     */
    protected void registerLayoutListener() {
        try {
            if (activity != null) {
                View root = activity.findViewById(android.R.id.content);
                if (root != null) {
                    root.addOnLayoutChangeListener(this);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * getPopupLocation supplies x offset, y offset, width and height at indices 0 to 3. Height is
     * set before showing, showAsDropDown anchors the window with the offsets, and update then
     * applies all four values. Nothing is shown when no anchor is found or the activity is
     * finishing, though the exposure report still runs.
     */
    protected void showAtAnchor() {
        if (activity == null || shareData == null) return;

        int[] locations = ShareDialog2.getPopupLocation(activity, shareData);
        setHeight(locations[3]);

        View anchor = findContentAnchor(activity);
        if (anchor != null && !activity.isFinishing()) {
            showAsDropDown(anchor, locations[0], locations[1]);
            update(anchor, locations[0], locations[1], locations[2], locations[3]);
        }

        reportPopupShown();
    }

    /**
     * Reports exposure for LianXin and WiFi Master, each with its own code, only when their icons
     * are visible.
     */
    private void reportPopupShown() {
        if (lianxinView != null && lianxinView.getVisibility() == View.VISIBLE) {
            ShareHelper.reportShare(2, shareData);
        }
        if (wifiMasterView != null && wifiMasterView.getVisibility() == View.VISIBLE) {
            ShareHelper.reportShare(1, shareData);
        }
    }

    /**
     * Recomputes the location on every layout change of the content root, and updates the window
     * only while it is showing.
     */
    @Override
    public void onLayoutChange(View view,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (isShowing() && activity != null && shareData != null) {
            View anchor = findContentAnchor(activity);
            if (anchor != null) {
                int[] locations = ShareDialog2.getPopupLocation(activity, shareData);
                update(anchor, locations[0], locations[1], locations[2], locations[3]);
            }
        }
    }

    /**
     * Dismisses first, then drops the layout-listener registration made in showPopup; lookup
     * failures are ignored. Also runs at the end of the hide animation and on an orientation
     * change.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (activity != null) {
                View root = activity.findViewById(android.R.id.content);
                if (root != null) {
                    root.removeOnLayoutChangeListener(this);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * true runs v from 1 to 0 over 400 ms with MovementInterpolator(0.75f), revealing the popup;
     * false runs v from 0 to 1 over 300 ms with the default interpolator, hiding it. Alpha is 1
     * minus v and the content sits v heights down, so at v = 0.25 during a hide the views are at
     * alpha 0.75 and a 400 px panel is 100 px down. The optional listener gets the animator's
     * lifecycle callbacks.
     */
    protected void animateAlpha(boolean animate, Animator.AnimatorListener listener) {
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
            animator.setDuration(400);
            animator.setInterpolator(new MovementInterpolator(0.75f));
            animator.addUpdateListener(new FadeOutUpdater(this));
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.addUpdateListener(new FadeInUpdater(this));
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }

    /**
     * Acts only when the orientation differs from the stored one. The window is dismissed and a
     * ShowPopupRunnable is posted on menuGrid, so the reshow, without animation, runs after the
     * work already queued there.
     */
    protected void handleOrientationChange(Configuration configuration) {
        if (orientation != configuration.orientation) {
            orientation = configuration.orientation;
            dismiss();
            menuGrid.post(new ShowPopupRunnable(this));
        }
    }

    /**
     * Plays the 300 ms hide and dismisses when it ends; the window stays showing until then.
     */
    public void hideAnimated() {
        animateAlpha(false, new DismissOnEndListener2(this));
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set to its
     * intrinsic size first. A missing resource or any other failure leaves the view's icons
     * untouched.
     */
    public static void setTopIcon(TextView view, int resId) {
        try {
            Drawable drawable = view.getContext().getResources().getDrawable(resId);
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            view.setCompoundDrawables(null, drawable, null, null);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Returns the content view's only child when it has exactly one. Returns the content view
     * itself when it has zero or several children or is not a ViewGroup. Returns the decor view
     * when no content view is found, and null for a null activity.
     */
    public static View findContentAnchor(Activity activity) {
        if (activity == null) return null;

        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            root = activity.getWindow().getDecorView();
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (group.getChildCount() == 1) {
                root = group.getChildAt(0);
            }
        }
        return root;
    }
}
