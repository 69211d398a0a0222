/*
 * Shows the strip under a video player that offers an app ad, a page ad that can open an app, or a
 * configured app download, and keeps its action button in step with that download's progress and
 * install. refresh picks the panel from the DownloadConfig and AdInfo2 given to setData. The
 * DownloadListener3 callbacks then match the event key against currentKey or the config's download
 * id and post runnables that rewrite the button label. Static fields are shared by every instance
 * and by the listener registered at class load, while per-view fields hold the download this view
 * started. Callers run setData, then setSceneData and bindThumbView, then refresh; prepareDownload
 * must run before callbacks can match currentKey.
 */
package com.qihoo360.newssdk.videoad.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo360.newssdk.page.SimpleWebView;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import unnamed.AdDismissListener;
import unnamed.AdInfo2;
import unnamed.AdViewClickListener;
import unnamed.BackKeyDismissListener;
import unnamed.BusinessDownloadClickListener;
import unnamed.ColorResIds;
import unnamed.ContinueTextRunnable;
import unnamed.DensityUtil;
import unnamed.DimenIds;
import unnamed.DownloadButtonClickListener;
import unnamed.DownloadButtonClickListener2;
import unnamed.DownloadConfig;
import unnamed.DownloadEventHub;
import unnamed.DownloadIntentClickListener;
import unnamed.DownloadListener3;
import unnamed.DrawableResources2;
import unnamed.EmptyClickListener2;
import unnamed.HideProgressAndSetText;
import unnamed.HideProgressRunnable;
import unnamed.HidePanelOnClickListener;
import unnamed.ImageLoader;
import unnamed.InstallButtonClickListener;
import unnamed.InstallTextRunnable;
import unnamed.InstallingTextRunnable;
import unnamed.LayoutIds2;
import unnamed.NewsViewModeListener;
import unnamed.OpenAdActionClickListener;
import unnamed.OpenButtonTextUpdater;
import unnamed.PauseTextRunnable;
import unnamed.PauseTextSetter;
import unnamed.PopupDismissListener5;
import unnamed.PopupDismissListener6;
import unnamed.ProgressHideTask;
import unnamed.ProgressTask2;
import unnamed.ProgressUpdateRunnable;
import unnamed.ResourceIds3;
import unnamed.RetryTextRunnable;
import unnamed.RootChecker;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.ShowErrorRunnable;
import unnamed.ShowStatusRunnable;
import unnamed.ShowToastRunnable2;
import unnamed.StartDownloadRunnable2;
import unnamed.AdStateRefreshRunnable;
import unnamed.ThemeManager2;
import unnamed.VideoAdListener;
import unnamed.VideoAdLog;
import unnamed.VideoAdManager;
import unnamed.VideoInfo;
import unnamed.VideoStats;
import unnamed.ViewModeRegistry;

/**
 * 视频播放器信息流广告UI
 */
public class VideoPlayerAdView extends LinearLayout implements NewsViewModeListener, DownloadListener3 {

    /**
     * Log tag handed to VideoAdLog when launching the exported app fails.
     */
    private static final String TAG = "VideoPlayerAdView";

    /**
     * Static, so every instance sees it; matchesKeys and isActiveAdPlaying compare keys against
     * it, setSecondaryKey writes it and resetState clears it.
     */
    private static String secondaryKey = null;
    /**
     * Shared across instances; prepareDownload sets it back to true and other classes read or
     * change it through isFirstShow and setFirstShow.
     */
    private static boolean firstShow = true;
    /**
     * Download id derived from the pre-download config in setPreDownloadConfig; matchesKeys and
     * isInstallKey compare against it.
     */
    private static String appPackageKey = null;
    /**
     * Together with secondaryKey and activeAd this decides isActiveAdPlaying; it is only written
     * through setPlaying.
     */
    private static boolean playing = false;
    /**
     * Guards the "downloaded" stat in onDownloadFinished so it fires once; onProgressUpdate clears
     * it so a later finish can report again.
     */
    private static boolean downloadDone = false;
    /**
     * These three static flags are written and read only through their accessors, so all instances
     * share one value each.
     */
    private static boolean installReady = false;
    private static boolean openReady = false;
    private static boolean paused = false;

    /**
     * Becomes true when prepareDownload starts a download whose id matches secondaryKey or
     * appPackageKey, which makes isActiveAdPlaying return false; releaseState clears it.
     */
    public static boolean activeAd = false;
    /**
     * Held weakly so static code can reach the latest view without keeping a detached view alive;
     * init and onDownloadResumed set it, and the finish, fail, pause, cancel and install callbacks
     * clear it.
     */
    private static WeakReference<VideoPlayerAdView> currentView = null;
    /**
     * Download id of the download prepareDownload started; the end callbacks reset it to an empty
     * string, onDownloadResumed restores it from currentKey.
     */
    private static String pendingUrl = null;
    /**
     * Key of an install in progress, set by onStartInstall; while it is non-empty
     * showDownloadPanel shows the installing label for any instance, since the field is static.
     */
    private static String currentUrl = null;
    /**
     * Set by releaseState and cleared by resetState; isReleased, isStopped and isDestroyed all
     * report this one static value.
     */
    private static boolean released = false;
    /** Set once the silent-download start was reported (or a user click took the download over). */
    public static boolean detailOpened = false;
    /** True while an ad download tracked by VideoAdListener is running. */
    private static boolean adDownloading = false;
    /**
     * Written only through setDownloadFailed.
     */
    private static boolean downloadFailed = false;
    /** The key whose simulated root-install progress is running; install clicks wait for it. */
    private static String installingKey = null;
    /**
     * One listener for the whole class, independent of which view is attached.
     */
    private static final DownloadListener3 videoAdListener = new VideoAdListener();

    static {
        // Runs at class load and is not removed anywhere in this class, so the listener keeps
        // receiving events for the life of the process.
        DownloadEventHub.addListener(videoAdListener);
    }

    /**
     * Created lazily in registerScene and then reused, so repeated registrations with
     * ViewModeRegistry use the same id.
     */
    private String uuid;
    /**
     * Scene and subscene used for view-mode registration and for picking night mode in
     * showConfirmDialog; null leaves both off.
     */
    private SceneConfig sceneConfig;
    private Context context;
    /**
     * Inflated layout that holds every child view below; init adds it to this layout.
     */
    private ViewGroup rootView;
    /**
     * Text-only panel used by showDownloadPanel; clicks on it go to DownloadButtonClickListener.
     */
    private TextView mainText;
    private ImageView appIcon;
    private TextView appName;
    private View appLine;
    private TextView appDesc;
    /**
     * Action button whose label carries the download state; prepareDownload also hands it to
     * handleDownloadClick.
     */
    private TextView appClick;
    private LinearLayout appLayout;
    private ImageView businessIcon;
    private TextView businessDesc;
    private TextView businessClick;
    private View businessClose;
    private LinearLayout businessLayout;
    /**
     * The two icon URLs are kept even in no-image mode so enableNoImageModeNotify can load them
     * when that mode is switched off.
     */
    private String appIconUrl;
    private String businessIconUrl;
    /**
     * Backs the isAttachedToWindow override; onAttachedToWindow and onDetachedFromWindow keep it
     * current.
     */
    private boolean attached;
    private String reportUrl;
    /**
     * Static copy of the report URL, written by setReportData and by setReportUrl, which leaves
     * the per-view reportUrl alone.
     */
    private static String newsDetailUrl;

    /**
     * The next five fields come from setData; adInfo is taken from videoInfo.tgData.
     */
    private VideoInfo videoInfo;
    private String sourceId;
    private AdInfo2 adInfo;
    private String postfix;
    private DownloadConfig downloadConfig;

    /**
     * Gates the "downloaded" and install stats and the app launch in onInstalled; prepareDownload
     * turns it back on.
     */
    private boolean reportEnabled = true;
    /**
     * True once onStartInstall reports this view's key; isInstalling and isClickDisabled return
     * it.
     */
    private boolean downloading = false;
    /**
     * Copied from the config in prepareDownload; when true, onStartInstall runs the timed progress
     * instead of a plain label change.
     */
    private boolean rootInstall = false;
    /**
     * Set for root installs; while true, onInstalled shows the config toast and stops the timeout
     * timer.
     */
    private boolean waitingOpen = false;
    /**
     * Becomes true once the app or business panel has been shown, and stays true for this
     * instance.
     */
    private boolean shown = false;
    /**
     * showPanel sets it when appLayout is the panel made visible; while true, showDownloadPanel
     * refreshes that panel instead of switching to mainText.
     */
    private boolean appShown = false;
    /**
     * When true, refresh skips the ad panels and showDownloadPanel keeps the current panel rather
     * than switching to mainText.
     */
    private boolean skipBusiness = false;
    /**
     * When true, icons show placeholders instead of loading URLs.
     */
    private boolean noImageMode = false;
    /**
     * Caller's permission for the ad panels; setData clears it, so setCanShowBusiness must follow
     * setData.
     */
    private boolean canShowBusiness = false;
    /**
     * Makes the banner show stat in showDownloadPanel fire once per setData.
     */
    private boolean reported = false;
    /**
     * 是否已上报过安装完成
     */
    private boolean reportedDone = false;

    /**
     * Fixed button labels; the pause, continue and retry ones are also compared against the
     * current button text so a mid-download label is not overwritten.
     */
    private final String textDownload = "立即下载";
    private final String textRetry = "点击重试";
    private final String textPause = "暂停下载";
    private final String textContinue = "继续下载";
    private final String textInstall = "立即安装";
    private final String textInstalling = "安装中";
    private final String textOpen = "立即打开";

    /**
     * The anchor's height is anchorOffset plus the container height while this view is visible.
     */
    private View anchorView;
    private int anchorOffset;
    /**
     * Web page popup opened by showWebPopup; onKeyDown forwards keys to its content.
     */
    private PopupWindow webPopup;
    private boolean fullScreen;
    /**
     * Config of the download last started; prepareDownload and setActiveConfig write it.
     */
    private DownloadConfig activeConfig;
    /**
     * Runs ProgressTask2 every 75 ms during a root install; while it exists, a non-root
     * onStartInstall posts no label and onInstallFailed keeps currentUrl.
     */
    private Timer progressTimer;
    /**
     * Fires ProgressHideTask 10 seconds after a root install starts; cancelled when the install
     * resolves, on detach and by prepareDownload.
     */
    private Timer timeoutTimer;
    /**
     * True while a download of the same config started elsewhere is installing; showDownloadPanel
     * then shows the installing label.
     */
    private boolean otherDownloading = false;
    /**
     * Download id this view started; isCurrentKey compares against it and the end callbacks reset
     * it to an empty string.
     */
    private String currentKey;
    /**
     * Both dialog flags are cleared just before their dialog shows and are set through
     * setAdClicked and setBusinessIntentClicked.
     */
    private boolean openDialogFlag = false;
    private boolean openBusinessFlag = false;
    private ProgressBar progressBar;
    /**
     * These three flags are only written, through setData and their setters.
     */
    private boolean downloadRequested = false;
    private boolean downloadStarted = false;
    private boolean retryPending = false;

    /**
     * Both constructors route to init, so each new instance becomes the static currentView.
     */
    public VideoPlayerAdView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A null url returns false.
     */
    public static boolean isPendingUrl(String url) {
        return (url != null) && url.equals(pendingUrl);
    }

    /**
     * Relies on the overridden isAttachedToWindow, that is the attached flag, and on the weak
     * reference still holding a view.
     */
    private static boolean isCurrentAttached() {
        return (currentView != null) && (currentView.get() != null) && currentView.get().isAttachedToWindow();
    }

    /**
     * A null config leaves the previous appPackageKey in place.
     */
    public static void setPreDownloadConfig(DownloadConfig config) {
        if (config != null) {
            appPackageKey = VideoAdManager.getInstance().getDownloadId(config.primaryKey, config.subKey);
        }
    }

    /**
     * True when key equals either secondaryKey or appPackageKey; null gives false.
     */
    public static boolean matchesKeys(String key) {
        return ((key != null) && (key.equals(secondaryKey) || key.equals(appPackageKey)));
    }

    /**
     * Example: key equals secondaryKey, playing is true and activeAd false gives true; once
     * prepareDownload sets activeAd for that key the result turns false.
     */
    public static boolean isActiveAdPlaying(String key) {
        return ((key != null) && key.equals(secondaryKey) && playing) && !activeAd;
    }

    public static boolean isCurrentUrl(String url) {
        return (url != null) && url.equals(currentUrl);
    }

    /**
     * Resets url and key state but leaves currentView and activeAd alone; releaseState clears
     * those two instead.
     */
    public static void resetState() {
        released = false;
        currentUrl = null;
        secondaryKey = null;
    }

    /**
     * Dropping currentView means static callers find no view; clearing activeAd lets
     * isActiveAdPlaying return true again.
     */
    public static void releaseState() {
        released = true;
        currentView = null;
        activeAd = false;
    }

    /**
     * The instance becomes currentView even with a null context, in which case nothing is inflated
     * and the child view fields stay null.
     */
    private void init(Context context) {
        currentView = new WeakReference<VideoPlayerAdView>(this);
        if (context != null) {
            this.context = context;
            // Inflated with a null parent, so the layout's own root parameters are not applied;
            // addView below sets the size instead.
            rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(LayoutIds2.newssdk_vp_ad, null);
            progressBar = (ProgressBar) rootView.findViewById(ResourceIds3.vp_ad_download_app_progress);
            mainText = (TextView) rootView.findViewById(ResourceIds3.vp_ad_download_main_text);
            appLayout = (LinearLayout) rootView.findViewById(ResourceIds3.vp_ad_download_app);
            appIcon = (ImageView) rootView.findViewById(ResourceIds3.vp_ad_download_app_icon);
            appName = (TextView) rootView.findViewById(ResourceIds3.vp_ad_download_app_name);
            appLine = rootView.findViewById(ResourceIds3.vp_ad_download_line);
            appDesc = (TextView) rootView.findViewById(ResourceIds3.vp_ad_download_app_desc);
            appClick = (TextView) rootView.findViewById(ResourceIds3.vp_ad_download_app_click);
            businessLayout = (LinearLayout) rootView.findViewById(ResourceIds3.vp_ad_business);
            businessIcon = (ImageView) rootView.findViewById(ResourceIds3.vp_ad_business_icon);
            businessDesc = (TextView) rootView.findViewById(ResourceIds3.vp_ad_business_desc);
            businessClick = (TextView) rootView.findViewById(ResourceIds3.vp_ad_business_click);
            businessClose = rootView.findViewById(ResourceIds3.vp_ad_business_close);
            // Full width and the same container height that setVisibility adds to the anchor.
            addView(
                    rootView,
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            this.getResources().getDimensionPixelSize(DimenIds.vp_ad_container_height)));
        }
    }

    /**
     * Clears the per-ad flags so the show stat and install report fire again for the new ad;
     * shown, currentKey and both timers keep their values.
     */
    public void setData(VideoInfo videoInfo, String sourceId, String postfix, DownloadConfig downloadConfig) {
        this.videoInfo = videoInfo;
        this.sourceId = sourceId;
        this.postfix = postfix;
        // A null videoInfo gives a null adInfo, so refresh falls through to the download panel.
        this.adInfo = videoInfo != null ? videoInfo.tgData : null;
        this.downloadConfig = downloadConfig;
        appShown = false;
        skipBusiness = false;
        canShowBusiness = false;
        reported = false;
        downloadRequested = false;
        downloadStarted = false;
        reportedDone = false;
    }

    /**
     * Writes both the per-view field and the static copy.
     */
    public void setReportData(String reportUrl) {
        this.reportUrl = reportUrl;
        newsDetailUrl = reportUrl;
    }

    /**
     * Only stores the values; the anchor is resized on the next setVisibility call.
     */
    public void bindThumbView(View anchorView, int anchorOffset) {
        this.anchorView = anchorView;
        this.anchorOffset = anchorOffset;
    }

    /**
     * Registers straight away; calling it again reuses the same uuid.
     */
    public void setSceneData(SceneConfig sceneData) {
        this.sceneConfig = sceneData;
        registerScene();
    }

    /**
     * After the normal visibility change, resizes the anchor. Example: anchorOffset 200 and
     * container height 120 give 320 while visible or invisible and 200 when gone. The anchor must
     * already have layout params.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (anchorView != null) {
            ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
            layoutParams.height = anchorOffset
                    + ((visibility == View.GONE)
                    ? 0
                    : this
                    .getResources()
                    .getDimensionPixelSize(
                            DimenIds.vp_ad_container_height));
            anchorView.requestLayout();
        }
    }

    /**
     * Must be called after setData, which resets it, and before refresh.
     */
    public void setCanShowBusiness(boolean canShowBusiness) {
        this.canShowBusiness = canShowBusiness;
    }

    public boolean isCanShowBusiness() {
        return canShowBusiness;
    }

    public void setVideoPlayerFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }


    /**
     * Without a config the view hides even when an ad is present.
     */
    public void refresh() {
        if (downloadConfig != null) {
            // The ad panels need the config's show-business flag, canShowBusiness and a false
            // skipBusiness.
            if (downloadConfig.isShowBusiness()) {
                if (canShowBusiness && !skipBusiness) {
                    if (adInfo != null) {
                        // type 1 is an app to download, type 2 a page that may open an app.
                        if (adInfo.type == 1) {
                            shown = showAppPanel();
                        }

                        // Panels are tried in order: app panel, then business panel, then download
                        // panel. Nothing here resets shown to false once it is true, and setData does
                        // not clear it. After either of the first two has been shown on this
                        // instance, later refreshes leave the download panel alone and
                        // isRelatedKey stays false.
                        if (!shown) {
                            if (adInfo.type == 2) {
                                shown = showBusinessPanel();
                            }
                        }
                    }
                }
            }

            // Reached when no ad panel was shown on this instance, now or earlier.
            if (!shown) {
                if (downloadConfig.isEnabled()) {
                    showDownloadPanel();
                } else {
                    // A disabled config with no ad panel hides the whole view.
                    this.setVisibility(View.GONE);
                }
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false and hides the view only for a null adInfo; otherwise it shows the panel and
     * returns true.
     */
    private boolean showBusinessPanel() {
        if (adInfo == null) {
            setVisibility(View.GONE);
            return false;
        }

        setVisibility(View.VISIBLE);
        showPanel(businessLayout);
        // Cleared first so an ad without an icon does not keep the previous ad's URL for no-image
        // reloads.
        businessIconUrl = null;
        if (!TextUtils.isEmpty(adInfo.icon)) {
            if (!noImageMode) {
                ImageLoader.getInstance().display(adInfo.icon, businessIcon, null, null);
            }
            businessIconUrl = adInfo.icon;
        }
        businessDesc.setText(adInfo.description);
        businessClick.setText(
                TextUtils.isEmpty(adInfo.buttonDescription) ? "立即打开" : adInfo.buttonDescription);
        businessClick.setOnClickListener(new OpenAdActionClickListener(this));
        businessClose.setOnClickListener(new HidePanelOnClickListener(this));
        // The close view stays hidden and the click view shown until showWebPopup swaps them.
        businessClose.setVisibility(View.GONE);
        businessClick.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Builds the open intent from the last launcher activity of adInfo.pname. A deep link
     * intent bound to that package replaces it when one is set, while the launcher intent is still
     * passed along as launchIntent. With neither, no dialog appears. adInfo must be non-null.
     */
    private void showBusinessDialog() {
        // launchIntent stays null unless a launcher activity for adInfo.pname is found.
        Intent launchIntent = null;
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        String activity = null;
        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(mainIntent, 1);
        for (ResolveInfo resolveInfo : resInfoList) {
            activity = resolveInfo.activityInfo.packageName.equals(adInfo.pname) ? resolveInfo.activityInfo.name : activity;
        }

        boolean useDeeplink = false;
        Intent startIntent = null;
        if (!TextUtils.isEmpty(activity)) {
            mainIntent.setClassName(adInfo.pname, activity);
            launchIntent = mainIntent;
            startIntent = mainIntent;
        }
        if (!TextUtils.isEmpty(adInfo.scheme)) {
            startIntent = new Intent();
            startIntent.setPackage(adInfo.pname);
            startIntent.setData(Uri.parse(adInfo.scheme));
            useDeeplink = true;
        }

        if (startIntent != null) {
            // setFlags replaces any earlier flags before the reset flag is added; NEW_TASK allows
            // starting from a non-activity context.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            String message = "即将打开“" + adInfo.softName + "”";
            View.OnClickListener openListener = new BusinessDownloadClickListener(this, startIntent, useDeeplink, launchIntent);
            View.OnClickListener cancelListener = new EmptyClickListener2(this);
            PopupWindow.OnDismissListener dismissListener = new AdDismissListener(this);
            // Cleared before the dialog; the dialog listeners can set it through
            // setBusinessIntentClicked.
            openBusinessFlag = false;
            showConfirmDialog(message, openListener, cancelListener, dismissListener);
        }
    }

    /**
     * Night mode is used only when a scene is set and ThemeManager2 returns 3 for it.
     */
    private void showConfirmDialog(String message, View.OnClickListener rightClick, View.OnClickListener leftClick, PopupWindow.OnDismissListener onDismissListener) {
        boolean nightMode = this.sceneConfig != null && ThemeManager2.getTheme(this.sceneConfig.scene, this.sceneConfig.subscene) == 3;
        CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(getContext());
        builder.setMessage(message)
                .setRightBtn(rightClick)
                .setRightBtnColor(CommonDialogPopupWindow.ButtonColor.Red)
                .setLeftBtn(leftClick)
                .setNightMode(nightMode);
        CommonDialogPopupWindow create = builder.create();
        create.setOnDismissListener(onDismissListener);
        // Any Throwable from showing is swallowed, so the dialog simply does not appear.
        try {
            create.showAtLocation(this, 17, 0, 0);
        } catch (Throwable e) {
        }
    }

    /**
     * An empty or null url does nothing.
     */
    public void showWebPopup(String url) {
        if (!TextUtils.isEmpty(url)) {
            // While the page shows, the close view replaces the click view.
            businessClose.setVisibility(View.VISIBLE);
            businessClick.setVisibility(View.GONE);
            int[] iArr = new int[2];
            getLocationInWindow(iArr);
            int i = iArr[1];
            int height = getHeight();
            int screenHeight = DensityUtil.getScreenHeight(this.getContext());
            // Height fills the space from this view's bottom edge to the screen bottom. Example:
            // top at 600, height 120 and screen height 1920 give 1200, shown from y 720.
            webPopup = new PopupWindow(this, -1, screenHeight - i - height);
            SimpleWebView simpleWebView = new SimpleWebView(this.getContext());
            // The back key is routed to BackKeyDismissListener through the web view.
            simpleWebView.setOnKeyDownListener(new BackKeyDismissListener(this));
            this.webPopup.setOnDismissListener(new PopupDismissListener6(this));
            // Replaces the content given to the constructor with the web view.
            this.webPopup.setContentView(simpleWebView);
            // Placed at the window's left edge, directly below this view.
            this.webPopup.showAtLocation(this, Gravity.TOP | Gravity.START, 0, i + height);
            simpleWebView.loadUrl(url);
        }
    }

    /**
     * While the popup has content, every key goes to that content instead of this view; webPopup
     * is only cleared through setWebPopup.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webPopup != null && webPopup.getContentView() != null) {
            return webPopup.getContentView().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true whenever adInfo is non-null.
     */
    private boolean showAppPanel() {
        boolean flag = false;
        if (adInfo == null) {
            setVisibility(View.GONE);
        } else {
            appName.setVisibility(VISIBLE);
            appLine.setVisibility(VISIBLE);
            setVisibility(View.VISIBLE);

            appIconUrl = null;
            // The placeholder is set first so a previous icon does not stay when the new ad has
            // none or no-image mode is on.
            appIcon.setImageResource(DrawableResources2.newssdk_vp_app_icon_no_image);
            if (!TextUtils.isEmpty(adInfo.logoUrl)) {
                if (!noImageMode) {
                    ImageLoader.getInstance().display(adInfo.logoUrl, appIcon, null, null);
                }

                appIconUrl = adInfo.logoUrl;
            }

            // Status 1 gives the install label, 0 the button description or the download label,
            // and any other value keeps the download label.
            int status = VideoAdManager.getInstance().queryDownloadStatus(adInfo.downloadUrls, adInfo.apkMd5s, adInfo.pname);
            showPanel(appLayout);
            appName.setText(adInfo.softName);
            String buttonText = textDownload;
            appDesc.setText(adInfo.description);
            if (status == 1) {
                buttonText = textInstall;
            } else if (status == 0) {
                buttonText = !TextUtils.isEmpty(adInfo.buttonDescription) ? adInfo.buttonDescription : textDownload;
            }

            CharSequence text = appClick.getText();
            // A pause, continue or retry label survives only while status is 2. Example: text
            // "暂停下载" with status 2 stays; with status 1 it becomes the install label.
            if (!(textPause.equals(text) || textContinue.equals(text) || textRetry.equals(text)) || status != 2) {
                appClick.setText(TextUtils.isEmpty(buttonText) ? textDownload : buttonText);
            }

            // The whole layout takes the click, not only the button.
            appLayout.setOnClickListener(new DownloadButtonClickListener2(this));
            flag = true;
        }
        return flag;
    }

    /**
     * Same intent building as showBusinessDialog, with the app-panel listeners and openDialogFlag
     * cleared instead.
     */
    private void showAppDialog() {
        Intent launchIntent = null;
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        String activity = null;
        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(mainIntent, 1);
        for (ResolveInfo resolveInfo : resInfoList) {
            activity = resolveInfo.activityInfo.packageName.equals(adInfo.pname) ? resolveInfo.activityInfo.name : activity;
        }

        boolean useDeeplink = false;
        Intent startIntent = null;
        if (!TextUtils.isEmpty(activity)) {
            mainIntent.setClassName(adInfo.pname, activity);
            launchIntent = mainIntent;
            startIntent = mainIntent;
        }
        if (!TextUtils.isEmpty(adInfo.scheme)) {
            startIntent = new Intent();
            startIntent.setPackage(adInfo.pname);
            startIntent.setData(Uri.parse(adInfo.scheme));
            useDeeplink = true;
        }

        if (startIntent != null) {
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            String message = "即将打开“" + adInfo.softName + "”";
            View.OnClickListener openListener = new DownloadIntentClickListener(this, startIntent, useDeeplink, launchIntent);
            View.OnClickListener cancelListener = new AdViewClickListener(this);
            PopupWindow.OnDismissListener dismissListener = new PopupDismissListener5(this);
            openDialogFlag = false;
            showConfirmDialog(message, openListener, cancelListener, dismissListener);
        }
    }

    /**
     * Reads the download status once; the stat block and label logic below both use it.
     */
    private void showDownloadPanel() {
        int status = VideoAdManager.getInstance().getDownloadStatus(downloadConfig);
        // The banner show stat is sent once per setData. vType is install_root or install_nroot for
        // status 1 or a ready package, open for status 0, and download otherwise.
        if (!reported) {
            String vType = "download";
            // Root state decides the install suffix of the show stat.
            boolean isRoot = RootChecker.isRooted();
            if (status == 1) {
                vType = "install" + (isRoot ? "_root" : "_nroot");
            } else if (status == 0) {
                vType = "open";
            } else if (VideoAdManager.getInstance().isInstallPackageReady(downloadConfig)) {
                vType = "install" + (isRoot ? "_root" : "_nroot");
            }
            reported = true;
            // videoType is empty when videoInfo is null.
            VideoStats.showBannerKdownload(getContext(), "detail", 0, videoInfo != null ? videoInfo.videoType : "", vType);
        }

        setVisibility(View.VISIBLE);
        // The app name and its separator share the config's show-name flag.
        appName.setVisibility(downloadConfig.isShowDownloadAppName() ? View.VISIBLE : View.GONE);
        appLine.setVisibility(downloadConfig.isShowDownloadAppName() ? View.VISIBLE : View.GONE);
        // Switches to mainText only when the app layout is not the visible panel and ad panels are
        // not skipped; otherwise the visible panel is updated in place.
        if (!appShown && !skipBusiness) {
            showPanel(mainText);
        }

        appIconUrl = null;
        // Placeholder first, as in showAppPanel, so an empty icon URL leaves no stale image.
        appIcon.setImageResource(DrawableResources2.newssdk_vp_app_icon_no_image);
        if (!TextUtils.isEmpty(downloadConfig.iconUrl)) {
            if (!noImageMode) {
                ImageLoader.getInstance().display(downloadConfig.iconUrl, appIcon, null, null);
            }

            appIconUrl = downloadConfig.iconUrl;
        }

        int downloadStatus = status;
        // && binds tighter than ||, so status -1, or status 2 with a ready install package, counts
        // as installable. Example: status 2 and package ready gives 1; status 2 without it stays
        // 2.
        if (status == -1 || status == 2 && VideoAdManager.getInstance().isInstallPackageReady(downloadConfig)) {
            downloadStatus = 1;
        }

        // mainText picks the download, install or open text by downloadStatus.
        String text = downloadConfig.downloadText;
        if (downloadStatus == 1) {
            text = downloadConfig.installText;
        } else if (downloadStatus == 0) {
            text = downloadConfig.openText;
        }
        mainText.setText(text);

        String btnText = textDownload;
        if (!TextUtils.isEmpty(downloadConfig.downloadButtonText)) {
            btnText = downloadConfig.downloadButtonText;
        }

        if (downloadStatus == 1) {
            if (!TextUtils.isEmpty(downloadConfig.installButtonText)) {
                btnText = downloadConfig.installButtonText;
            } else {
                btnText = textInstall;
            }
            // The installing label wins while a related install runs elsewhere or while any
            // instance has an install in progress.
            if (otherDownloading || !TextUtils.isEmpty(currentUrl)) {
                if (!TextUtils.isEmpty(downloadConfig.installingButtonText)) {
                    btnText = downloadConfig.installingButtonText;
                } else {
                    btnText = textInstalling;
                }
            }
        } else if (downloadStatus == 0) {
            if (!TextUtils.isEmpty(downloadConfig.openButtonText)) {
                btnText = downloadConfig.openButtonText;
            } else {
                btnText = textOpen;
            }
        }
        CharSequence charSequenceText = appClick.getText();
        // Same rule as in showAppPanel, applied to downloadStatus.
        if (!(textPause.equals(charSequenceText)
                || textContinue.equals(charSequenceText)
                || textRetry.equals(charSequenceText))
                || downloadStatus != 2) {
            appClick.setText(TextUtils.isEmpty(btnText) ? textDownload : btnText);
        }

        appName.setText(downloadConfig.appName);
        appDesc.setText(downloadConfig.desc);
        // mainText clicks go to DownloadButtonClickListener and app layout clicks to
        // InstallButtonClickListener.
        mainText.setOnClickListener(new DownloadButtonClickListener(this));
        appLayout.setOnClickListener(new InstallButtonClickListener(this));
    }

    /**
     * Needs a non-null downloadConfig. The install check runs before handleDownloadClick changes
     * any state.
     */
    private void prepareDownload() {
        boolean isInstall = VideoAdManager.getInstance().getDownloadStatus(downloadConfig) == 1;
        currentKey = VideoAdManager.getInstance().getDownloadId(downloadConfig.primaryKey, downloadConfig.subKey);
        // pendingUrl and currentKey get the same id so later callbacks match this view.
        pendingUrl = currentKey;
        // A matching id marks the download as taken over by the user, which turns
        // isActiveAdPlaying false.
        if (matchesKeys(currentKey)) {
            activeAd = true;
        }

        activeConfig = downloadConfig;
        reportEnabled = true;
        // Static, so this resets it for every instance.
        firstShow = true;
        // Lets the next onInstalled report the install again.
        reportedDone = false;
        downloading = false;
        rootInstall = downloadConfig.isRootInstall();
        // A timeout left from an earlier root install must not fire during the new attempt.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        waitingOpen = downloadConfig.isRootInstall();
        // The last argument is 2 for a root install and 1 otherwise.
        VideoAdManager.getInstance().handleDownloadClick(appClick, downloadConfig, isInstall, false, false, downloadConfig.isRootInstall() ? 2 : 1);
    }

    /**
     * Launches the config's installed app with extras that describe the video and the host app.
     */
    private void startExportFromApp() {
        String aPackage = downloadConfig.packageName;
        String intentAction = downloadConfig.intentAction;
        String className = downloadConfig.className;

        String activity = null;
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(mainIntent, 1);
        // Keeps the last launcher activity whose package equals the config's package name.
        for (ResolveInfo resolveInfo : resInfoList) {
            activity = resolveInfo.activityInfo.packageName.equals(aPackage) ? resolveInfo.activityInfo.name : activity;
        }

        boolean hasActivity = false;
        Intent startIntent = null;
        if (!TextUtils.isEmpty(activity)) {
            mainIntent.setClassName(aPackage, activity);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startIntent = mainIntent;
        } else {
            // Nulled so the retry below has no launcher intent when no activity matched.
            mainIntent = null;
        }
        // An explicit action plus class name replaces the launcher intent; hasActivity records
        // that this intent is in use.
        if (!TextUtils.isEmpty(intentAction) && !TextUtils.isEmpty(className)) {
            Intent detailIntent = new Intent(intentAction);
            detailIntent.setClassName(aPackage, className);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent = detailIntent;
            hasActivity = true;
        }

        // Nothing is started, and no stat sent, when neither intent could be built.
        if (startIntent != null) {
            startIntent.putExtra("KEY_VIDEO_ID", videoInfo != null ? videoInfo.videoId : null);
            startIntent.putExtra("KEY_VIDEO_TYPE", "detail");
            startIntent.putExtra("KEY_BACK_TO_HOME_PAGE", false);
            startIntent.putExtra("KEY_FROM_SIGN", SdkParams.getAppKey());
            startIntent.putExtra("KEY_FROM_PACKAGE", SdkParams.getPackageName());
            startIntent.putExtra("KEY_FROM_APP_VERSION", SdkParams.getAppVersion());
            startIntent.putExtra("KEY_FROM_SDK_VERSION", SdkParams.getNewsSdkVersion());
            startIntent.putExtra("KEY_FROM_APP_ID", SdkParams.getAppKey());
            startIntent.putExtra("KEY_POSTFIX", postfix);
            startIntent.putExtra("KEY_RE", "4003001");
            try {
                getContext().startActivity(startIntent);
                // The stat says "homepage" for the launcher intent and "detail" for the explicit
                // one.
                VideoStats.reportBannerKdownloadAwake(SdkParams.getContext(), "detail", !hasActivity ? "homepage" : "detail");
            } catch (Throwable e) {
                // On failure the stat says "fail"; only when the explicit intent failed is the
                // launcher intent tried, reported as "homepage" and again as "fail" if it throws
                // too.
                VideoStats.reportBannerKdownloadAwake(SdkParams.getContext(), "detail", "fail");
                // Logs only the exception class name.
                VideoAdLog.logInfo(TAG, "#startExportFromApp : catch Throwable - " + (e == null ? "null" : e.getClass().getName()));
                if (hasActivity) {
                    try {
                        VideoStats.reportBannerKdownloadAwake(SdkParams.getContext(), "detail", "homepage");
                        getContext().startActivity(mainIntent);
                    } catch (Throwable e1) {
                        VideoStats.reportBannerKdownloadAwake(SdkParams.getContext(), "detail", "fail");
                        VideoAdLog.logInfo(TAG, "#startExportFromApp : catch Throwable - " + (e1 == null ? "null" : e1.getClass().getName()));
                    }
                }
            }
        }
    }

    /**
     * Hides the progress bar and all three panels, then shows the given one; a null view hides all
     * and leaves appShown unchanged.
     */
    private void showPanel(View view) {
        progressBar.setVisibility(View.GONE);
        mainText.setVisibility(View.GONE);
        appLayout.setVisibility(View.GONE);
        businessLayout.setVisibility(View.GONE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            appShown = (appLayout == view);
        }
    }

    /**
     * 注册首页当前的图片模式变化接收
     */
    private void registerScene() {
        // uuid is created once and reused.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }

        if (sceneConfig != null) {
            // After registering, the current mode is applied at once so the icons match it.
            ViewModeRegistry.registerListener(sceneConfig.scene, sceneConfig.subscene, uuid, this);
            enableNoImageModeNotify(
                    ViewModeRegistry.isEnableNoImageMode(sceneConfig.scene, sceneConfig.subscene)
            );
        }
    }

    @Override
    public boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The per-instance listener is registered only while attached; the static listener stays
        // registered.
        DownloadEventHub.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Removing the listener first stops new events for this view.
        DownloadEventHub.removeListener(this);

        // 取消定时器
        if (progressTimer != null) {
            // Both timers are cancelled so neither task fires for a detached view; waitingOpen and
            // downloading keep their values.
            progressTimer.cancel();
            progressTimer = null;
        }

        // 取消定时器
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Only this view's own download counts; it clears the wait and any install key, then posts the
     * pause label if the app layout is showing.
     */
    @Override
    public void onDownload(String url) {
        if (isCurrentKey(url)) {
            waitingOpen = false;
            currentUrl = null;
            if (appLayout.getVisibility() == View.VISIBLE) {
                post(new PauseTextRunnable(this));
            }
        }
    }

    /**
     * null gives false; after a download ends currentKey is an empty string, so real ids no longer
     * match.
     */
    private boolean isCurrentKey(String key) {
        return (key != null) && key.equals(currentKey);
    }

    /**
     * True for the config's download id when this view is not its owner by currentKey,
     * isActiveAdPlaying is false for that id and no ad panel has been shown. Example: id equals
     * secondaryKey with playing true and activeAd false gives false.
     */
    private boolean isRelatedKey(String key) {
        return (downloadConfig != null)
                && (key != null)
                && key.equals(VideoAdManager.getInstance().getDownloadId(downloadConfig.primaryKey, downloadConfig.subKey))
                && !isActiveAdPlaying(VideoAdManager.getInstance().getDownloadId(downloadConfig.primaryKey, downloadConfig.subKey))
                && !shown;
    }

    /**
     * Clearing downloadDone lets the next finish send the "downloaded" stat again.
     */
    @Override
    public void onProgressUpdate(String url, int progress) {
        if (isCurrentKey(url) || isRelatedKey(url)) {
            downloadDone = false;
            waitingOpen = false;
            currentUrl = null;
            // The progress value is applied by the posted runnable on the view's message queue.
            post(new ProgressUpdateRunnable(this, progress));
        }
    }

    /**
     * For its own download the view clears keys and currentView, reports once, shows the install
     * label if the app layout is showing, and after 2.5 seconds posts StartDownloadRunnable2. A
     * related download only gets the install label.
     */
    @Override
    public void onDownloadFinished(String url, Uri uri) {
        if (isCurrentKey(url)) {
            // The chained assignment sets both to an empty string.
            pendingUrl = currentKey = "";
            currentView = null;
            if (!downloadDone) {
                if (reportEnabled) {
                    VideoStats.clickBannerKdownloadDownload(SdkParams.getContext(), "detail", "downloaded");
                }
                downloadDone = true;
            }
            if (appLayout.getVisibility() == View.VISIBLE) {
                // downloadConfig must be non-null here, since this branch does not check it.
                String text = !TextUtils.isEmpty(downloadConfig.installButtonText) ? downloadConfig.installButtonText : textInstall;
                post(new HideProgressRunnable(this, text));
            }
            postDelayed(new StartDownloadRunnable2(this), 2500L);
        } else if (isRelatedKey(url) && (appLayout.getVisibility() == View.VISIBLE)) {
            String text = !TextUtils.isEmpty(downloadConfig.installButtonText) ? downloadConfig.installButtonText : textInstall;
            post(new ShowErrorRunnable(this, text));
        }
    }

    /**
     * Clears keys, currentView and install state, then shows the retry label if the app layout is
     * visible.
     */
    @Override
    public void onDownloadFailed(String url, int errorCode) {
        if (isCurrentKey(url) || isRelatedKey(url)) {
            pendingUrl = currentKey = "";
            currentView = null;
            waitingOpen = false;
            currentUrl = null;
            if (appLayout.getVisibility() == View.VISIBLE) {
                post(new RetryTextRunnable(this));
            }
        }
    }

    /**
     * Same clearing as a failure, with the continue label.
     */
    @Override
    public void onDownloadPaused(String s) {
        if (isCurrentKey(s) || isRelatedKey(s)) {
            pendingUrl = currentKey = "";
            currentView = null;
            waitingOpen = false;
            currentUrl = null;
            if (appLayout.getVisibility() == View.VISIBLE) {
                post(new ContinueTextRunnable(this));
            }
        }
    }

    /**
     * Restores pendingUrl from currentKey and makes this view currentView again, then shows the
     * pause label if the app layout is visible.
     */
    @Override
    public void onDownloadResumed(String key) {
        if (isCurrentKey(key) || isRelatedKey(key)) {
            pendingUrl = currentKey;
            waitingOpen = false;
            currentUrl = null;
            currentView = new WeakReference<VideoPlayerAdView>(this);
            if (appLayout.getVisibility() == View.VISIBLE) {
                post(new PauseTextSetter(this));
            }
        }
    }

    /**
     * Unlike the other end callbacks, the download label is posted whether or not the app layout
     * is visible.
     */
    @Override
    public void onDownloadCanceled(String key) {
        if (isCurrentKey(key) || isRelatedKey(key)) {
            pendingUrl = currentKey = "";
            currentView = null;
            waitingOpen = false;
            currentUrl = null;
            String text = !TextUtils.isEmpty(downloadConfig.downloadButtonText) ? downloadConfig.downloadButtonText : textDownload;
            post(new ShowStatusRunnable(this, text));
        }
    }

    /**
     * For its own key, marks the install as under way. A root install restarts both timers, shows
     * the bar at 0, ticks ProgressTask2 every 75 ms and hides it after 10 seconds, about 133
     * ticks. A related key shows the installing label.
     */
    @Override
    public void onStartInstall(String url, int installTime) {
        if (isCurrentKey(url)) {
            downloading = true;
            currentUrl = url;
            otherDownloading = false;
            if (rootInstall) {
                // The old timer is cancelled before being replaced so two progress tasks never
                // tick at once.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }

                progressTimer = new Timer();
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }

                timeoutTimer = new Timer();
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(0);
                timeoutTimer.schedule(new ProgressHideTask(this), 10000L);
                progressTimer.schedule(new ProgressTask2(this, url), 0L, 75L);
            } else if (progressTimer == null) {
                post(new InstallTextRunnable(this));
            }
        } else if (isRelatedKey(url)) {
            otherDownloading = true;
            post(new InstallingTextRunnable(this));
        }
    }

    /**
     * Install-in-progress events are ignored.
     */
    @Override
    public void onInstalling(String key, int installTime) {
    }

    /**
     * An install event is treated as a failure when the config says the app is not installed.
     */
    @Override
    public void onInstalled(String key, int installTime) {
        if (isCurrentKey(key)) {
            // currentUrl is cleared here, so onInstallFailed called below sees no install in
            // progress and clears the keys.
            currentView = null;
            currentUrl = null;
            if ((downloadConfig != null) && !downloadConfig.isAppInstalled()) {
                onInstallFailed(key, installTime);
            } else {
                pendingUrl = currentKey = "";
                if (key.equals(currentUrl)) {
                    currentUrl = null;
                }

                // Runs when waiting for a root install or when installTime is 2.
                if (waitingOpen || installTime == 2) {
                    if ((downloadConfig != null) && !TextUtils.isEmpty(downloadConfig.toastText)) {
                        post(new ShowToastRunnable2(this));
                    }

                    waitingOpen = false;
                    // 取消定时器
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                }

                // The install is reported at most once per setData or prepareDownload, since both
                // clear reportedDone.
                if (!reportedDone) {
                    if (reportEnabled) {
                        VideoStats.reportBannerKdownloadInstall(SdkParams.getContext(), "detail", rootInstall);
                    }

                    reportedDone = true;
                }
                if (appLayout.getVisibility() == View.VISIBLE) {
                    String text = !TextUtils.isEmpty(downloadConfig.openButtonText) ? downloadConfig.openButtonText : textOpen;
                    post(new HideProgressAndSetText(this, text));
                }

                // After a successful install the app is launched, unless reporting was turned off.
                if (reportEnabled) {
                    startExportFromApp();
                }
            }
        } else if (isRelatedKey(key)) {
            // A related install success only switches the button to the open label.
            if ((downloadConfig != null) && !downloadConfig.isAppInstalled()) {
                onInstallFailed(key, installTime);
            } else {
                otherDownloading = false;
                post(new OpenButtonTextUpdater(this));
            }
        }
    }

    /**
     * For its own key, keeps currentUrl while a progress timer runs and keeps the keys while the
     * key is still the install key, then stops the timeout and redraws through refresh. A related
     * key refreshes after 500 ms.
     */
    @Override
    public void onInstallFailed(String key, int installTime) {
        if (isCurrentKey(key)) {
            if (key.equals(currentUrl) && (progressTimer == null)) {
                currentUrl = null;
            }

            waitingOpen = false;
            if (!isCurrentUrl(key)) {
                pendingUrl = currentKey = "";
            }

            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            refresh();
        } else if (isRelatedKey(key)) {
            postDelayed(new AdStateRefreshRunnable(this), 500L);
        }
    }

    /**
     * This callback and the three after it are ignored by this view.
     */
    @Override
    public void forceHideIgnoreButtonNotify(boolean enable) {
    }

    @Override
    public void forceJumpVideoDetailNotify(boolean enable) {
    }

    @Override
    public void forceShowOnTopNotify(boolean enable) {
    }

    @Override
    public void forceShowFullscreenNotify(boolean enable) {
    }

    /**
     * Turning the mode off reloads the remembered icon URLs; an empty URL leaves whatever image is
     * shown.
     */
    @Override
    public void enableNoImageModeNotify(boolean enable) {
        noImageMode = enable;
        if (enable) {
            appIcon.setImageResource(DrawableResources2.newssdk_vp_app_icon_no_image);
            businessIcon.setImageResource(ColorResIds.vp_ad_no_image);
        } else {
            if (!TextUtils.isEmpty(appIconUrl)) {
                ImageLoader.getInstance().display(appIconUrl, appIcon, null, null);
            }

            if (!TextUtils.isEmpty(businessIconUrl)) {
                ImageLoader.getInstance().display(businessIconUrl, businessIcon, null, null);
            }
        }
    }

    // The names the other video page (NewsVideoPage) uses for the calls above.

    public static void onPageCreate() {
        resetState();
    }

    public static void onPageDestroy() {
        releaseState();
    }

    public static void prepareDownload(DownloadConfig config) {
        // Only records the pre-download key; the instance prepareDownload is the one that starts a
        // download.
        setPreDownloadConfig(config);
    }

    public void setAdData(VideoInfo videoInfo, String sourceId, String postfix, DownloadConfig downloadConfig) {
        setData(videoInfo, sourceId, postfix, downloadConfig);
    }

    public void setAdHeight(View anchorView, int anchorOffset) {
        bindThumbView(anchorView, anchorOffset);
    }

    // Accessors used by the listener, runnable and task classes of this view.

    public static PopupWindow setPopupWindow(VideoPlayerAdView view, PopupWindow webPopup) {
        // Each setter below returns the value it stored.
        return setWebPopup(view, webPopup);
    }

    /** The same download config as getAdItem. */
    public static DownloadConfig getDownloadItem(VideoPlayerAdView view) {
        // Returns the same field as getAdItem.
        return view.downloadConfig;
    }

    public static ProgressBar getProgressView(VideoPlayerAdView view) {
        return view.progressBar;
    }

    public static String getPendingUrl() {
        return pendingUrl;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean setDownloadRequested(VideoPlayerAdView view, boolean requested) {
        view.downloadRequested = requested;
        return requested;
    }

    public static boolean setDownloadStarted(VideoPlayerAdView view, boolean started) {
        view.downloadStarted = started;
        return started;
    }

    public void refreshViews() {
        refresh();
    }

    public static PopupWindow setWebPopup(VideoPlayerAdView view, PopupWindow webPopup) {
        view.webPopup = webPopup;
        return webPopup;
    }

    public static AdInfo2 getAdInfo(VideoPlayerAdView view) {
        return view.adInfo;
    }

    public static DownloadConfig setActiveConfig(VideoPlayerAdView view, DownloadConfig activeConfig) {
        view.activeConfig = activeConfig;
        return activeConfig;
    }

    public static String setCurrentKey(VideoPlayerAdView view, String currentKey) {
        view.currentKey = currentKey;
        return currentKey;
    }

    public static WeakReference setAttachedView(WeakReference currentView) {
        // Replaces the static weak reference used by isCurrentAttached.
        VideoPlayerAdView.currentView = currentView;
        return currentView;
    }

    public static Timer setTimeoutTimer(VideoPlayerAdView view, Timer timer) {
        view.timeoutTimer = timer;
        return timer;
    }

    public static void callShowPanel(VideoPlayerAdView view, View panel) {
        // Lets helper classes switch panels, which also updates appShown.
        view.showPanel(panel);
    }

    public static boolean setBusinessIntentClicked(VideoPlayerAdView view, boolean flag) {
        view.openBusinessFlag = flag;
        return flag;
    }

    public static boolean setInstallReady(boolean installReady) {
        VideoPlayerAdView.installReady = installReady;
        return installReady;
    }

    public static Timer setProgressTimer(VideoPlayerAdView view, Timer timer) {
        view.progressTimer = timer;
        return timer;
    }

    public static void callShowBusinessDialog(VideoPlayerAdView view) {
        view.showBusinessDialog();
    }

    public static boolean setReportEnabled(VideoPlayerAdView view, boolean enabled) {
        view.reportEnabled = enabled;
        return enabled;
    }

    public static boolean setOpenReady(boolean openReady) {
        VideoPlayerAdView.openReady = openReady;
        return openReady;
    }

    public static SceneConfig getSceneData(VideoPlayerAdView view) {
        return view.sceneConfig;
    }

    public static boolean setReportedDone(VideoPlayerAdView view, boolean reportedDone) {
        view.reportedDone = reportedDone;
        return reportedDone;
    }

    public static boolean setPlaying(boolean playing) {
        VideoPlayerAdView.playing = playing;
        return playing;
    }

    public static View getOverlayLayout(VideoPlayerAdView view) {
        // Returns the business close view.
        return view.businessClose;
    }

    public static boolean setDownloading(VideoPlayerAdView view, boolean downloading) {
        view.downloading = downloading;
        return downloading;
    }

    public static boolean setPaused(boolean paused) {
        VideoPlayerAdView.paused = paused;
        return paused;
    }

    public static TextView getNormalLayout(VideoPlayerAdView view) {
        // Returns the business click view.
        return view.businessClick;
    }

    public static String getAppPackageKey() {
        return appPackageKey;
    }

    public static boolean setRootInstall(VideoPlayerAdView view, boolean rootInstall) {
        view.rootInstall = rootInstall;
        return rootInstall;
    }

    public static boolean setDownloadDone(boolean downloadDone) {
        VideoPlayerAdView.downloadDone = downloadDone;
        return downloadDone;
    }

    public static PopupWindow getPopupWindow(VideoPlayerAdView view) {
        return view.webPopup;
    }

    public static boolean isInstallReady() {
        return installReady;
    }

    public static boolean setWaitingOpen(VideoPlayerAdView view, boolean waitingOpen) {
        view.waitingOpen = waitingOpen;
        return waitingOpen;
    }

    public static boolean setFirstShow(boolean firstShow) {
        VideoPlayerAdView.firstShow = firstShow;
        return firstShow;
    }

    public static boolean isOpenReady() {
        return openReady;
    }

    public static boolean isWaitingOpen(VideoPlayerAdView view) {
        return view.waitingOpen;
    }

    public static boolean setAdClicked(VideoPlayerAdView view, boolean flag) {
        view.openDialogFlag = flag;
        return flag;
    }

    public static Timer getProgressTimer(VideoPlayerAdView view) {
        return view.progressTimer;
    }

    public static boolean callIsCurrentAttached() {
        return isCurrentAttached();
    }

    public static boolean setAppShown(VideoPlayerAdView view, boolean appShown) {
        view.appShown = appShown;
        return appShown;
    }

    public static TextView getActionButton(VideoPlayerAdView view) {
        // Returns the app panel's action button.
        return view.appClick;
    }

    public static String setSecondaryKey(String secondaryKey) {
        VideoPlayerAdView.secondaryKey = secondaryKey;
        return secondaryKey;
    }

    public static boolean isDownloadDone() {
        return downloadDone;
    }

    public static boolean setSkipBusiness(VideoPlayerAdView view, boolean skipBusiness) {
        view.skipBusiness = skipBusiness;
        return skipBusiness;
    }

    public static String setAppPackageKey(String appPackageKey) {
        VideoPlayerAdView.appPackageKey = appPackageKey;
        return appPackageKey;
    }

    public static void callShowAppDialog(VideoPlayerAdView view) {
        view.showAppDialog();
    }

    public static boolean isFirstShow() {
        return firstShow;
    }

    public static boolean setOtherDownloading(VideoPlayerAdView view, boolean otherDownloading) {
        view.otherDownloading = otherDownloading;
        return otherDownloading;
    }

    public static String getCurrentKey(VideoPlayerAdView view) {
        return view.currentKey;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean callIsPendingUrl(String url) {
        return isPendingUrl(url);
    }

    public static DownloadConfig getAdItem(VideoPlayerAdView view) {
        return view.downloadConfig;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static String setCurrentUrl(String currentUrl) {
        VideoPlayerAdView.currentUrl = currentUrl;
        return currentUrl;
    }

    public static LinearLayout getAppLayout(VideoPlayerAdView view) {
        return view.appLayout;
    }

    public static String setPendingUrl(String pendingUrl) {
        VideoPlayerAdView.pendingUrl = pendingUrl;
        return pendingUrl;
    }

    public static boolean isReleased() {
        return released;
    }

    public static void handleOpenAd(VideoPlayerAdView view) {
        // Launches the installed app directly, without a confirm dialog.
        view.startExportFromApp();
    }

    public static void startDownload(VideoPlayerAdView view) {
        // Starts the configured download with the same effects as a click on this view.
        view.prepareDownload();
    }

    public static boolean isOtherDownloading(VideoPlayerAdView view) {
        return view.otherDownloading;
    }

    public static ProgressBar getProgressBar(VideoPlayerAdView view) {
        return view.progressBar;
    }

    public static boolean isDownloading(VideoPlayerAdView view) {
        return view.downloading;
    }

    public static boolean isFullScreen(VideoPlayerAdView view) {
        return view.fullScreen;
    }

    public static DownloadConfig getActiveConfig(VideoPlayerAdView view) {
        return view.activeConfig;
    }

    public static boolean isRootInstall(VideoPlayerAdView view) {
        return view.rootInstall;
    }

    public static boolean isReportEnabled(VideoPlayerAdView view) {
        return view.reportEnabled;
    }

    // State of the silent (pre-)download, read and written by VideoAdListener.

    public static boolean isActiveKey(String key) {
        // Same check as matchesKeys.
        return matchesKeys(key);
    }

    public static boolean isInstallKey(String key) {
        // Matches appPackageKey only, not secondaryKey.
        return (key != null) && key.equals(appPackageKey);
    }

    public static boolean isLoadingKey(String key) {
        // Compares against pendingUrl, while getLoadingKey and setLoadingKey use installingKey.
        return isPendingUrl(key);
    }

    public static boolean isPendingKey(String key) {
        // Compares against installingKey.
        return (key != null) && key.equals(installingKey);
    }

    public static boolean isAdUrl(String url) {
        return isPendingUrl(url);
    }

    public static String getLoadingKey() {
        return installingKey;
    }

    public static String setLoadingKey(String key) {
        installingKey = key;
        return key;
    }

    public static boolean setDetailOpened(boolean opened) {
        detailOpened = opened;
        return opened;
    }

    public static boolean isDetailOpened() {
        return detailOpened;
    }

    public static boolean setDownloading(boolean downloading) {
        // Writes the static adDownloading flag, not the per-view downloading that
        // setDownloading(view, flag) writes.
        adDownloading = downloading;
        return downloading;
    }

    public static boolean isDownloading() {
        return adDownloading;
    }

    public static boolean setDownloadFailed(boolean failed) {
        downloadFailed = failed;
        return failed;
    }

    public static boolean setDownloadFinished(boolean finished) {
        // Writes downloadDone, the same flag that makes the "downloaded" stat fire once.
        return setDownloadDone(finished);
    }

    /** A download the user took over by a click is no silent download any more. */
    public static boolean isCancelled() {
        return activeAd;
    }

    public static boolean isStopped() {
        // Returns the same static flag as isReleased.
        return released;
    }

    public static String setReportUrl(String url) {
        // Writes only the static copy, not the per-view reportUrl.
        newsDetailUrl = url;
        return url;
    }

    // Per-view state read by the click listeners and the progress tasks.

    public static boolean isDestroyed(VideoPlayerAdView view) {
        // Ignores the view and returns the static released flag.
        return released;
    }

    public static boolean isPaused(VideoPlayerAdView view) {
        // Every pause accessor here reads or writes the one static paused field, whatever view is
        // passed.
        return paused;
    }

    public static boolean setPaused(VideoPlayerAdView view, boolean p) {
        return setPaused(p);
    }

    public static boolean setPausedState(VideoPlayerAdView view, boolean p) {
        return setPaused(p);
    }

    public static boolean getPauseState(VideoPlayerAdView view) {
        return paused;
    }

    public static boolean setPauseState(VideoPlayerAdView view, boolean p) {
        return setPaused(p);
    }

    public static boolean isAdClicked(VideoPlayerAdView view) {
        return view.openDialogFlag;
    }

    public static boolean isInstalling(VideoPlayerAdView view) {
        // isInstalling and isClickDisabled both return the downloading flag.
        return view.downloading;
    }

    public static boolean isClickDisabled(VideoPlayerAdView view) {
        return view.downloading;
    }

    /** The simulated install progress that runs after a root-install click. */
    public static Timer getPendingTask(VideoPlayerAdView view) {
        return view.progressTimer;
    }

    public static boolean isAutoDownload(VideoPlayerAdView view) {
        // False when no config is set.
        return view.downloadConfig != null && view.downloadConfig.isAutoDownload();
    }

    public static boolean isInstallAvailable(VideoPlayerAdView view) {
        // Only checks that a config is set.
        return view.downloadConfig != null;
    }

    public static boolean setRetryPending(VideoPlayerAdView view, boolean pending) {
        view.retryPending = pending;
        // Only stores the flag.
        return pending;
    }

    /** The 10 s timeout bounds the wait for the app to open after a root install. */
    public static boolean setTimerRunning(VideoPlayerAdView view, boolean running) {
        // Writes waitingOpen.
        return setWaitingOpen(view, running);
    }

    /** A related download started elsewhere is active (or no longer). */
    public static boolean setDownloadActive(VideoPlayerAdView view, boolean active) {
        // Writes otherDownloading.
        return setOtherDownloading(view, active);
    }

    public static String setDownloadId(VideoPlayerAdView view, String id) {
        // Writes currentKey, as setCurrentKey does.
        return setCurrentKey(view, id);
    }

    /** Opens the ad's installed app through the confirm dialog of its panel. */
    public static void openInstalledApp(VideoPlayerAdView view) {
        // Type 2 picks the business dialog; every other case, including a null adInfo, goes to
        // showAppDialog, which reads adInfo.pname.
        if (view.adInfo != null && view.adInfo.type == 2) {
            view.showBusinessDialog();
        } else {
            view.showAppDialog();
        }
    }

    public void openAdUrl(String url) {
        // Forwards to showWebPopup, so an empty url does nothing.
        showWebPopup(url);
    }

    /** The simulated root-install progress reached its end: the install label shows. */
    public void onDownloadComplete() {
        // Runs the runnable on the caller's thread instead of posting it.
        new InstallTextRunnable(this).run();
    }
}
