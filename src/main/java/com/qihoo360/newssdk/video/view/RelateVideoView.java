/*
 * Renders one related-video row (title, source, play time and count, thumbnail) and, when
 * VideoAdManager returns a visible config for the item's scene, turns the source line into a
 * download, install or open prompt driven by download callbacks. bindItem fills the text and
 * image, refreshUrl decides which download id this row follows and posts a reload, and bindAdState
 * (exposed as refreshAdState) chooses between the info row and the progress row and picks the
 * label. Each callback acts fully only when its url equals this row's currentUrl; otherwise,
 * through isAdPlayingFor, it just adjusts the shared flags and reloads. State about the one
 * followed download lives in static fields shared by every instance, while timers, flags and the
 * followed url belong to each view. Attaching registers the view with DownloadEventHub, and
 * detaching unregisters it and cancels both timers.
 */
package com.qihoo360.newssdk.video.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

import unnamed.ColorResIds;
import unnamed.DownloadConfig;
import unnamed.DownloadEventHub;
import unnamed.DownloadListener3;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NewsSdkResourceIds;
import unnamed.RelateDownloadListener;
import unnamed.ResourceIds3;
import unnamed.RootChecker;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TextFormatter;
import unnamed.ThemeManager2;
import unnamed.VideoAdManager;
import unnamed.VideoStats;
import unnamed.VideoTemplate;
import unnamed.ViewModeRegistry;
import unnamed.DownloadErrorUpdater;
import unnamed.DownloadPausedUpdater;
import unnamed.DownloadingUpdater;
import unnamed.DownloadCanceledUpdater;
import unnamed.InstallingUpdater;
import unnamed.ResetTimerTask;
import unnamed.ProgressTask;
import unnamed.ClearTextRunnable;
import unnamed.ShowToastRunnable;
import unnamed.ResetViewRunnable;
import unnamed.ReloadRunnable;
import unnamed.PlayStateRunnable;
import unnamed.ActionClickListener3;
import unnamed.CancelClickListener5;
import unnamed.OpenIntentTask;
import unnamed.ShowDownloadingRunnable;
import unnamed.ShowDownloadProgressRunnable;
import unnamed.DownloadCompleteRunnable;
import unnamed.StartDownloadRunnable;

public class RelateVideoView extends LinearLayout implements DownloadListener3 {

    /**
     * Shared item whose download the rows follow. refreshUrl gives a row a non-empty currentUrl
     * only when its own item is this exact instance (a reference comparison), so at most the
     * matching row reacts through the first branch of each callback.
     */
    private static VideoTemplate currentItem;
    /**
     * Weak reference to the row that last took a non-empty currentUrl or resumed a download.
     * hasAttachedView needs the referent to still exist and its own attached flag to be set. It is
     * cleared on finish, on install, by releaseState, and on failure, pause or cancel when
     * clearOnFailure is set.
     */
    private static WeakReference<RelateVideoView> attachedView;
    /**
     * Download id set when a download resumes on this row and compared by isActiveKey. It is
     * emptied on finish and install, and on install failure unless the url is still the loading
     * key.
     */
    private static String activeKey;
    /**
     * Id of the install started by onStartInstall. Most other matching callbacks and resetState
     * null it. onInstallFailed keeps it while a progress timer still exists.
     */
    private static String loadingKey;

    private ImageView imageView;
    private TextView titleView;
    private TextView fromView;
    private TextView playcountView;
    private TextView playtimeView;
    private ViewGroup infoLayout;
    private VideoTemplate item;
    private SceneConfig itemStyle;
    private ViewGroup adLayout;
    private ProgressBar progressBar;
    private TextView downloadHintView;

    /**
     * Config fetched in bindAdState from the item's scene and subscene. Null means this row shows
     * no ad. refreshUrl and isAdPlayingFor read its adsId and positionId to get the download id.
     */
    private DownloadConfig adInfo;

    /**
     * Makes the install report in onInstalled fire at most once per view instance. This class
     * resets it only through setReported.
     */
    private boolean reported = false;
    private boolean progressing = false;
    /**
     * When true, onStartInstall runs the timed progress animation. When false, it only clears
     * text, and only if no animation is running. It is set only through setAnimated.
     */
    private boolean animated = false;
    /**
     * Set only through setCancelled. Nearly every matching callback clears it. In onInstalled, a
     * true value takes the same toast-and-timeout path as adtype 2.
     */
    private boolean cancelled = false;

    /**
     * Host listener kept so that bindAdState's non-ad branch can put it back after an ad click
     * listener has replaced it.
     */
    private OnClickListener userClickListener;
    private String currentUrl;
    /**
     * Repeating ProgressTask every 75 ms. A non-null value also marks an install animation in
     * progress: bindAdState, onStartInstall and onInstallFailed branch on it.
     */
    private Timer progressTimer;
    /**
     * One-shot ResetTimerTask scheduled 10 s after an animated install starts. It is cancelled on
     * detach, on install failure, and on install when cancelled or adtype 2.
     */
    private Timer timeoutTimer;

    /**
     * A single RelateDownloadListener, registered with DownloadEventHub when the class loads. It
     * stays registered whether or not any row is attached.
     */
    private final static DownloadListener3 emptyListener = new RelateDownloadListener();

    static {
        DownloadEventHub.addListener(emptyListener);
    }

    /**
     * Inflates with no parent, so the caller must add the view to a container. The cast holds only
     * if the layout's root element is this class.
     */
    public static RelateVideoView inflate(final Context context) {
        return (RelateVideoView) View.inflate(context, LayoutIds2.newssdk_view_videorelate_item, null);
    }

    public RelateVideoView(Context context) {
        super(context);
    }

    public RelateVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // In the layout editor the child lookups are skipped, so every child field stays null in
        // preview.
        if (!isInEditMode()) {
            findViews();
        }

        super.onFinishInflate();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Must run before bindItem, applyTheme or bindAdState, which use these fields without null
     * checks.
     */
    private void findViews() {
        imageView = (ImageView) findViewById(ResourceIds3.relate_image);
        titleView = (TextView) findViewById(ResourceIds3.relate_title);
        fromView = (TextView) findViewById(ResourceIds3.relate_from);
        playtimeView = (TextView) findViewById(ResourceIds3.relate_playtime);
        playcountView = (TextView) findViewById(ResourceIds3.relate_playcount);

        infoLayout = (ViewGroup) findViewById(ResourceIds3.relate_info);
        adLayout = (ViewGroup) findViewById(ResourceIds3.relate_ad);
        progressBar = (ProgressBar) findViewById(ResourceIds3.relate_ad_download_app_progress);
        downloadHintView = (TextView) findViewById(ResourceIds3.relate_ad_download_hint);
        cancelView = (TextView) findViewById(ResourceIds3.relate_ad_download_cancel);
    }

    @SuppressWarnings("deprecation")
    public void bindItem(final VideoTemplate video, SceneConfig itemStyle) {
        // A null video is ignored. Passing the same instance again only re-evaluates the followed
        // url, so rebinding a row keeps its text and image and does not reload the thumbnail.
        if (video == null) {
            return;
        }
        if (item == video) {
            refreshUrl();
            return;
        }

        // The item is stored before refreshUrl, so refreshUrl's comparison with currentItem uses
        // the new item.
        item = video;
        this.itemStyle = itemStyle;

        titleView.setText(item.title);
        fromView.setText(item.source);
        onBindComplete();
        refreshUrl();

        if (video.playInfo != null) {
            playtimeView.setText(video.playInfo.totalTime);
            // The count is formatted by TextFormatter before the suffix is appended. Without
            // playInfo both fields become INVISIBLE rather than GONE, so the row keeps its layout
            // space.
            playcountView.setText((TextFormatter.formatCount(getContext(), video.playInfo.playCount) + "次播放"));
            playtimeView.setVisibility(VISIBLE);
            playcountView.setVisibility(VISIBLE);
        } else {
            playtimeView.setVisibility(INVISIBLE);
            playcountView.setVisibility(INVISIBLE);
        }

        // In no-image mode for the item's root scene, no thumbnail is requested and a flat grey
        // background is set instead.
        if (!ViewModeRegistry.isEnableNoImageMode(item.rootScene, item.rootSubscene)) {
            ImageLoader.getInstance().displayImage(item.imageUrl, imageView, ImageOptions.getRelateOptions(getContext()));
        } else {
            imageView.setBackgroundColor(Color.parseColor("#dddddd"));
        }
        applyTheme();
    }

    /**
     * Resolves the theme array from itemStyle's scene and subscene, or from (0, 0) when no style
     * was bound. It reads the divider and title colours, using the literal values only when the
     * theme lacks the attribute, recycles the array, and then repeats bindItem's thumbnail logic.
     * Both bindItem and onAttachedToWindow call it.
     */
    public void applyTheme() {
        // 主题颜色
        int themeStyle = itemStyle != null ? ThemeManager2.getThemeResId(itemStyle.scene, itemStyle.subscene) :
                ThemeManager2.getThemeResId(0, 0);
        TypedArray typedArray = getResources().obtainTypedArray(themeStyle);
        if (typedArray != null) {
            int dividerColor = 0xe8e8e8;
            dividerColor = typedArray.getColor(
                    NewsSdkResourceIds.NewsSDKTheme_newssdk_news_native_webview_apull_divider, dividerColor);
            findViewById(ResourceIds3.newssdk_videorelate_divider).setBackgroundColor(dividerColor);

            int titleTextColor = 0x2c2c2c;
            titleTextColor = typedArray.getColor(
                    NewsSdkResourceIds.NewsSDKTheme_newssdk_news_video_header_title_text, titleTextColor);
            titleView.setTextColor(titleTextColor);
            typedArray.recycle();
        }

        if (!ViewModeRegistry.isEnableNoImageMode(item.rootScene, item.rootSubscene)) {
            ImageLoader.getInstance().displayImage(item.imageUrl, imageView, ImageOptions.getRelateOptions(getContext()));
        } else {
            imageView.setBackgroundColor(Color.parseColor("#dddddd"));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible again, refreshUrl runs so that a row hidden while the
        // download state changed catches up.
        if (visibility == VISIBLE) {
            refreshUrl();
        }
    }

    /**
     * Shared flag that only the two static accessors below set and read. Nothing in this class
     * branches on it.
     */
    private static boolean videoFullScreen = false;

    /**
     * Example: this row's item is currentItem and adInfo is set, so currentUrl becomes the
     * manager's download id for adsId and positionId, and attachedView points at this row. Every
     * other row gets "" and skips the first branch of each callback. The method always ends by
     * posting ReloadRunnable.
     */
    private void refreshUrl() {
        if (currentItem == item && adInfo != null) {
            currentUrl = VideoAdManager.getInstance().getDownloadId(adInfo.adsId, adInfo.positionId);
        } else {
            currentUrl = "";
        }

        if (!TextUtils.isEmpty(currentUrl)) {
            attachedView = new WeakReference<RelateVideoView>(this);
        }

        postUiUpdate();
    }

    public static boolean isVideoFullScreen() {
        return videoFullScreen;
    }

    public static void setVideoPlayerFullScreen(boolean isFullScreen) {
        videoFullScreen = isFullScreen;
    }


    /**
     * Posting defers the reload to the view's message queue instead of running it inside the
     * caller, which may be a download callback.
     */
    private void postUiUpdate() {
        post(new ReloadRunnable(this));
    }

    /**
     * With no config, no visibility at item.position, or config not done, the row returns to plain
     * info mode. The source returns in the normal colour, an ad row that is showing is collapsed
     * and its url dropped, and the host listener is restored. A row with no host listener becomes
     * non-focusable and non-clickable.
     */
    private void bindAdState() {
        adInfo = VideoAdManager.getInstance().getConfig(item.scene, item.subscene);
        if (adInfo == null || !adInfo.isRelateVisible(item.position) || !adInfo.isRelateDone()) {
            // 没有可显示的广告配置，显示视频信息
            fromView.setText(item.source);
            fromView.setTextColor(getResources().getColor(ColorResIds.relate_text));
            if (adLayout.getVisibility() == VISIBLE) {
                cancelView.setText("");
                adLayout.setVisibility(GONE);
                infoLayout.setVisibility(VISIBLE);
                currentUrl = "";
            }
            // super is called directly because the overridden setOnClickListener skips the
            // framework call once adClickListener is set, and this class never clears it.
            super.setOnClickListener(userClickListener);
            cancelView.setOnClickListener(null);
            if (userClickListener == null) {
                setFocusable(false);
                setClickable(false);
            }
        } else {
            // 配置为显示
            if (item != null) {
                // The item's root scene and subscene are copied into the config before
                // getDownloadStatus reads it.
                adInfo.rootScene = item.rootScene;
                adInfo.rootSubscene = item.rootSubscene;
            }
            int status = VideoAdManager.getInstance().getDownloadStatus(adInfo);
            // isFavorite serves here as a "shown" marker: it is set after the first report, so
            // later binds of the same item do not report again. Example: status 1 on a rooted
            // device gives refer "install_root", status 0 gives "open", and any other status gives
            // an install refer only when the package is ready, otherwise "download".
            if (!item.isFavorite) {
                String refer = "download";
                boolean isRoot = RootChecker.isRooted();
                if (status == 1) {
                    refer = "install" + (isRoot ? "_root" : "_nroot");
                } else if (status == 0) {
                    refer = "open";
                } else {
                    if (VideoAdManager.getInstance().isInstallPackageReady(adInfo)) {
                        refer = "install" + (isRoot ? "_root" : "_nroot");
                    }
                }
                item.isFavorite = true;
                VideoStats.showBannerKdownload(getContext(), "v_detail_relate", item != null ? item.position : 0, item != null ? item.type + "" : "", refer);
            }
            // The label starts from relateText. An installed app uses openText when that is set,
            // and currentUrl is emptied so the callbacks ignore this row.
            String fromtView_str = adInfo.relateText;
            if (adInfo.isAppInstalled()) {
                if (!TextUtils.isEmpty(adInfo.openText)) {
                    fromtView_str = adInfo.openText;
                }

                currentUrl = "";
            } else {
                // Install-ready branch: status is neither -1 nor 2, and isApkDownloaded is
                // compared with Boolean.FALSE, so a null result does not block it. Inside, the
                // shared downloading flag selects installing wording. The progress row shows only
                // when this row follows a url and a progress timer exists.
                if (status != -1 && status != 2 && VideoAdManager.getInstance().isApkDownloaded(adInfo, true, false, 1) != Boolean.FALSE) {
                    if (!TextUtils.isEmpty(adInfo.installText)) {
                        fromtView_str = adInfo.installText;
                    }
                    if (RelateVideoView.downloading) {
                        if (!TextUtils.isEmpty(currentUrl) && progressTimer != null) {
                            infoLayout.setVisibility(GONE);
                            adLayout.setVisibility(VISIBLE);
                            downloadHintView.setText("正在安装" + ((adInfo != null && !TextUtils
                                    .isEmpty(adInfo.appName)) ? adInfo.appName : ""));
                            cancelView.setText("");
                        } else {
                            cancelView.setText("");
                            infoLayout.setVisibility(VISIBLE);
                            adLayout.setVisibility(GONE);
                            fromtView_str = TextUtils.isEmpty(adInfo.installingText) ? "安装中" : adInfo.installingText;
                        }
                    } else {
                        if (!TextUtils.isEmpty(currentUrl) && progressTimer != null) {
                            infoLayout.setVisibility(GONE);
                            adLayout.setVisibility(VISIBLE);
                            // Full bar with the install action text on the cancel view. That exact
                            // text is what the check below later looks for to collapse the row.
                            progressBar.setProgress(100);
                            downloadHintView.setText(((adInfo != null && !TextUtils
                                    .isEmpty(adInfo.appName)) ? adInfo.appName : "") + "下载完成");
                            cancelView.setText("安装");
                        } else {
                            cancelView.setText("");
                            infoLayout.setVisibility(VISIBLE);
                            adLayout.setVisibility(GONE);
                        }
                    }
                } else {
                    // A row that no longer follows a url but still shows the finished-download
                    // state with the install action is collapsed back to the info row.
                    if (TextUtils.isEmpty(currentUrl) && adLayout.getVisibility() == VISIBLE
                            && "安装".equals(cancelView.getText())) {
                        cancelView.setText("");
                        adLayout.setVisibility(GONE);
                        infoLayout.setVisibility(VISIBLE);
                    }
                    // While a download is running and the player overlay is not playing the same
                    // id, the label switches to downloading wording. The progress row appears only
                    // on the row that follows the url.
                    if (RelateVideoView.adDownloading) {
                        boolean isAdPlaying = VideoPlayerAdView.isActiveAdPlaying(VideoAdManager.getInstance()
                                .getDownloadId(adInfo.adsId, adInfo.positionId));
                        if (!isAdPlaying) {
                            fromtView_str = TextUtils.isEmpty(adInfo.downloadingText) ? "下载中" : adInfo.downloadingText;
                            if (TextUtils.isEmpty(currentUrl)) {
                                cancelView.setText("");
                                infoLayout.setVisibility(VISIBLE);
                                adLayout.setVisibility(GONE);
                            } else {
                                infoLayout.setVisibility(GONE);
                                adLayout.setVisibility(VISIBLE);
                            }
                        }
                    } else {
                        // No download in progress: info row with downloadText when set.
                        cancelView.setText("");
                        infoLayout.setVisibility(VISIBLE);
                        adLayout.setVisibility(GONE);
                        if (!TextUtils.isEmpty(adInfo.downloadText)) {
                            fromtView_str = adInfo.downloadText;
                        }
                    }
                }
            }
            // An empty label falls back to the app name followed by "APP". For example, appName
            // "Foo" gives "FooAPP".
            fromtView_str = TextUtils.isEmpty(fromtView_str) ? (adInfo.appName + "APP") : fromtView_str;
            fromView.setText(fromtView_str);
            onBindComplete();
            fromView.setTextColor(getResources().getColor(ColorResIds.relate_ad_text_blue));
            // New listeners are created on every ad bind. From then on the overridden
            // setOnClickListener only stores host listeners and no longer forwards them.
            adClickListener = new ActionClickListener3(this);
            super.setOnClickListener(adClickListener);
            cancelView.setOnClickListener(new CancelClickListener5(this));
        }
    }

    private final String cancelText = "取消";
    private final String retryText = "重试";
    private final String continueText = "继续";
    private TextView cancelView;
    private final String downloadingText = "下载中";
    private final String installText = "安装";
    private final String installingText = "安装中";
    private OnClickListener adClickListener;

    private void onBindComplete() {

    }

    /**
     * Forwards to the framework only until an ad listener has been installed. It always records
     * the listener so that bindAdState's non-ad branch can restore it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (adClickListener == null) {
            super.setOnClickListener(listener);
        }
        this.userClickListener = listener;
    }

    /**
     * Backs the isAttachedToWindow override and is read by hasAttachedView. It is set in
     * onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    private boolean attached;

    /**
     * Builds a launcher intent for the package and, when both targetAction and targetClassName are
     * set, an explicit target intent that is otherwise replaced by the launcher intent. If neither
     * resolves, nothing starts. OpenIntentTask receives the chosen intent, with report extras
     * added, and also the launcher intent.
     */
    private void openAdTarget(DownloadConfig info) {
        if (info != null) {
            String packageName = info.packageName;
            String action = info.targetAction;
            String className = info.targetClassName;

            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            String launcherClassName = null;
            List<ResolveInfo> resolves = getContext().getPackageManager().queryIntentActivities(launchIntent, PackageManager.GET_ACTIVITIES);
            // The loop does not stop at the first match, so when a package has several launcher
            // activities the last one returned wins.
            for (ResolveInfo resolveInfo : resolves) {
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    launcherClassName = resolveInfo.activityInfo.name;
                }
            }

            // 启动页
            if (!TextUtils.isEmpty(launcherClassName)) {
                launchIntent.setClassName(packageName, launcherClassName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            } else {
                // A null launcher intent leaves OpenIntentTask with no launcher intent to use
                // alongside the target.
                launchIntent = null;
            }

            // 跳转页
            Intent intentToLaunch;
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(className)) {
                intentToLaunch = new Intent(action);
                intentToLaunch.setClassName(packageName, className);
                intentToLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intentToLaunch = launchIntent;
            }

            if (intentToLaunch != null) {
                addReportExtras(intentToLaunch);
                new OpenIntentTask(this, intentToLaunch, launchIntent).execute("");
            }
        }
    }

    /**
     * A null intent is ignored. The extras carry fixed values plus the host app key, package and
     * versions from SdkParams.
     */
    private void addReportExtras(Intent launchIntent) {
        if (launchIntent == null) {
            return;
        }
        launchIntent.putExtra("KEY_VIDEO_TYPE", "detail");
        launchIntent.putExtra("KEY_BACK_TO_HOME_PAGE", false);
        launchIntent.putExtra("KEY_FROM_SIGN", SdkParams.getAppKey());
        launchIntent.putExtra("KEY_FROM_PACKAGE", SdkParams.getPackageName());
        launchIntent.putExtra("KEY_FROM_APP_VERSION", SdkParams.getAppVersion());
        launchIntent.putExtra("KEY_FROM_SDK_VERSION", SdkParams.getNewsSdkVersion());
        launchIntent.putExtra("KEY_RE", "4004001");
        launchIntent.putExtra("KEY_FROM_APP_ID", SdkParams.getAppKey());
    }

    @Override
    public boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // The followed url is refreshed before the view starts receiving callbacks, so the first
        // callback already compares against the current id.
        refreshUrl();
        DownloadEventHub.addListener(this);

        applyTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Unregistering stops the callbacks. Nulling both timers stops their tasks from running
        // against a detached view, and lets later code see that no animation is running.
        DownloadEventHub.removeListener(this);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Static accessors read and write this instance's private state without any checks. Each
     * setter returns the value it stored.
     */
    public static String getCurrentUrl(RelateVideoView relateVideoView) {
        return relateVideoView.currentUrl;
    }

    public static TextView getCancelView(RelateVideoView relateVideoView) {
        return relateVideoView.cancelView;
    }

    public static TextView getDownloadHintView(RelateVideoView relateVideoView) {
        return relateVideoView.downloadHintView;
    }

    public static ProgressBar getProgressBar(RelateVideoView relateVideoView) {
        return relateVideoView.progressBar;
    }

    public static ViewGroup getInfoLayout(RelateVideoView relateVideoView) {
        return relateVideoView.infoLayout;
    }

    public static ViewGroup getAdLayout(RelateVideoView relateVideoView) {
        return relateVideoView.adLayout;
    }


    public static boolean isAttachedShowing() {
        return hasAttachedView();
    }

    public static DownloadConfig getAdInfo(RelateVideoView relateVideoView) {
        return relateVideoView.adInfo;
    }

    public static boolean isAnimated(RelateVideoView relateVideoView) {
        return relateVideoView.animated;
    }

    /**
     * A null url never matches.
     */
    public static boolean isActiveKey(String url) {
        return equalsActiveKey(url);
    }

    public static boolean isCancelled(RelateVideoView relateVideoView) {
        return relateVideoView.cancelled;
    }

    /**
     * Clears the shared download flags, the followed item and the attached view, and marks the
     * state released. activeKey and loadingKey are left alone; resetState clears loadingKey.
     */
    public static void releaseState() {
        released = true;
        adDownloading = false;
        downloading = false;

        currentItem = null;
        attachedView = null;
    }

    public static void resetState() {
        released = false;
        loadingKey = null;
    }

    /** A video page opened (as VideoPlayerAdView.onPageCreate). */
    public static void onPageCreate() {
        resetState();
    }

    /** A video page closed (as VideoPlayerAdView.onPageDestroy). */
    public static void onPageDestroy() {
        releaseState();
    }

    // 下载地址与当前广告一致，且广告不在播放器浮层中处理时成立
    private boolean isAdPlayingFor(String url) {
        // Used as the fallback branch of every download callback. A row that does not follow the
        // url still refreshes when its own config's download id matches.
        return adInfo != null && url != null
                && url.equals(VideoAdManager.getInstance().getDownloadId(adInfo.adsId, adInfo.positionId))
                && !VideoPlayerAdView.isActiveAdPlaying(VideoAdManager.getInstance().getDownloadId(adInfo.adsId, adInfo.positionId));
    }

    @Override
    public void onDownload(String url) {
        // Only the row following this url marks the download as running and clears any pending
        // install key.
        if (url != null && url.equals(currentUrl)) {
            adDownloading = true;
            cancelled = false;
            loadingKey = null;
            post(new ShowDownloadingRunnable(this));
        }
    }

    @Override
    public void onProgressUpdate(String url, int progress) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                adDownloading = true;
                cancelled = false;
                loadingKey = null;

                // Example: a tick reports 40, but the manager says status 1 and isApkDownloaded
                // returns Boolean.TRUE, so 100 is shown instead.
                progress = VideoAdManager.getInstance().getDownloadStatus(adInfo) == 1
                        && VideoAdManager.getInstance().isApkDownloaded(adInfo, true, false,
                        1) == Boolean.TRUE ? 100 : progress;
                post(new ShowDownloadProgressRunnable(this, progress));
            } else if (isAdPlayingFor(url)) {
                adDownloading = true;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onDownloadFinished(String url, Uri fileUri) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                // After the report, all shared state is cleared and currentUrl emptied, so later
                // callbacks for this url skip the first branch. The completion view is posted at
                // once, and StartDownloadRunnable 2500 ms later.
                VideoStats.clickBannerKdownloadDownload(SdkParams.getContext(), "v_detail_relate", "downloaded");
                currentUrl = "";
                activeKey = "";
                adDownloading = false;
                currentItem = null;
                attachedView = null;
                cancelled = false;

                downloading = false;
                loadingKey = null;
                post(new DownloadCompleteRunnable(this));
                postDelayed(new StartDownloadRunnable(this), 2500);
            } else if (isAdPlayingFor(url)) {
                adDownloading = false;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onDownloadFailed(String url, int error) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                // With clearOnFailure false, the download is still flagged as running and the row
                // keeps its url, so a retry can continue on it. With clearOnFailure true, the url,
                // active key, item and attached view are all dropped.
                adDownloading = !clearOnFailure;
                cancelled = false;

                downloading = false;
                loadingKey = null;

                if (clearOnFailure) {
                    currentUrl = "";
                    activeKey = "";
                    currentItem = null;
                    attachedView = null;
                    cancelled = false;
                }
                post(new DownloadErrorUpdater(this));
            } else if (isAdPlayingFor(url)) {
                adDownloading = false;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onDownloadPaused(String url) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                // Same handling as onDownloadFailed, ending with the paused updater.
                adDownloading = !clearOnFailure;
                cancelled = false;

                downloading = false;
                loadingKey = null;

                if (clearOnFailure) {
                    currentUrl = "";
                    activeKey = "";
                    currentItem = null;
                    attachedView = null;
                    cancelled = false;
                }

                post(new DownloadPausedUpdater(this));
            } else if (isAdPlayingFor(url)) {
                adDownloading = false;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onDownloadResumed(String url) {
        if (url != null) {
            // Resuming makes this row the owner of the shared state: it becomes the active key,
            // the current item and the attached view.
            if (url.equals(currentUrl)) {
                activeKey = currentUrl;
                adDownloading = true;
                cancelled = false;
                loadingKey = null;
                currentItem = item;
                attachedView = new WeakReference<RelateVideoView>(this);
                post(new DownloadingUpdater(this));
            } else if (isAdPlayingFor(url)) {
                adDownloading = true;
                downloading = false;
                postUiUpdate();
            }
        }
    }

    @Override
    public void onDownloadCanceled(String url) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                // Same handling as onDownloadFailed, ending with the canceled updater.
                adDownloading = !clearOnFailure;
                cancelled = false;

                downloading = false;

                loadingKey = null;

                if (clearOnFailure) {
                    currentUrl = "";
                    activeKey = "";
                    currentItem = null;
                    attachedView = null;
                    cancelled = false;
                }

                post(new DownloadCanceledUpdater(this));
            } else if (isAdPlayingFor(url)) {
                adDownloading = false;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onStartInstall(String url, int adtype) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                // The url becomes the loading key, which onInstallFailed uses to tell a running
                // install animation from a finished attempt.
                downloading = true;
                progressing = true;

                loadingKey = url;

                // Existing timers are replaced, the bar is reset to 0, progress ticks start
                // immediately every 75 ms, and a reset fires after 10 000 ms. That is about 133
                // tick periods.
                if (animated) {
                    post(new InstallingUpdater(this));

                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    progressTimer = new Timer();

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    timeoutTimer = new Timer();

                    progressBar.setProgress(0);

                    timeoutTimer.schedule(new ResetTimerTask(this), 10 * 1000);
                    progressTimer.schedule(new ProgressTask(this, url), 0, 75);
                } else {
                    // Without animation, the text is cleared only if no earlier animation is still
                    // running.
                    if (progressTimer == null) {
                        post(new ClearTextRunnable(this));
                    }
                }
            } else if (isAdPlayingFor(url)) {
                adDownloading = true;
                downloading = true;
                postUiUpdate();
            }

        }
    }

    @Override
    public void onInstalling(String url, int adtype) {
    }

    /**
     * The install counts only when adInfo is null or reports the app as installed. Otherwise the
     * call is handled as an install failure with adtype passed as the error code.
     */
    @Override
    public void onInstalled(String url, int adtype) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                if (adInfo == null || adInfo.isAppInstalled()) {
                    if (url.equals(loadingKey)) {
                        loadingKey = null;
                    }
                    currentUrl = "";
                    activeKey = currentUrl;
                    attachedView = null;
                    adDownloading = false;
                    currentItem = null;

                    // The install tip toast appears only when a tip is set. The timeout timer is
                    // cancelled on this path only, and the progress timer is left running here.
                    if (cancelled || adtype == 2) {
                        if (adInfo != null && !TextUtils.isEmpty(adInfo.installTip)) {
                            post(new ShowToastRunnable(this));
                        }
                        cancelled = false;

                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                    }

                    if (!reported) {
                        VideoStats.reportBannerKdownloadInstall(SdkParams.getContext(), "v_detail_relate", animated && adtype == 2);
                        reported = true;
                    }
                    // The reset is posted, but openAdTarget runs at once, so the target app may
                    // start before the row redraws.
                    post(new ResetViewRunnable(this));
                    openAdTarget(adInfo);

                } else {
                    onInstallFailed(url, adtype);
                }

            } else if (isAdPlayingFor(url)) {
                adDownloading = false;
                downloading = false;
                postUiUpdate();
            }

        }
    }

    /**
     * Example: the url is the loading key and a progress timer exists, so the key is kept,
     * isLoadingKey stays true, and the downloading flag and currentUrl survive. With no timer the
     * key is nulled and the url, active key and downloading flag are cleared.
     */
    @Override
    public void onInstallFailed(final String url, int err_code) {
        if (url != null) {
            if (url.equals(currentUrl)) {
                if (url.equals(loadingKey)) {
                    if (progressTimer == null) {
                        loadingKey = null;
                    }
                }

                if (!isLoadingKey(url)) {
                    downloading = false;
                    currentUrl = "";
                    activeKey = "";
                }
                cancelled = false;
                currentItem = null;

                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                postUiUpdate();
            } else if (isAdPlayingFor(url)) {
                // A row that does not follow the url checks the play state after 500 ms instead of
                // reloading at once.
                postDelayed(new PlayStateRunnable(this, url), 500);
            }

        }
    }

    public static boolean isLoadingKey(String url) {
        return url != null && url.equals(loadingKey);
    }

    /**
     * Only stored and read here. The method returns the new value.
     */
    public static boolean setRestartOnStop(boolean restartOnStop1) {
        restartOnStop = restartOnStop1;
        return restartOnStop;
    }

    public static boolean isRestartOnStop() {
        return restartOnStop;
    }

    // Called by the download callbacks: true while a download of the active key is under way.
    public static void setPendingFlag(boolean pending) {
        downloading = pending;
    }

    private static boolean restartOnStop = false;
    // 为 true 时，下载失败、暂停或取消会清除当前下载状态
    private static boolean clearOnFailure = false;
    private static boolean equalsActiveKey(String url) {
        return url != null && url.equals(activeKey);
    }

    /**
     * Public shared flag for a running download. The callbacks, releaseState and other classes can
     * write it directly.
     */
    public static boolean adDownloading = false;
    /**
     * All three conditions are needed: a reference exists, its view has not been collected, and
     * that view's own attached flag is set.
     */
    private static boolean hasAttachedView() {
        return attachedView != null && attachedView.get() != null && attachedView.get().isAttachedToWindow();
    }

    /**
     * Public shared flag set by onStartInstall and setPendingFlag. Finish, failure, pause, cancel
     * and releaseState clear it, and bindAdState reads it for installing wording.
     */
    public static boolean downloading = false;
    /**
     * True between releaseState and the next resetState.
     */
    private static boolean released = false;

    public static boolean isReleased() {
        return released;
    }

    public static boolean isClearOnFailure() {
        return clearOnFailure;
    }

    public static String setCurrentUrl(RelateVideoView relateVideoView, String url) {
        relateVideoView.currentUrl = url;
        return url;
    }

    public static String setLoadingKey(String key) {
        loadingKey = key;
        return key;
    }

    public static String setActiveKey(String key) {
        activeKey = key;
        return key;
    }

    public static VideoTemplate setCurrentItem(VideoTemplate templateItem) {
        currentItem = templateItem;
        return templateItem;
    }

    public static boolean setReported(RelateVideoView relateVideoView, boolean reported) {
        relateVideoView.reported = reported;
        return reported;
    }

    public static boolean setClearOnFailure(boolean clear) {
        clearOnFailure = clear;
        return clear;
    }

    public static VideoTemplate getItem(RelateVideoView relateVideoView) {
        return relateVideoView.item;
    }

    public static WeakReference setAttachedView(WeakReference weakReference) {
        attachedView = weakReference;
        return weakReference;
    }

    public static Timer getTimeoutTimer(RelateVideoView relateVideoView) {
        return relateVideoView.timeoutTimer;
    }

    public static Timer setTimeoutTimer(RelateVideoView relateVideoView, Timer timer) {
        relateVideoView.timeoutTimer = timer;
        return timer;
    }

    public static void refreshAdState(RelateVideoView relateVideoView) {
        relateVideoView.bindAdState();
    }

    public static boolean isProgressing(RelateVideoView relateVideoView) {
        return relateVideoView.progressing;
    }

    public static Timer setProgressTimer(RelateVideoView relateVideoView, Timer timer) {
        relateVideoView.progressTimer = timer;
        return timer;
    }

    public static Timer getProgressTimer(RelateVideoView relateVideoView) {
        return relateVideoView.progressTimer;
    }

    public static boolean setProgressing(RelateVideoView relateVideoView, boolean progressing) {
        relateVideoView.progressing = progressing;
        return progressing;
    }

    public static boolean setAnimated(RelateVideoView relateVideoView, boolean animated) {
        relateVideoView.animated = animated;
        return animated;
    }

    public static boolean setCancelled(RelateVideoView relateVideoView, boolean cancelled) {
        relateVideoView.cancelled = cancelled;
        return cancelled;
    }

    public static void postUiUpdate(RelateVideoView relateVideoView) {
        relateVideoView.postUiUpdate();
    }

    public static void addReportExtras(RelateVideoView relateVideoView, Intent intent) {
        relateVideoView.addReportExtras(intent);
    }

    public static void openAdTarget(RelateVideoView relateVideoView, DownloadConfig cAdsInfo) {
        relateVideoView.openAdTarget(cAdsInfo);
    }

}
