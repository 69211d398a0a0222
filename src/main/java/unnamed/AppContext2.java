/*
 * Static entry point of the ad module. It holds the application context and the host's listeners,
 * runs once-only initialization per feature area, and routes ad requests to the pullers. Each of
 * the four public init methods has its own lock and flag, and each first calls initBase, which
 * runs only once per process under a separate lock and stores appContext and the debug setting.
 * Pull methods check their area's init flag, and all except pullAdData also check the area's
 * switch in BrowserConstants; any refusal reports null to the caller's callback when one is given.
 * Splash requests that arrive before initSplash are remembered and replayed when it finishes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudVideoCoverConfigModel;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppContext2 {

    /** 全局的Context对象 **/
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    
    /** 调试参数 **/
    public static boolean debugMode = true;
    /**
     * Set through setActionListener or setAdDelegate and read by getAdActionListener; null until
     * the host sets it.
     */
    private static AdActionListener actionListener;
    private static AdActionListener clickListener;
    /**
     * Host override for opening ad links. While it is null, getUrlInterceptor returns
     * defaultUrlOpener instead.
     */
    private static UrlInterceptor urlInterceptor;
    /**
     * Host override for loading ads. While it is null, getAdLoader returns defaultAdLoader
     * instead.
     */
    private static AdLoader adLoader;
    /**
     * Guarded by baseLock. Once it is true, initBase does nothing for any later feature init, so
     * the first caller's context, debug flag and bundle are the ones kept.
     */
    private static boolean baseInitialized = false;
    private static final Object baseLock = new Object();
    /**
     * Set at the end of initSplash. requestSplash reads it to choose between sending the request
     * now and deferring it.
     */
    private static boolean splashInitialized = false;
    private static final Object splashLock = new Object();
    private static final Object splashRequestLock = new Object();
    /**
     * Set by requestSplash while splash init is unfinished. Whichever of requestSplash or
     * initSplash then sends the request clears it, and both do this under splashRequestLock.
     */
    private static boolean pendingSplashRequest = false;
    /**
     * Gates pullAdData and pullVideoCoverAd; only init sets it.
     */
    private static boolean mainInitialized = false;
    private static final Object mainLock = new Object();
    /**
     * Gates pullChargeAd; only initChargeAd sets it.
     */
    private static boolean chargeInitialized = false;
    private static final Object chargeLock = new Object();
    private static boolean reserveFlag = false;
    private static final Object reserveLock = new Object();
    /**
     * Gates pullCommonAd and pullCommonData, and therefore loadAd as well.
     */
    private static boolean commonInitialized = false;
    private static final Object commonLock = new Object();
    /**
     * Volatile, so a value written by setSdkEnabled on one thread is seen by isSdkEnabled on other
     * threads. Because the field is private, its getter is the only reader.
     */
    private static volatile boolean sdkEnabled = true;
    private static UrlInterceptor defaultUrlOpener = new DefaultUrlOpener();
    private static AdLoader defaultAdLoader = new DefaultAdRenderer();
    /**
     * Shared by addCompletionCallback, removeCompletionCallback and notifyComplete.
     */
    private static AdListenerDispatcher listenerDispatcher = new AdListenerDispatcher();
    
    /**
     * Runs the feed-ad setup once, in order: base init, image options, the feed entry, a
     * page-helper reset, then config and image-cache work queued on a daemon thread. A null
     * context does nothing. mainInitialized is set only after every step returns, so an exception
     * leaves it false and a later call runs the block again.
     */
    public static void init(Context context, boolean debug, Bundle bundle) {
        if (context != null) {
            AdLog.printInfo("NewsAdSDK", "init "+context.getApplicationContext());
            synchronized (AppContext2.mainLock) {
                if (!AppContext2.mainInitialized) {
                    //公共的初始化操作
                    AppContext2.initBase(context, debug, bundle);
                    ImageOptions2.init(context);

                    //信息流广告初始化
                    AdSdkEntry.init(context);
                    AdPageHelper.reset();
                    // Runs off the calling thread, so the cached config and image-cache completion
                    // may still be pending when init returns.
                    TaskExecutor2.runOnDaemon(new InitCallbackRunnable(context));

                    //标记该块已经初始化
                    AppContext2.mainInitialized = true;
                }
            }
        }
    }

    /**
     * Unlike the other inits, this logs only when debug is true. A repeat call returns from inside
     * the lock, so it also skips the pending-request replay below.
     */
    public static void initSplash(Context context, boolean debug, Bundle bundle) {
        if (null != context) {
            if (debug) {
                AdLog.printInfo("NewsAdSDK","initSplash "+context.getApplicationContext());
            }
            synchronized (AppContext2.splashLock) {
                if (AppContext2.splashInitialized) {
                    if (debug) {
                        AdLog.printInfo("NewsAdSDK", "开屏已经初始！");
                    }
                    return;
                }

                if (debug) {
                    AdLog.printInfo("NewsAdSDK", "开屏初始化开始");
                }
                //公共的初始化操作
                AppContext2.initBase(context,debug,bundle);

                //开屏初始化
                SplashModelRegistry.loadTorch(context);

                //标记开屏初始化完成
                AppContext2.splashInitialized = true;

                if (debug) {
                    AdLog.printInfo("NewsAdSDK", "开屏初始化完成");
                }
            }

            //处理开屏初始化完成之前已经到达的开屏请求
            synchronized (AppContext2.splashRequestLock) {
                // This check runs after splashLock is released, under the same lock that
                // requestSplash holds while setting the flag. A request deferred before this point
                // is therefore sent here, and the flag is cleared so it is not sent a second time.
                if (AppContext2.pendingSplashRequest) {
                    AppContext2.pendingSplashRequest = false;
                    SplashModelRegistry.requestSplash(context);
                }
            }
        }
    }

    /**
     * Same once-only pattern as init, under its own lock, but it covers only base init and image
     * options. It does not enable feed or video-cover pulls.
     */
    public static void initChargeAd(Context context, boolean debug, Bundle bundle) {
        if (context != null) {
            AdLog.printInfo("NewsAdSDK", "initChargeAd "+context.getApplicationContext());
            synchronized (AppContext2.chargeLock) {
                if (!AppContext2.chargeInitialized) {

                    //公共的初始化操作
                    AppContext2.initBase(context, debug, bundle);

                    ImageOptions2.init(context);

                    //标记该块已经初始化
                    AppContext2.chargeInitialized = true;
                }
            }
        }
    }

    /**
     * Identical in shape to initChargeAd but sets commonInitialized, which unlocks the common
     * pulls.
     */
    public static void initCommon(Context context, boolean debug, Bundle bundle) {
        if (context != null) {
            AdLog.printInfo("NewsAdSDK", "initCommon "+context.getApplicationContext());
            synchronized (AppContext2.commonLock) {
                if (!AppContext2.commonInitialized) {

                    //公共的初始化操作
                    AppContext2.initBase(context, debug, bundle);

                    ImageOptions2.init(context);

                    //标记该块已经初始化
                    AppContext2.commonInitialized = true;
                }
            }
        }
    }

    /**
     * Shared first step of every feature init. baseLock is separate from the feature locks, so two
     * different feature inits on two threads still run this body only once. A null bundle is only
     * logged and is still passed to BrowserConstants.init.
     */
    private static void initBase(Context context, boolean debug, Bundle bundle) {
        if (context != null) {
            synchronized (AppContext2.baseLock) {
                if (!AppContext2.baseInitialized) {

                    if (bundle == null && debug) {
                        AdLog.printDebug("NewsAdSDK", "初始化参数为空，初始化失败...");
                    }
                    
                    //是否为debug, 由app传入
                    AppContext2.appContext = context.getApplicationContext();
                    // The debug flag also turns AdLog output on or off for the whole process.
                    AppContext2.debugMode = debug;
                    AdLog.enabled = AppContext2.debugMode;

                    //初始化数据
                    BrowserConstants.init(context, bundle);
                    // Policies, torch setup and the cloud-config request run on a daemon thread,
                    // while the download receiver is registered on the calling thread.
                    TaskExecutor2.runOnDaemon(new PostInitRunnable(context));
                    DownloadBroadcastHandler.registerReceiver(context);

                    //标记该块已经初始化
                    AppContext2.baseInitialized = true;
                }
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SplashAdManager getSplashAdManager(Context context) {
        return SplashModelRegistry.selectType(context);
    }

    public static boolean isSplashOpen() {
        return SplashAdManager.getInstance().isSplashOpen();
    }

    public static boolean isSplashRequesting() {
        return SplashLoader.isRequesting();
    }

    /**
     * The listener built from the callback is installed before the init check, so it is in place
     * whether the request is sent now or replayed by initSplash. A deferred request is replayed
     * with initSplash's context, not the one passed here.
     */
    public static void requestSplash(Context context, StringCallback2 callback) {
        synchronized (AppContext2.splashRequestLock) {
            SplashAdManager.getInstance().setListener(SplashLoader.requestSplash(callback));
            if (!AppContext2.splashInitialized) {
                AdLog.printInfo("NewsAdSDK", "请求开屏数据： 未初始化, 不请求");
                AppContext2.pendingSplashRequest = true;
            } else {
                AppContext2.pendingSplashRequest = false;
                SplashModelRegistry.requestSplash(context);
            }
        }
    }

    /**
     * 展示广告view方法，当前为信息流广告
     *
     * @param params     AdParam对象, 每个view的必要参数
     * @param extras     附加参数
     * @param listener   广告加载回调
     */
    public static void pullAdData(final List<AdSpaceConfig> params,
                                  final HashMap<String, Object> extras,
                                  final AdResponseListener2 listener) {
        // Before init, the listener receives null at once on the calling thread, and no pull is
        // attempted.
        if (!AppContext2.mainInitialized) {
            if(null!=listener){
                listener.onResponse(null);
            }
            AdLog.printDebug("NewsAdSDK", "信息流广告未初始化!!");
        } else {
            // Any Throwable from the pull is caught, and the listener, if set, then gets null.
            try{
                AdSdkEntry.startPullAdData(appContext, params, extras, listener);
            } catch (Throwable throwable) {
                if (AppContext2.debugMode) {
                    throwable.printStackTrace();
                }
                if (null != listener) {
                    listener.onResponse(null);
                }
            }
        }
    }

    /**
     * 展示充电屏广告
     *
     * @param context     广告上下文
     * @param params      广告view参数
     * @param callback    广告container结果callback
     */
    public static void pullChargeAd(Context context, AdParams params, AdContainerCallback callback) {
        // A null context, null params or the charge switch turned off in the init bundle all lead
        // to the else branch and a null container. The init flag is checked only after these.
        if (context != null && params != null && BrowserConstants.isChargeProtectEnabled()) {
            if (!AppContext2.chargeInitialized) {
                if(null!=callback) callback.onContainerAttached(null);
                AdLog.printDebug("NewsAdSDK", "充电屏保未初始化！！");
                return;
            }

            AdLog.printInfo("NewsAdSDK", "startPullChargeAdView start pull charge view");
            // Overwrites the space type on the caller's own params object with 5 before wrapping
            // it as a one-item request list.
            params.adSpaceType = 5;
            ArrayList<AdSpaceConfig> paramsList = new ArrayList<>();
            paramsList.add(params);
            // This listener turns the first returned template into a container for the callback.
            ChargeAdResponseListener responseListener = new ChargeAdResponseListener(callback);
            AdPullManager.getInstance().pullAdData(context, paramsList, responseListener);
        } else {
            if(null!=callback){
                callback.onContainerAttached(null);
            }
            AdLog.printDebug("NewsAdSDK", "充电屏保参数有问题！！");
        }
    }

    /**
     * 展示视频贴片
     *
     * @param context     广告上下文
     * @param params      广告view参数
     * @param listener    广告完成的callback
     */
    public static void pullVideoCoverAd(Context context, AdParams params, TempViewListener listener) {
        // With a null listener nothing happens, not even logging. Otherwise every refusal calls
        // onTempViewComplete(null): bad arguments or news disabled, a missing cloud config or a
        // maximum of zero or less, main init not done, or today's quota used up.
        if (listener != null) {
            if (context != null && params != null && BrowserConstants.isNewsEnabled()) {
                // Reads the cloud config through the stored application context, not through the
                // context passed in.
                CloudVideoCoverConfigModel.Config config = CloudConfigStore.getVideoCoverConfig(appContext);
                if (config != null && config.getMax_pv_times() > 0) {
                    if (!AppContext2.mainInitialized) {
                        listener.onTempViewComplete(null);
                        AdLog.printDebug("NewsAdSDK", "视频贴片广告未初始化！！");
                        return;
                    }

                    // Daily cap: the stored day string is compared with today's date as yyyy-MM-dd
                    // in the default locale. Example: with a maximum of 3, a stored day equal to
                    // today and a stored count of 3, the check 3 <= 3 refuses. If the stored day
                    // differs, day and count are reset to 0 and the pull goes on.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    long now = System.currentTimeMillis();
                    String today = dateFormat.format(new Date(now));
                    boolean sameDay = today.equals(CloudConfigStore.getVideoCoverDay(context));
                    if (sameDay) {
                        int pvTimes = CloudConfigStore.getVideoCoverPvTimes(context);
                        if (config.getMax_pv_times() <= pvTimes) {
                            if (listener != null) {
                                listener.onTempViewComplete(null);
                            }
                            AdLog.printDebug("NewsAdSDK", "视频贴片广告当天次数已用完！！");
                            return;
                        }
                    } else {
                        CloudConfigStore.saveVideoCoverDay(context);
                        CloudConfigStore.saveVideoCoverPvTimes(context, 0);
                    }

                    // The listener is registered with the temp view registry before the pull, and
                    // the response listener later reports the container to that same listener.
                    TempViewRegistry.getInstance().registerView(params, listener);
                    AdLog.printInfo("NewsAdSDK", "startPullVideoCoverAdView start pull video cover view");
                    ArrayList<AdSpaceConfig> paramsList = new ArrayList<>();
                    paramsList.add(params);
                    VideoCoverResponseListener responseListener = new VideoCoverResponseListener(listener);
                    AdPullManager.getInstance().pullAdData(context, paramsList, responseListener);
                } else {
                    listener.onTempViewComplete(null);
                    AdLog.printDebug("NewsAdSDK", "视频贴片云控参数问题！！");
                }
            } else {
                listener.onTempViewComplete(null);
                AdLog.printDebug("NewsAdSDK", "视频贴片广告参数有问题！！");
            }
        }
    }

    /**
     * 展示OTHER类广告
     *
     * @param context     广告上下文
     * @param params      AdParams, 必须先设置adSpaceType
     * @param callback    广告加载完成的回调
     */
    public static void pullCommonAd(Context context, AdParams params,
                                    AdContainerCallback callback) {
        if (context != null && params != null && BrowserConstants.isOtherEnabled()) {
            if (!AppContext2.commonInitialized) {
                if(null!=callback){
                    callback.onContainerAttached(null);
                }
                AdLog.printDebug("NewsAdSDK", "Common scene 未初始化！！");
                return;
            }

            // The value -1 is taken as a space type that was never set. Such params are refused
            // with a null container rather than pulled.
            if (params.adSpaceType == -1) {
                if(null!=callback){
                    callback.onContainerAttached(null);
                }
                AdLog.printDebug("NewsAdSDK", "Please call AdParam.setAdSpaceType() first!");
                return;

            }
            AdLog.printInfo("NewsAdSDK", "start pull common view: " + params.adSpaceType);
            ArrayList<AdSpaceConfig> paramsList = new ArrayList<>();
            paramsList.add(params);
            CommonAdResponseListener responseListener = new CommonAdResponseListener(callback);
            AdPullManager.getInstance().pullAdData(context, paramsList, responseListener);
        } else {
            if(null !=callback) {
                callback.onContainerAttached(null);
            }
            AdLog.printDebug("NewsAdSDK", "startPullAdView 参数有问题！！");
        }
    }

    public static void pullCommonData(Context context, List<AdSpaceConfig> params, AdResponseListener2 listener) {
        // Here a null listener also counts as bad input, and since the else branch checks it
        // again, the result is only a log line with no callback.
        if (context != null && params != null && BrowserConstants.isOtherEnabled() &&
                listener != null) {

            if (!AppContext2.commonInitialized) {
                listener.onResponse(null);
                AdLog.printDebug("NewsAdSDK", "Common scene 未初始化！！");
                return;
            }

            AdLog.printInfo("NewsAdSDK", "start pull common data ");
            // The caller's listener gets the raw template list. No container is built, unlike in
            // pullCommonAd.
            AdPullManager.getInstance().pullAdData(context, params, listener);
        } else {
            if(null !=listener) {
                listener.onResponse(null);
            }
            AdLog.printDebug("NewsAdSDK", "startPullAdView 参数有问题！！");
        }
    }

    public static void initImageCache(Context context) {
        // Depends on the news switch; before BrowserConstants.init runs, that switch is at its
        // default of true.
        if (BrowserConstants.isNewsEnabled()) {
            ImageCacheManager.initialize(context);
        }
    }

    public static int getContainerTypeCount() {
        // Counts the constants of ContainerType, so the result follows any change to that enum.
        return ContainerType.values().length;
    }

    public static AdContainerBase createAdContainer(AdTemplateBase adInfo) {
        AdLog.error("NewsAdSDK", "请求界面", adInfo);
        // Uses the stored application context, so this returns null until some init has run
        // initBase. The three response listeners build their containers through this method.
        if (appContext != null) {
            return AdContainerFactory.createContainer(appContext, adInfo);
        } else {
            AdLog.printDebug("NewsAdSDK", "context is null ... is context missing?");
            return null;
        }
    }

    public static boolean isAdInfoDisplayable(AdInfo adInfo) {
        return false;
    }

    public static String getVersion() {
        return "2.35.0";
    }

    /**
     * 生命周期同步
     *
     * @param state    生命周期状态
     */
    public static void dispatchLifecycleEvent(int state) {
        AdSdkEntry.dispatchLifecycleEvent(state);
    }

    /**
     * 返回按键
     *
     * @return            返回广告事件是否处理
     */
    public static boolean dispatchBackPressed() {
        return AdSdkEntry.dispatchBackPressed();
    }

    /**
     * 焦点同步
     * @param hasFocus        参数是否获得焦点
     */
    public static void dispatchFocusChanged(boolean hasFocus) {
        AdSdkEntry.dispatchFocusChanged(hasFocus);
    }

    public static void setActionListener(AdActionListener listener) {
        actionListener = listener;
    }

    public static void setClickListener(AdActionListener listener) {
        if (clickListener != listener) {
            clickListener = listener;
        }
    }

    public static AdActionListener getClickListener() {
        return clickListener;
    }

    /**
     * 设置打开广告链接的处理器，未设置时使用默认实现
     *
     * @param interceptor     链接处理器
     */
    public static void setUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptor = interceptor;
    }

    public static UrlInterceptor getUrlInterceptor() {
        // A null interceptor, whether never set or reset with null, falls back to the default
        // opener. The default is never reassigned here, so this never returns null.
        return urlInterceptor == null ? defaultUrlOpener : urlInterceptor;
    }

    /**
     * 设置广告加载的处理器，未设置时使用默认实现
     *
     * @param loader    加载广告需要处理的过程
     */
    public static void setAdLoader(AdLoader loader) {
        adLoader = loader;
    }

    public static AdLoader getAdLoader() {
        // Same fallback as getUrlInterceptor: a missing loader yields the default, which only
        // reports a null result.
        return adLoader == null ? defaultAdLoader : adLoader;
    }

    /**
     * 注册监听器，在notifyComplete时回调
     */
    public static void addCompletionCallback(CompletionCallback callback) {
        // Callbacks are held weakly, so the caller must keep its own strong reference, or the
        // callback can be dropped before notifyComplete runs.
        if (listenerDispatcher != null) {
            listenerDispatcher.addListener(callback);
        }
    }

    public static void removeCompletionCallback(CompletionCallback callback) {
        if (listenerDispatcher != null) {
            listenerDispatcher.removeListener(callback);
        }
    }

    public static void notifyComplete() {
        if (listenerDispatcher != null) {
            // Calls each still-reachable callback synchronously on the current thread, in the
            // order they were registered.
            listenerDispatcher.onComplete();
        }
    }

    public static void setTheme(int theme) {
        AdLog.error("NewsAdSDK", "change theme",theme);
        AdPageHelper.setTheme(theme);
    }

    public static void setThemeOverride(boolean override) {
        AdPageHelper.setThemeOverride(override);
    }

    public static void setReserveFlag(boolean flag) {
    }

    /**
     * 获取完整版本名
     */
    public static String getSdkVersionName() {
        return "2.35.0.361302-[2019-07-04-1948]";
    }

    /**
     * 获取版本名Version
     */
    public static String getSdkVersion() {
        return "2.35.0";
    }

    /**
     * 获取版本号Code
     */
    public static int getSdkVersionCode() {
        return 2003500;
    }

    public static Bundle getVideoCoverBundle() {
        // Returns null when the store yields no config. Otherwise it copies the request-time and
        // play-time ints under the same names.
        CloudVideoCoverConfigModel.Config config = CloudConfigStore.getVideoCoverConfig(getAppContext());
        Bundle bundle = null;
        if (config != null) {
            bundle = new Bundle();
            bundle.putInt("request_time", config.getRequest_time());
            bundle.putInt("play_time", config.getPlay_time());
        }
        return bundle;
    }

    public static Bundle getAdConfigBundle() {
        // Copies the cloud ad config's switches into a bundle under keys matching the getter
        // names, or returns null when no config is available.
        CloudAdConfigModel.Config config = CloudConfigStore.getAdConfigs(getAppContext());
        Bundle bundle = null;
        if (config != null) {
            bundle = new Bundle();
            bundle.putInt("auto_open", config.getAuto_open());
            bundle.putInt("root_install", config.getRoot_install());
            bundle.putInt("history_download_install", config.getHistory_download_install());
            bundle.putInt("history_download_install_delay_time", config.getHistory_download_install_delay_time());
            bundle.putInt("history_download_install_support_sytem", config.getHistory_download_install_support_sytem());
            bundle.putInt("history_download_install_max_number", config.getHistory_download_install_max_number());
            bundle.putInt("auto_play_video_under_wifi", config.getAuto_play_video_under_wifi());
            bundle.putInt("prompt_notification_install", config.getPrompt_notification_install());
        }
        return bundle;
    }

    public static void setQuickCloud(boolean quickCloud) {
        CloudConfigStore.setQuickCloud(getAppContext(), quickCloud);
    }

    public static void handleSplashAction(Context context, int action) {
        // Only action 1 does anything: it queues a cloud config request with its flag set to true
        // on a daemon thread. Any other action, or a null context, is ignored.
        if (context != null && action == 1) {
            TaskExecutor2.runOnDaemon(new SplashActionRunnable(context));
        }
    }

    /**
     * 是否开启信息流模块
     */
    public static boolean isNewsEnabledFlag() {
        return BrowserConstants.isNewsEnabled();
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    public static Context getContext() {
        return appContext;
    }

    public static AdActionListener getAdActionListener() {
        return actionListener;
    }

    public static void setAdDelegate(AdActionListener listener) {
        setActionListener(listener);
    }

    public static AppContextHolder.UrlOpener getBrowserOpener() {
        return AppContextHolder.getBrowserHelper();
    }

    public static boolean isInBackground() {
        // Inverts BrowserPolicy's foreground state.
        return !BrowserPolicy.isForeground();
    }

    public static void loadAd(Context context, AdParams params, AdContainerCallback callback) {
        // Alias of pullCommonAd, so params must already carry a space type other than -1.
        pullCommonAd(context, params, callback);
    }

    public static void setStatusBarTheme(int theme) {
        setTheme(theme);
    }
}
