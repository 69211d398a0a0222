/*
 * Wraps an SDK TTFeedAdProxy feed ad as an AdTemplateBase. It binds the ad to a container's click,
 * creative and dislike views and follows the app download through callbacks from
 * DownloadListenerAdapter2. Each download stage is reported through AdReporter at most once, and
 * the template's state can be serialized to JSON and restored later. The flags pendingDownload,
 * pendingInstall, installed and pendingOpen start true, and a click on a downloadable ad clears
 * them, so the finish, failure and install reports fire only after a user click. View lifecycle
 * calls drive rescheduleTask, which posts a delayed pause or cancel task for a download whose view
 * has gone away.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qihoo.sdk.view.XImageView;
import com.qihoo360.csj.FilterWordProxy;
import com.qihoo360.csj.TTFeedAdProxy;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CsjFeedAdTemplate extends AdTemplateBase {
    /**
     * Set when the download finish is reported. After that, a later finish callback in ad space
     * type 5 triggers handleClick instead of another report.
     */
    private boolean downloadFinished = false;

    /**
     * Set by the first onDetached call. Together with detached, it decides whether onAttached and
     * onDetached call rescheduleTask.
     */
    private boolean destroyed = false;

    /**
     * Set true in onAttached and false in onShow. onDetached reschedules only while it is true.
     */
    private boolean detached = false;

    TTFeedAdProxy feedAd;

    /** The ad's model (an AdTemplateData), kept in toJson under "model". */
    AdInfo3 adInfo;

    /**
     * Each task is created once per instance so that removeFromMain can drop a copy posted earlier
     * before the same task is posted again.
     */
    private Runnable pauseTask = new PauseDownloadTask2(this);

    private Runnable cancelTask = new CancelDownloadTask(this);

    /**
     * Guards the OPEN report. It starts true, a click outside state 12 clears it, and it is set
     * again once OPEN has been reported.
     */
    private boolean pendingOpen = false;

    private String appName;


    /**
     * Casts the model to AdTemplateData, so an adInfo of any other AdInfo3 type throws
     * ClassCastException.
     */
    public AdInfo3 getAdInfo() {
        return getFeedAdModel();
    }

    public CsjFeedAdTemplate(int adSourceType, ContainerType containerType, AdSpaceConfig adSpaceConfig, AdTemplateData adData, TTFeedAdProxy feedAd) {
        super(adSourceType, containerType, adSpaceConfig);
        this.adData = adData;
        this.feedAd = feedAd;
        // downloadId also acts as the DownloadController2 key when the ad has no APK URL.
        this.downloadId = getUniqueId();
        this.appName = adData != null ? adData.getAppName() : null;
        // All four report flags start true, so no download report is sent until onContainerClick
        // clears them.
        this.pendingDownload = true;
        this.pendingInstall = true;
        this.installed = true;
        this.pendingOpen = true;
    }

    private void bindDownloadListener() {
        // A listener is installed only when the SDK interaction type is 4. Each call registers
        // this template as the owner of its download key in DownloadController2, replacing any
        // earlier owner, and creates a new adapter.
        if (canClick())
            this.feedAd.setDownloadListener(DownloadController2.createDownloadListener(this));
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        boolean allowOnLockScreen = false;
        // Ad space types 22 and 5 allow the landing page over the lock screen. The setting is
        // global and is set on every touch, so it follows whichever ad was touched last.
        if (this.adParam != null && (this.adParam.adSpaceType == 22 || this.adParam.adSpaceType == 5))
            allowOnLockScreen = true;
        CsjInitHelper.getTtAdManager().setAllowLandingPageShowWhenScreenLock(allowOnLockScreen);
    }


    @Override
    public void onShow() {
        super.onShow();
        // Clearing detached means a later onDetached will not reschedule unless onAttached runs
        // first. Rebinding takes back ownership of the download key for this template.
        this.detached = false;
        bindDownloadListener();
    }


    @Override
    public void onAttached() {
        super.onAttached();
        // If destroyed is already set, onDetached has run before, so this call reschedules the
        // pending download work.
        this.detached = true;
        if (this.adParam != null && this.adParam.adSpaceType == 19) {
            AdLog.printError("AdTemplateBaseTemplateCSJ", "WEB_VIDEO_AD, onDetachedFromWindow, " + this.feedAd.getTitle() + ", downloadid : " + this.downloadId + ", status : " + this.downloadState);
            bindDownloadListener();
        }
        if (this.destroyed) {
            AdLog.printError("AdTemplateBaseTemplateCSJ", "onDetachedFromWindow, " + this.feedAd.getTitle() + ", downloadid : " + this.downloadId + ", status : " + this.downloadState);
            rescheduleTask();
        }
    }


    @Override
    public void onDetached() {
        super.onDetached();
        setKeepScreenOn(getContainer(), false);
        // The destroyed guard makes onDetached reschedule at most once. Later calls only turn
        // keep-screen-on off.
        if (!this.destroyed) {
            this.destroyed = true;
            if (this.detached) {
                AdLog.printError("AdTemplateBaseTemplateCSJ", "onDestroy, " + this.feedAd.getTitle() + ", downloadid : " + this.downloadId + ", status : " + this.downloadState);
                rescheduleTask();
            }
        }
    }


    @Override
    public boolean shouldIntercept(String url) {
        // In states 8 and 12 every URL is intercepted, whatever the base class would decide.
        if (this.downloadState == 8 || this.downloadState == 12)
            return true;
        return super.shouldIntercept(url);
    }


    @Override
    public void bindContainer(final AdContainerBase container) {
        super.bindContainer(container);
        if (container != null) {
            List<View> clickViews = container.getClickViews();
            // Nothing is registered without click views. This covers the dislike view too, since
            // it is wired only inside this branch.
            if (clickViews != null && clickViews.size() > 0) {
                bindDownloadListener();
                this.feedAd.registerViewForInteraction(container, clickViews, container.getCreativeViews(), new FeedAdInteractionListener(this, container));
                final View dislikeView = container.getDislikeView();
                if (dislikeView != null) {
                    List<FilterWordProxy> filterWordProxys = this.feedAd.getFilterWords();
                    if (filterWordProxys != null && !filterWordProxys.isEmpty()) {
                        // The map turns the names shown in the dislike menu back into proxies. A
                        // word with second options adds only its options, not itself. If two
                        // entries share a name, both names are listed, but the map keeps the later
                        // entry.
                        final Map<String, FilterWordProxy> filterWordMap = new HashMap<>();
                        ArrayList<String> filterWordNames = new ArrayList<>();
                        for (FilterWordProxy filterWord : filterWordProxys) {
                            if (filterWord.hasSecondOptions()) {
                                for (FilterWordProxy option : filterWord.getOptions()) {
                                    filterWordNames.add(option.getName());
                                    filterWordMap.put(option.getName(), option);
                                }
                            } else {
                                filterWordNames.add(filterWord.getName());
                                filterWordMap.put(filterWord.getName(), filterWord);
                            }
                        }
                        final String[] names = new String[filterWordNames.size()];
                        filterWordNames.toArray(names);
                        // An XImageView is made visible and gets both a dislike listener and a
                        // forwarder for its other-click listener. Any other view opens the dislike
                        // menu on click.
                        if (dislikeView instanceof XImageView) {
                            dislikeView.setVisibility(View.VISIBLE);
                            ((XImageView)dislikeView).setClickListeners(new DislikeClickListener(this, container), new OtherClickForwarder(this, dislikeView));
                        } else {
                            dislikeView.setOnClickListener(new DislikeMenuClickListener(this, container, dislikeView, names, filterWordMap));
                        }
                    }
                }
            }
        }
    }

    /**
     * The order is: notify removal, report the close, run the local dislike handling (which may
     * cancel the download and closes the container), then pass the filter words to the SDK.
     * onDislike receives null, so it always logs the default reasons.
     */
    void reportDislike(AdContainerBase container, List<FilterWordProxy> filterWords) {
        notifyRemoved((Bundle) null);
        AdReporter.reportClose(this);
        onDislike(container, null);
        this.feedAd.reportFilterWords(filterWords);
    }


    final void onContainerClick(AdContainerBase container) {
        // Nothing happens unless the container's common click handling accepts the click. In state
        // 10 the click-type report is skipped, but the rest still runs.
        if (container.commonClickHandle(this)) {
            if (this.downloadState != 10)
                AdReporter.reportDownloadState(this, canClick() ? ActionType.CLICK_TYPE_DOWNLOAD : ActionType.CLICK_TYPE_INNER);
            if (canClick()) {
                // Each flag is cleared unless the download is already in the state it guards: 7
                // for pendingInstall, 8 for pendingDownload, and 12 for installed and pendingOpen.
                // The matching callback will then report the next stage.
                if (this.downloadState != 7)
                    this.pendingInstall = false;
                if (this.downloadState !=  8)
                    this.pendingDownload = false;
                if (this.downloadState != 12) {
                    this.installed = false;
                    this.pendingOpen = false;
                }
                // For example, a click in state 1 reports DOWNLOAD and clears pendingOpen. After
                // installation (state 12) the next click reports OPEN and sets pendingOpen, so
                // later clicks in state 12 report nothing more.
                if (this.downloadState == 1) {
                    AdReporter.reportDownloadState(this, ActionType.DOWNLOAD);
                } else if (this.downloadState == 12 && !this.pendingOpen) {
                    AdReporter.reportDownloadState(this, ActionType.OPEN);
                    this.pendingOpen = true;
                }
                // In states 1, 4, 5, 6 and 7 with no network, a no-connection toast is shown, and
                // handleClick still runs afterwards.
                if ((this.downloadState == 1 || this.downloadState == 4
                        || this.downloadState == 5 || this.downloadState == 6
                        || this.downloadState == 7) && !NetworkUtil2.isNetworkAvailable(container.getContext()) && this.downloadState != 8 && this.downloadState != 12)
                    Toast.makeText(container.getContext(), StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
            } else {
                AdReporter.reportClick(this);
            }
            handleClick(container, "");
        }
    }


    @Override
    public boolean onBind(AdContainerBase container) {
        // Binding succeeds only once per template, and only when an SDK ad is present.
        if (this.hasShown || this.feedAd == null)
            return false;
        this.hasShown = true;
        return true;
    }


    @Override
    public void onTouch(AdContainerBase container, Point startPoint, Point currentPoint) {}


    @Override
    public void onContainerDownloadProgress(AdContainerBase container, int progress) {
        AdLog.printError("AdTemplateBaseTemplateCSJ", "csj onDownloadProgress " + progress);
        // Keeping the screen on has an effect only in ad space type 5 (see setKeepScreenOn).
        setKeepScreenOn(container, true);
    }


    @Override
    public void onContainerDownloadPaused(AdContainerBase container) {
        AdLog.printError("AdTemplateBaseTemplateCSJ", "csj onDownloadPaused");
        setKeepScreenOn(container, false);
    }


    @Override
    public void onDownloadFinishedPath(AdContainerBase container, String downloadFilePath) {
        setKeepScreenOn(container, false);
        // The finish is reported only if a click cleared pendingDownload. Setting the flag again
        // makes the report happen once.
        if (!this.pendingDownload) {
            AdReporter.reportDownloadState(this, ActionType.DOWNLOAD_FINISH);
            downloadFinished = true;
            this.pendingDownload = true;
            try {
                // extraInfo holds the APK path, which toJson saves as "downloadPath".
                this.extraInfo = downloadFilePath;
                // The package name is read from the downloaded archive only when it is not already
                // known.
                if (TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(downloadFilePath)) {
                    PackageManager packageManager = getContextOf(container).getPackageManager();
                    // getPackageArchiveInfo returns null for a file it cannot parse; the name
                    // then stays unset.
                    PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(downloadFilePath, 0);
                    if (archiveInfo != null)
                        this.packageName = archiveInfo.packageName;
                }
                AdLog.printError("AdTemplateBaseTemplateCSJ", "csj onDownloadCompleted");
                // The file's MD5 is computed off the main thread into extraKey, which checkInstall
                // uses later.
                ThreadHelper.runOnDaemon(new DownloadMd5Task(this, downloadFilePath));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (this.downloadFinished) {
            if (this.adParam != null && this.adParam.adSpaceType == 5)
                handleClick(container, "");
        }
    }


    @Override
    public void onContainerDownloadFailed(AdContainerBase container, int reason) {
        setKeepScreenOn(container, false);
        // The failure is reported only after a click has cleared pendingInstall.
        if (!this.pendingInstall)
            AdReporter.reportDownloadError(this, ActionType.DOWNLOAD_FAILED, reason);
        AdLog.printError("AdTemplateBaseTemplateCSJ", "csj onDownloadError");
    }


    @Override
    public void onContainerApkInstalled(AdContainerBase container, int installType) {
        // The installed flag makes the INSTALL_COMPLETE report fire once after a click. In ad
        // space type 5 it is followed by handleClick.
        if (!this.installed) {
            AdReporter.reportDownloadState(this, ActionType.INSTALL_COMPLETE);
            this.installed = true;
            try {
                AdLog.printError("AdTemplateBaseTemplateCSJ", "csj onApkInstalled");
                checkInstall(this.extraKey, getContextOf(container));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (this.adParam != null && this.adParam.adSpaceType == 5)
                handleClick(container, "");
        }
    }


    @Override
    public boolean isDownloadable() {
        // Both the model and the SDK ad must be present.
        return (this.adInfo != null && this.feedAd != null);
    }


    @Override
    public boolean canClick() {
        // Only SDK interaction type 4 counts as a download-type click, which decides the listener
        // binding, click reporting and dislike cancellation.
        return (this.feedAd != null && this.feedAd.getInteractionType() == 4);
    }

    public TTFeedAdProxy getTtFeedAd() {
        return this.feedAd;
    }

    public AdTemplateData getFeedAdModel() {
        return (AdTemplateData) this.adInfo;
    }


    @Override
    public boolean isDirect() {
        return true;
    }


    @Override
    protected boolean canRegister() {
        return canClick();
    }

    public static boolean isFeedAd(AdTemplateBase template) {
        // The type check comes first, so any other AdTemplateBase returns false before the casts.
        return (template instanceof CsjFeedAdTemplate && ((CsjFeedAdTemplate)template).adInfo != null && ((CsjFeedAdTemplate)template).feedAd != null);
    }


    public void onDislike(AdContainerBase container, List<String> reasons) {
        // A null or empty reason list is replaced by the default reasons for this ad's click type,
        // and each reason is logged with its weight.
        if (reasons == null || reasons.size() == 0)
            reasons = Arrays.asList(DislikeReasons.getDefaultDislikeReasons(canClick()));
        for (String reason : reasons)
            AdLog.printError("AdTemplateBaseTemplateCSJ", "level=" + DislikeReasons.getReasonWeight(reason) + ",reason=" + reason);
        // Passing false skips the ownership check, so a dislike cancels through the status
        // controller even when another template holds the key. State 4 is set only when a
        // controller existed.
        if (canClick() && DownloadController2.cancelDownloadIfAllowed(false, this)) {
            AdLog.printError("AdTemplateBaseTemplateCSJ", "onDislike, cancelDownload " + this.feedAd.getTitle() + ", apkUrl : " + this.feedAd.getApkUrl() + ", downloadid : " + this.downloadId + ", status : " + this.downloadState);
            this.downloadState = 4;
        }
        AdContainerListener adContainerListener = container.getOnActionListener();
        if (adContainerListener != null)
            adContainerListener.onClose(container);
    }

    private void rescheduleTask() {
        // States 1 and 2 get the pause task and state 3 gets the cancel task. Any other state does
        // nothing. Rebinding first makes this template the key's owner, so the ownership check in
        // the task passes. Removing the task before posting keeps only one pending copy, and the
        // 200 ms delay means the state is checked again when the task runs.
        if (this.downloadState != 1 && this.downloadState != 2) {
            if (this.downloadState == 3) {
                bindDownloadListener();
                ThreadHelper.removeFromMain(this.cancelTask);
                ThreadHelper.runOnMainDelayed(this.cancelTask, 200L);
            }
            return;
        }
        bindDownloadListener();
        ThreadHelper.removeFromMain(this.pauseTask);
        ThreadHelper.runOnMainDelayed(this.pauseTask, 200L);
    }

    private void setKeepScreenOn(AdContainerBase container, boolean keepOn) {
        // Only ad space type 5 with a non-null container changes keep-screen-on.
        if (this.adParam != null && container != null && this.adParam.adSpaceType == 5)
            container.setKeepScreenOn(keepOn);
    }


    @Override
    public JSONObject toJson() {
        // fillJson writes the base fields. The rest goes under "template", and fromJson reads it
        // back with the same key mapping: clickable to reportDownloadStart, pendingDownload to
        // reportDownloadFinished, pendingInstall to reportDownloadFailed and installed to
        // reportInstalled. adInfo must be non-null here, because its toJson is called directly.
        JSONObject json = new JSONObject();
        fillJson(json);
        JSONObject template = new JSONObject();
        JsonUtils3.putJsonObject(json, "template", template);
        JsonUtils3.putJsonString(template, "app_name", this.appName);
        JsonUtils3.putJsonString(template, "downloadPath", this.extraInfo);
        JsonUtils3.putJsonString(template, "app_pkg", this.packageName);
        JsonUtils3.putJsonBoolean(template, "reportDownloadStart", this.clickable);
        JsonUtils3.putJsonBoolean(template, "reportDownloadFinished", this.pendingDownload);
        JsonUtils3.putJsonBoolean(template, "reportDownloadFailed", this.pendingInstall);
        JsonUtils3.putJsonBoolean(template, "reportInstalled", this.installed);
        JsonUtils3.putJsonObject(template, "model", this.adInfo.toJson());
        JsonUtils3.putJsonString(template, "download_path_md5", this.extraKey);
        return json;
    }

    /**
     * Returns null for an empty string, unparsable text, a missing "template" object or a
     * containerType2 of 0. The restored template has no adData or SDK ad, so canClick is false.
     * Flags missing from the JSON read as false, because that is optBoolean's default.
     */
    public static CsjFeedAdTemplate fromJson(String jsonString) {
        CsjFeedAdTemplate csjFeedAdTemplate = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException jSONException) {
                // unparsable input yields null
            }
            if (json != null) {
                JSONObject templateObject = json.optJSONObject("template");
                if (templateObject != null) {
                    int adSourceType = json.optInt("adSourceType");
                    int containerType2 = json.optInt("containerType2");
                    JSONObject adParamObject = json.optJSONObject("adParam");
                    // adParam is passed on as text, or as null when the key is absent.
                    AdSpaceConfig adSpaceConfig = AdSpaceConfig.fromJson(adParamObject == null ? null : adParamObject.toString());
                    if (containerType2 != 0) {
                        csjFeedAdTemplate = new CsjFeedAdTemplate(adSourceType, ContainerType.fromCode(containerType2), adSpaceConfig, null, null);
                        csjFeedAdTemplate.tag = json.optString("t");
                        csjFeedAdTemplate.uniqueId = json.optString("uniqueid");
                        csjFeedAdTemplate.channel = json.optString("channel");
                        csjFeedAdTemplate.bid = json.optString("bid");
                        csjFeedAdTemplate.adsId = json.optString("ads_id");
                        csjFeedAdTemplate.spaceId = json.optString("spaceId");
                        // downloadId is restored from "uniqueid", so the DownloadController2
                        // fallback key matches the saved id.
                        csjFeedAdTemplate.downloadId = csjFeedAdTemplate.uniqueId;
                        csjFeedAdTemplate.appName = templateObject.optString("app_name");
                        csjFeedAdTemplate.extraInfo = templateObject.optString("downloadPath");
                        csjFeedAdTemplate.packageName = templateObject.optString("app_pkg");
                        csjFeedAdTemplate.clickable = templateObject.optBoolean("reportDownloadStart");
                        csjFeedAdTemplate.pendingDownload = templateObject.optBoolean("reportDownloadFinished");
                        csjFeedAdTemplate.pendingInstall = templateObject.optBoolean("reportDownloadFailed");
                        csjFeedAdTemplate.installed = templateObject.optBoolean("reportInstalled");
                        csjFeedAdTemplate.adInfo = AdTemplateData.fromJson(templateObject.optJSONObject("model"));
                        csjFeedAdTemplate.extraKey = templateObject.optString("download_path_md5");
                    }
                }
            }
        }
        return csjFeedAdTemplate;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
