/*
 * Shows one news channel as a pull-to-refresh list inside a vertical layout: it loads cached items
 * first, requests first, refresh and next pages, and shows count tips, timeouts, a network-error
 * view and, for the "economy" channel, a stock header. start() registers the tab listener and
 * inflates the only layout used here; show() then finds the list by id, runs one-time setup on its
 * first call, and on every call either reads the database cache or checks for auto refresh.
 * requestNews() posts a 9-second timeout message and calls NewsLoader; both loader callbacks
 * cancel that message and route to handleResponse() or the error handlers. Adapter contents come
 * from the ChannelStatusSync cache keyed by sceneChannelKey, and the last refresh time kept per
 * key in SceneChannelStatus drives both auto refresh and cache trimming. LoopHandler turns delayed
 * messages 1 to 6 back into calls on this view.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.event.TemplateEvent;
import com.qihoo360.newssdk.page.adapter.NewsPortalListAdapter;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.page.sync.ViewControlInterface;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.ListLoadingView;
import com.qihoo360.newssdk.ui.common.RefreshListView;
import com.qihoo360.newssdk.view.ContainerStock;
import com.qihoo360.newssdk.view.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AsyncDataJobThread;
import unnamed.BitmapUtil2;
import unnamed.BrightnessUtils;
import unnamed.CacheKeyBuilder;
import unnamed.ChannelInfo;
import unnamed.ChannelItem2;
import unnamed.ComponentRegistry;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.ErrorTypes;
import unnamed.FeatureSwitch2;
import unnamed.LayoutIds2;
import unnamed.ListStats;
import unnamed.LocalBroadcastManager;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.Md5Utils2;
import unnamed.NetworkUtils3;
import unnamed.NewsCachePolicyConfig;
import unnamed.NewsLoader;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsStats;
import unnamed.PvReportManager;
import unnamed.ProgressListener3;
import unnamed.ResourceIds3;
import unnamed.SceneChannelStatus;
import unnamed.SceneConfig;
import unnamed.ScreenshotState;
import unnamed.SdkParams;
import unnamed.SecondLevelChannelBar;
import unnamed.StartupTimer;
import unnamed.StockHelper;
import unnamed.StockTemplate;
import unnamed.StringResources;
import unnamed.SubChannelInfo;
import unnamed.TemplateAd;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;

/**
 * sceneChannelKey, sceneKey and sceneViewKey are not declared here and come from
 * NewsPortalViewParent; only the two scene constructors assign them, so views built with the plain
 * View constructors have no keys for the sync registries.
 */
public class NewsPortalSingleView extends NewsPortalViewParent implements View.OnClickListener, RemoveSync.IRemoveAble, TabControlInterface, ViewControlInterface, ThemeChangeListener4 {
    private static final String TAG = "NewsPortalSingleView";
    /**
     * Looks up the NEWS_PORTAL logger on every call instead of caching it in a field.
     */
    private static final Logger aLog() { return Logger.get(ErrorTypes.NEWS_PORTAL); }
    private static final boolean DEBUG = SdkParams.isDebug();
    protected TemplateEvent mTemplateEvent;
    /**
     * Created during construction, so its no-argument Handler binds to the looper of the thread
     * that builds this view; all timeout, tip, auto refresh and PV report messages run there.
     */
    final LoopHandler mHandler = new LoopHandler(this);
    public RefreshListView mListView;

    /**
     * Channel name used in every cache key and compared with "economy" and "youlike"; the video
     * constructor appends a suffix, so for video views it differs from the ChannelInfo name.
     */
    public String mChannel;
    private ChannelInfo mChannelObj;

    /**
     * Key of the last tab passed to onTabSelected; isCurrentTabSelected() compares it with
     * mChannel.
     */
    protected String mCurrentHitChannel;
    private TextView mNoDataTxt;
    private ImageView mNoDataImg;
    private View mNoDataView;

    private TextView mPopText;
    private RelativeLayout mPopView;

    private SecondLevelChannelBar mSecondLevel;

    /**
     * Set only by the ChannelItem2 constructor and passed to NewsLoader as the video flag of every
     * request.
     */
    private boolean mCurrentIsVideoPortal = false;
    /**
     * Theme id saved by onThemeChanged; showLoadingView() passes it to the loading view when that
     * view is not ready yet.
     */
    private int lastthemId;
    private Drawable tipBgColor;
    private int tipFontColor;

    public SceneConfig mSceneCommData = new SceneConfig();

    /**
     * While true, updateData() restores the list position saved in mPositionHelper for this
     * channel.
     */
    boolean mNeedSetSelection = true;
    /**
     * Guards the setup block in show() so listeners, registrations and headers are added once.
     */
    private boolean inited = false;
    /**
     * Remembers a select index and top offset per channel; jump2Top() resets it to 0, 0 so a later
     * updateData() does not scroll back.
     */
    NewsPortalPositionHelper mPositionHelper = new NewsPortalPositionHelper();
    private ListLoadingView mLoading;
    private int lastthem;
    /**
     * Time a successful first-enter request was issued; autoRefresh() skips refreshing within 2000
     * ms of it.
     */
    private long firstEnterRequestDataTs;
    List<TemplateBase> mFirstEnterCacheDataWhileLoadingWithNet;
    /**
     * Set at the start of each request and used only to log how long rendering took.
     */
    long startReqTime;

    NewsPortalListAdapter mAdapter;
    ContainerStock mContainerStock;

    /**
     * Every constructor stamps the creation time here.
     */
    long mCreateTs;

    public NewsPortalSingleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mCreateTs = System.currentTimeMillis();
    }

    public NewsPortalSingleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mCreateTs = System.currentTimeMillis();
    }

    public NewsPortalSingleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mCreateTs = System.currentTimeMillis();
    }

    /**
     * Builds the three registry keys from scene, subscene and channel; sceneKey is plain text, for
     * example scene 3 and subscene 7 give "3_7". When newschannel is null, mChannel stays null and
     * is passed to the key builders and md5 as is.
     */
    public NewsPortalSingleView(final Context context, final SceneConfig sceneCommData, final ChannelInfo newschannel) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mCreateTs = System.currentTimeMillis();
        mSceneCommData = sceneCommData;
        mChannelObj = newschannel;
        if (mChannelObj != null) {
            this.mChannel = newschannel.channelName;
        }
        this.sceneChannelKey = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, this.mChannel);
        this.sceneKey = mSceneCommData.scene + "_" + mSceneCommData.subscene;
        this.sceneViewKey = CacheKeyBuilder.formatPairKeyWithTag(mSceneCommData.scene, mSceneCommData.subscene, Md5Utils2.md5(this.mChannel));

    }

    /**
     * Dereferences videoChannel directly, so it must not be null, while a null channelInfo leaves
     * mChannel null. With channelName "video" and suffix "hot", mChannel becomes "video_hot", and
     * that suffixed name is what later tab keys must equal.
     */
    public NewsPortalSingleView(final Context context, final SceneConfig sceneCommData, final ChannelItem2 videoChannel) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mCreateTs = System.currentTimeMillis();
        mSceneCommData = sceneCommData;
        mChannelObj = videoChannel.channelInfo;
        // The suffix is appended to this view's channel name only. The passed ChannelInfo keeps
        // its own name.
        if (mChannelObj != null) {
            this.mChannel = mChannelObj.channelName + "_" + videoChannel.suffix;
        }

        if (DEBUG) {
            Log.d(TAG, "start" + " channel=" + this.mChannel);
        }

        this.sceneChannelKey = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, this.mChannel);
        this.sceneKey = mSceneCommData.scene + "_" + mSceneCommData.subscene;
        this.sceneViewKey = CacheKeyBuilder.formatPairKeyWithTag(mSceneCommData.scene, mSceneCommData.subscene, Md5Utils2.md5(this.mChannel));
        mCurrentIsVideoPortal = true;
    }

    /**
     * Registers this view with TabStatusSync under sceneViewKey, then inflates the list layout
     * into itself; show() finds its list and loading views by id, so start() must run first.
     */
    public void start() {
        StartupTimer.mark("NewsPortalSingleView #start 0");
        TabStatusSync.register(this.sceneViewKey, this);

        inflate(getContext(), LayoutIds2.newssdk_layout_listview, this);
        StartupTimer.mark("NewsPortalSingleView #start 1");
    }

    /**
     * The bar is styled with the scene's theme resource and kept in mSecondLevel so onThemeChanged
     * can restyle it later; it sits below the refresh header.
     */
    private void addSecondLevelHeader(final List<SubChannelInfo> subChannelList) {
        mListView.setHeaderDividersEnabled(true);
        mSecondLevel = new SecondLevelChannelBar(getContext(), subChannelList, mSceneCommData, ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene));
        mListView.addHeaderBelowRefresh(mSecondLevel);
    }

    /**
     * Builds the search header shown above a "youlike" list: a 40 dp tall row whose search box
     * gets a rounded background with a 15 dp radius.
     */
    private void addSecondLevelSearchHeader() {
        mListView.setHeaderDividersEnabled(true);
        RelativeLayout secondHeader = (RelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_layout_secord_level_search, null);
        LinearLayout secondSearchParent = (LinearLayout) secondHeader.findViewById(ResourceIds3.search_parent);
        TextView searchText = (TextView) secondHeader.findViewById(ResourceIds3.search_text);
        // When returning from the screenshot state with a non-empty key, the search box is
        // prefilled with that key.
        if (ScreenshotState.isReturning && !TextUtils.isEmpty(ScreenshotState.snapshotKey)) {
            searchText.setText(ScreenshotState.snapshotKey);
        }

        secondSearchParent.setBackgroundDrawable(BitmapUtil2.createRoundDrawable(getContext(), DensityUtil.dip2px(getContext(), 15.0F), 0, Color.parseColor("#cdf5f5f3"), false));
        secondHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40.0F)));
        mListView.addHeaderBelowRefresh(secondHeader);

        secondSearchParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
    }

    /**
     * Because && binds tighter than ||, true means any of: no list yet, the adapter holds only
     * header and footer rows (for example count 3 with 2 headers and 1 footer), or the first row
     * is visible with its top at 0.
     */
    public boolean enableIntentcept() {
        return mListView == null || mListView.getAdapter().getCount() ==
                mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() || mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() == 0;
    }

    /**
     * Setup runs once, guarded by inited; loading data and registering the template receiver run
     * on every call, though the receiver is only created while mTemplateEvent is null.
     */
    public void show() {
        if (!inited) {
            Logger2.log(TAG, "start channel=", this.mChannel, mSceneCommData.scene, mSceneCommData.subscene, this);
            StartupTimer.mark("NewsPortalSingleView # show start");
            //create的时候的  注册总listener,以便往底下传递数据使用
            ViewStatusSync.register(this.sceneViewKey, this);
            //create的时候的  传递频道的listener
            ChannelStatusSync.register(sceneChannelKey);
            RemoveSync.register(this.sceneChannelKey, this);

            // List and adapter are built only for a positive scene and a non-empty channel;
            // otherwise mListView and mAdapter stay null.
            if (mSceneCommData.scene > 0 && !TextUtils.isEmpty(mChannel)) {
                mListView = (RefreshListView) findViewById(ResourceIds3.lv_portal_fragment);
                mListView.setDivider(null);
                mListView.setDividerHeight(0);
                mListView.setReportData(mSceneCommData, mChannel);

                mAdapter = new NewsPortalListAdapter(getContext());
                // The "youlike" channel never gets a loading view; showLoadingView() also returns
                // early for it.
                if (!getChannel().equals("youlike")) {
                    mLoading = (ListLoadingView) findViewById(ResourceIds3.news_listview_loading);
                }
                mListView.setAdapter(mAdapter);

                mListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh(final boolean isAuto) {
                        // Drops any pending timeout so requestNews can post a fresh one for this
                        // refresh (action 1).
                        mHandler.removeMessages(1);
                        requestNews(1, isAuto);
                    }
                });
            }

            // Registered outside the scene check, so theme changes reach this view even when no
            // list was set up.
            ThemeManager2.addThemeListenerByKey(sceneChannelKey, this);

            //频道刷新页面首次打开NewsPortalSingleView时做的一些初始化操作
            if (mSceneCommData.scene > 0 && !TextUtils.isEmpty(mChannel)) {
                StartupTimer.mark("NewsPortalSingleView #show 0");

                // initTheme() runs before showLoadingView() because the latter reads lastthemId,
                // which initTheme() sets.
                initTheme();
                showLoadingView();

                StartupTimer.mark("NewsPortalSingleView #show 1");
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (!mSceneCommData.enablePullToRefresh) {
                    mListView.setPullRefreshEnable(false);
                }
                mListView.setOnLoadNextPageListener(new RefreshListView.OnLoadNextListener() {
                    @Override
                    public void onLoadNext() {
                        // Load-more follows the refresh pattern with action 2 and no auto flag.
                        mHandler.removeMessages(1);
                        requestNews(2, false);
                    }
                });

                mListView.setOnInterceptScrollListener(new RefreshListView.OnInterceptScrollListener() {
                    @Override
                    public void onInterceptScroll(final boolean atTop) {
                    }
                });
                mListView.setSelection(0);

                // The search header needs both the scene switch and the "youlike" channel; the
                // sub-channel bar below is added independently, so a channel can get both.
                if (mSceneCommData.enableInviewSearchbar && mChannel.equals("youlike")) {
                    addSecondLevelSearchHeader();
                }
                //当频道有二级频道时添加二级频道
                if (mChannelObj != null && mChannelObj.subChannels != null && mChannelObj.subChannels.size() > 0) {
                    addSecondLevelHeader(mChannelObj.subChannels);
                }
            }

            if (DEBUG) {
                Log.d(TAG, "show" + " channel =" + mChannel);
            }

            inited = true;
        }

        StartupTimer.mark("NewsPortalSingleView #show 2");
        // Runs on every show(), so reselecting the tab either reloads the cache or checks for auto
        // refresh.
        showRequestData();

        StartupTimer.mark("NewsPortalSingleView #show 3");

        // The receiver is created once and registered with the local broadcast manager;
        // onDestroy() unregisters and clears it, so a later show() registers a new one.
        if (mTemplateEvent == null) {
            mTemplateEvent = new TemplateEvent() {
                @Override
                public void onFavAdd(final TemplateBase template) {
                    if (template == null) {
                        return;
                    }
                    // Replaces the matching template in the channel cache; only when one was found
                    // is the adapter rebuilt from the whole cached list.
                    if (ChannelStatusSync.iterateDataWithFindReplace(sceneChannelKey, template)) {
                        if (mAdapter != null) {
                            mAdapter.refreshList(ChannelStatusSync.iterateData(sceneChannelKey));
                            notifyAdapterDataChange();
                        }
                    }
                }

                @Override
                public void onFavDel(final TemplateBase template) {
                    // Removing a favourite takes the same path, since both only need the changed
                    // template swapped into the cache.
                    onFavAdd(template);
                }
            };

            IntentFilter filter = new IntentFilter("com.qihoo.newssdk.action.template");
            LocalBroadcastManager.getInstance(SdkParams.getContext()).registerReceiver(mTemplateEvent, filter);
        }
    }

    /**
     * Stamps each news item with the current time as its keep-top time and, when the feature
     * switch is on, reports ad PVs and stores the result. An empty channel cache takes the list as
     * top data without touching the adapter; otherwise the merged list from addTopData is shown if
     * non-empty.
     */
    public void refreshOnTop(final List<TemplateBase> cacheNewsData) {
        if (cacheNewsData != null && cacheNewsData.size() > 0) {
            for (TemplateBase tb : cacheNewsData) {
                if (tb instanceof TemplateNews) {
                    TemplateNews tn = (TemplateNews) tb;
                    tn.native_keep_top_timestamp = System.currentTimeMillis();
                } else if (FeatureSwitch2.isEnabled() && tb instanceof TemplateAd) {
                    TemplateAd ad = (TemplateAd) tb;
                    ad.pv_reported = AppContextHolder.reportAdPv(ad.adTemplate);
                }
            }

        }

        //如果新闻缓存数据为0,这是第一次进入页面，缓存下首屏数据,用于更新adapter
        if (ChannelStatusSync.getCacheSize(sceneChannelKey) == 0) {
            ChannelStatusSync.cacheTopData(sceneChannelKey, cacheNewsData);
        } else {
            List<TemplateBase> newList = ChannelStatusSync.addTopData(sceneChannelKey, cacheNewsData);
            if (newList != null && newList.size() > 0) {
                mAdapter.refreshList(newList);
                notifyAdapterDataChange();
            }
        }
    }

    /**
     * Marks the adapter to hold back PV reports when this view is off screen: top below 200 dp, or
     * left outside [-10, screenWidth - 10). With a 1080 px screen a left of 1075 counts as off
     * screen. In that case message 5 is rescheduled 500 ms later after redrawing.
     */
    private void notifyAdapterDataChange() {
        int location[] = new int[2];
        getLocationOnScreen(location);
        int top = location[1];
        int left = location[0];
        mAdapter.needWaitingPvReport = false;
        if (top > DensityUtil.dip2px(getContext(), 200.0F)) {
            mAdapter.needWaitingPvReport = true;
        }
        if (left < -10 || left >= ViewUtils.getScreenWidth(getContext()) - 10) {
            mAdapter.needWaitingPvReport = true;
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.needWaitingPvReport) {
            mHandler.removeMessages(5);
            mHandler.sendEmptyMessageDelayed(5, 500);
        }
    }

    /**
     * 展示页面的数据
     */
    private void showRequestData() {
        StartupTimer.mark("updateData #showRequestData data start");
        final long queryId = System.currentTimeMillis();
        // Same formula as sceneChannelKey in the constructors, recomputed from the current scene
        // config.
        final String sc_key = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, this.mChannel);
        List<TemplateBase> channelDat = mAdapter.getList();
        // An empty adapter loads the database cache off the main thread and posts the result back
        // through mHandler, which shows it, or requests the first page when the cache is empty.
        // A non-empty adapter only checks for auto refresh.
        if (channelDat.size() == 0) {
            Logger2.log(TAG, mChannel, "非首次进入,没有数据,可能是频道初次加载,根据缓存策略，拉取频道本地缓存数据...");
            // The database read runs on AsyncDataJobThread; mHandler.post moves the result back to
            // the handler's thread before the adapter is touched.
            AsyncDataJobThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    //从数据库读取缓存数据,渲染数据
                    final List<TemplateBase> cacheNewsData = ChannelStatusSync.getRefreshPageDataFromDB(
                            getContext(), sc_key);
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateData(cacheNewsData);
                                if (cacheNewsData == null || cacheNewsData.isEmpty()) {
                                    // An empty cache triggers a first-enter request marked auto,
                                    // so requestNews sends no up and down cursors.
                                    requestNews(0, true);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Logger2.log(TAG, mChannel, "非首次进入,检查自动刷新...");
            // Passes the stored firstEntered flag; autoRefreshCheck clears it on first use.
            autoRefreshCheck(mSceneCommData.firstEntered);
        }
        StartupTimer.mark("updateData #showRequestData data end");
    }

    /**
     * Does nothing for a null or empty list. Otherwise it shows the list, hides the loading view
     * and, if a position was saved and mNeedSetSelection holds, restores it.
     */
    final void updateData(final List<TemplateBase> cacheNewsData) {
        if (cacheNewsData != null && cacheNewsData.size() > 0) {
            mAdapter.refreshList(cacheNewsData);
            notifyAdapterDataChange();

            mListView.setVisibility(View.VISIBLE);
            hideLoadingView();


            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10);

            if (mPositionHelper.get(mChannel) != null) {
                if (mNeedSetSelection) {
                    final NewsPortalPositionHelper.Position position = mPositionHelper.get(mChannel);
                    try {
                        // The saved top offset is applied only from API 21; setSelection() is the
                        // fallback only when setSelectionFromTop throws, so below 21 no position
                        // is restored.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mListView.setSelectionFromTop(position.select, position.top);
                        }
                    } catch (final Exception e) {
                        mListView.setSelection(position.select);
                    }
                }
            }
        }
        StartupTimer.mark("updateData #update data end");
    }

    /**
     * Acts only when StockHelper is enabled, the channel is "economy", an instance exists and it
     * holds a stock template; anything else just logs.
     */
    final void addContainerStock() {
        aLog().log(TAG, "#addContainerStock : ");
        if (!StockHelper.isEnabled() || !"economy".equals(mChannel)) {
            aLog().log(TAG, "#addContainerStock : nothing to do !!!!! ");
            return;
        }

        StockHelper helper = StockHelper.getInstance();
        if (helper == null) {

            aLog().log(TAG, "#addContainerStock : nothing to do !!!!! ");
            return;
        }
        StockTemplate stockTemplate = helper.getStockTemplate();
        if (stockTemplate != null) {

            aLog().log(TAG, "#addContainerStock : addHeaderAndShow and updateData >> >>");
            if (mContainerStock == null) {
                mContainerStock = new ContainerStock(getContext());
            }
            // The parent check keeps the shared container from being added as a header twice when
            // stock data arrives again.
            if (mContainerStock.getParent() == null) {
                mListView.addHeaderAndShow(mContainerStock);
            }
            mContainerStock.updateData(stockTemplate);
            // A container filled while its tab is not selected has its update task stopped at
            // once; onTabSelected restarts it.
            if (!isCurrentTabSelected()) {
                aLog().log(TAG, "#addContainerStock : not CurrentTabSelected and cancelUpdateTask >> >>");
                mContainerStock.cancelUpdateTask();
            }
            ListStats.showStockMarket(getContext());
            return;
        }
        aLog().log(TAG, "#addContainerStock : nothing to do !!!!! ");
    }

    /**
     * Disabled stock removes the container from its parent, stops its task and drops the
     * reference, so a later addContainerStock() builds a new one. Enabled stock only refreshes an
     * existing container on the selected "economy" tab whose adapter already holds items.
     */
    final void updateContainerStock() {
        aLog().log(TAG, "#updateContainerStock : ");
        if (!StockHelper.isEnabled()) {
            if (mContainerStock == null) {
                return;
            }
            ViewParent parent = mContainerStock.getParent();
            if (parent == null) {
                return;
            }
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mContainerStock);
                mContainerStock.cancelUpdateTask();
                mContainerStock = null;

                aLog().log(TAG, "#updateContainerStock : remove ContainerStock and cancel update task !!!");
                return;
            }
        } else {
            if ("economy".equals(mChannel) && isCurrentTabSelected()
                    && mContainerStock != null) {
                StockHelper helper = StockHelper.getInstance();
                if (helper == null) {
                    aLog().log(TAG, "#updateContainerStock : nothing to do !!!!! ");
                    return;
                }
                StockTemplate stockTemplate = helper.getStockTemplate();
                if (stockTemplate == null) {
                    aLog().log(TAG, "#updateContainerStock : nothing to do !!!!! ");
                    return;
                }
                if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                    aLog().log(TAG, "#updateContainerStock : updateData  == ");
                    mContainerStock.updateData(stockTemplate);
                    return;
                }
            }
            aLog().log(TAG, "#updateContainerStock : nothing to do !!!!! ");
        }
    }

    @Override
    public void remove(final TemplateBase template) {
        List<TemplateBase> newList = ChannelStatusSync.removeData(sceneChannelKey, template);
        if (mAdapter != null) {
            mAdapter.refreshList(newList);
            notifyAdapterDataChange();
        }
    }

    public void jump2Top() {
        if (mListView != null) {
            // Sends ACTION_CANCEL to end any touch in progress, then a zero-distance smooth scroll
            // to halt scroll motion before jumping to row 0.
            mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            mListView.smoothScrollBy(0, 0);
            mPositionHelper.put(mChannel, 0, 0);
            mListView.setSelection(0);
        }
    }

    public void jump2TopAndRefresh() {
        jump2Top();
        if (mListView != null) {
            mListView.manualRefresh(false);
        }
    }

    public void jump2TopAndRefresh(boolean isShowLoading, boolean isShowMessageLoadEnd) {
        jump2Top();
        if (mListView != null) {
            mListView.manualRefresh(false, isShowLoading, isShowMessageLoadEnd);
        }
    }

    /**
     * Runs from message 4. Example: a first-enter request issued at 10,000 ms and this message at
     * 11,500 ms give 1,500 < 2,000, so nothing happens; with no successful first-enter request the
     * timestamp is 0 and refresh always proceeds.
     */
    final void autoRefresh() {
        Logger2.log(TAG, firstEnterRequestDataTs, System.currentTimeMillis());

        if (System.currentTimeMillis() - firstEnterRequestDataTs < 2000) {
            Logger2.log(TAG, "距离首次进入请求不足2秒 不执行自动刷新!");
        } else {
            jump2Top();
            mListView.manualRefresh(true);
        }
    }

    /**
     * Message 5 handler: clears reported containers in the PV report manager with false.
     */
    final void handleSpecialPvReport() {
        PvReportManager.removeReportedContainers(false);
    }

    /**
     * Message 6 handler, posted 200 ms after a pull refresh: flushes PV reports for this scene,
     * subscene and channel.
     */
    final void handleRefreshPvReport() {
        if (DEBUG) {
            Log.d(TAG, "handleRefreshPvReport");
        }
        PvReportManager.flushPvReport(getContext(), mSceneCommData.scene, mSceneCommData.subscene, mChannel);
    }

    /**
     * 请求新闻,默认显示刷新结束提示.
     * action 0 首次进入  1 刷新  2 加载更多
     *
     * @param action
     */
    final void requestNews(final int action, final boolean autoRefresh) {
        // The end message is on by default, so refresh results show a count tip instead of only
        // closing the refresh header.
        requestNews(action, autoRefresh, true);
    }

    /**
     * 请求新闻.
     * action 0首次进入 1刷新 2加载更多
     *
     * @param action
     */
    final void requestNews(final int action, final boolean autoRefresh, final boolean showMessageLoadEnd) {
        // Notifies the load config, requests stock for "economy" except on load-more, then arms a
        // 9,000 ms timeout (what 1, arg1 action, arg2 end-message flag) before calling NewsLoader;
        // isRequestingData() reports true while that message waits.
        startReqTime = System.currentTimeMillis();
        Logger2.log(TAG, "请求开始:", startReqTime, "action:", action);
        ProgressListener3 config = SdkParams.getLoadConfig();
        if (config != null) {
            config.onStateChange(action, autoRefresh);
        }
        if (StockHelper.isEnabled() && "economy".equals(mChannel) && action != 2) {
            StockHelper.getInstance().requestStock(getContext(), mSceneCommData, null);
        }

        // 超时消息,请求返回前一直存在
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = action;
        msg.arg2 = showMessageLoadEnd ? 1 : 0;
        mHandler.sendMessageDelayed(msg, 9 * 1000);

        final List<TemplateBase> list = mAdapter.getList();
        long up = 0;
        long down = 0;
        // Cursors come from the showtime of the first and last items when they are TemplateNews,
        // and are skipped for auto requests, leaving both 0. For example, 20 items with first
        // showtime 1700 and last 1500 give up 1700 and down 1500.
        if (list != null && !autoRefresh) {
            int size = list.size();
            TemplateNews tn = null;
            if (size > 0) {
                try {
                    if (list.get(0) != null && (list.get(0) instanceof TemplateNews)) {
                        tn = (TemplateNews) list.get(0);
                        up = tn.showtime;
                    }
                    if (list.get(size - 1) != null && (list.get(size - 1) instanceof TemplateNews)) {
                        tn = (TemplateNews) list.get(size - 1);
                        down = tn.showtime;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    down = 0;
                }
            }
        }
        //请求发起时间,传给回调
        final long id = System.currentTimeMillis();
        NewsLoader.requestNews(getContext(), mCurrentIsVideoPortal, "", mSceneCommData, action, mChannel, up, down, new NewsLoader.Callback() {
            @Override
            public void onSuccess(final List<TemplateBase> templates) {
                // Each callback cancels the timeout; if the timeout fired first, handleTimeout
                // already ran and the late reply is still handled.
                mHandler.removeMessages(1);
                if (action == 0) {
                    // Uses the issue time, not the reply time, so autoRefresh's 2-second window
                    // counts from when the first-enter request started.
                    firstEnterRequestDataTs = id;
                }
                handleResponse(showMessageLoadEnd, action, autoRefresh ? 1 : 0, templates);
            }

            @Override
            public void onError(final String message) {
                mHandler.removeMessages(1);
                // Load-more errors close the footer with -1; a first-enter error with an empty
                // list shows the error view; everything else shows the message as a no-network tip
                // or just finishes the refresh.
                if (action == 2) {
                    mListView.loadFinish(-1);
                } else if (action == 0 && mAdapter.getList() != null && mAdapter.getList().size() == 0) {
                    showNetError();
                } else {
                    handleResponseNoNet(showMessageLoadEnd, message);
                }
            }
        });
    }

    /**
     * 在onResum和Show的时候调用
     */
    final void autoRefreshCheck(boolean firstEntered) {
        final String sc_key = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, this.mChannel);
        long now = System.currentTimeMillis();
        long last = SceneChannelStatus.getRefreshTime(getContext(), sc_key);
        long delta = Math.abs(now - last);
        long setTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshTime(sceneKey);
        Logger2.log(TAG, "自动刷新检查,是否首次进入:", firstEntered, " now:", now, " 上次刷新::", last, " 间隔::", delta, "自动刷新设置的时间:", setTime);
        if (firstEntered) {
            //首次进入时距上次刷新超过5分钟,强制执行自动刷新
            if (delta > 5 * 60 * 1000) {
                requestNews(0, true);
                Logger2.log(TAG, "自动刷新检查,首次进入超过5分钟... 自动刷");
            }
            mSceneCommData.firstEntered = false;
        } else {
            if (delta > setTime) {
                Logger2.log(TAG, "超过:", setTime, "autoRefreshCheck refresh");
                mHandler.sendEmptyMessageDelayed(4, 1000);
                NewsStats.reportAutoRefresh(getContext(), this.mChannel, "");
            }
        }
    }

    /**
     * 请求新闻成功,处理页面显示相关以及清理缓存策略相关
     * 通过判定缓存条数以及请求时间的间隔来判定是否要清理缓存
     *
     * @param action 0 首次进入  1下拉刷新  2 加载更多
     */
    final void handleResponse(boolean hide, final int action, final int autoRefresh, final List<TemplateBase> templates) {
        if (templates != null) {
            final int newsCount = templates.size();
            Logger2.log(TAG, "handleResponse action:" + action + " autoRefresh:" + autoRefresh + " count:" + newsCount);
            ProgressListener3 config = SdkParams.getLoadConfig();
            if (config != null) {
                config.onProgressUpdate(action, newsCount, autoRefresh == 1);
            }

            final long now = System.currentTimeMillis();
            final String sc_key = CacheKeyBuilder.formatPairKeyWithSuffix(mSceneCommData.scene, mSceneCommData.subscene, mChannel);

            long lastreqtime = SceneChannelStatus.getRefreshTime(getContext(), sc_key);

            long time = -1;
            int maxSize = -1;
            // Each trimming limit pair comes from the cache policy config: first enter, auto
            // refresh or pull refresh; load-more (action 2) keeps -1 for both and is never
            // trimmed.
            if (action == 0) {
                //首次进入
                maxSize = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterMaxSize(sceneKey);
                time = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterCleanTime(sceneKey);
            } else if (action == 1) {
                if (autoRefresh == 1) {
                    maxSize = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshMaxSize(sceneKey);
                    time = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshCleanTime(sceneKey);
                } else {
                    maxSize = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getPullRefreshMaxSize(sceneKey);
                    time = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getPullRefreshCleanTime(sceneKey);
                }
            }
            Logger2.log(TAG, "NewsCache 当前请求设置：", "缓存条数:", maxSize, "时间间隔:", time);
            Logger2.log(TAG, "NewsCache 上次请求时间：", lastreqtime, "delta:", now - lastreqtime);

            //请求成功后发送广播
            if (templates != null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.qihoo360.newssdk.REFRESH_SUCCESS");
                    intent.putExtra("size", templates.size());
                    intent.putExtra("action", action);
                    intent.putExtra("scene", mSceneCommData.scene);
                    intent.putExtra("subscene", mSceneCommData.subscene);
                    // Other components learn of each successful fetch through this local
                    // broadcast; any failure while sending is swallowed so rendering continues.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } catch (final Throwable e) {
                }
            }

            //拉取的网络模板加入内存缓存
            List<TemplateBase> listForAdapter = ChannelStatusSync.refreshNetData(mSceneCommData.scene,
                    mSceneCommData.subscene, mChannel, action, templates);

            // Example with maxSize 30 and time 600,000 ms: last request 900,000 ms ago with 10 new
            // items cuts to 10, with 3 items cuts to 30; last request 100,000 ms ago cuts to 30.
            // The cut list replaces the one refreshNetData returned.
            if (maxSize > 0 && time > 0) {

                //只有配置了缓存条数以及时间限制的才会对自动清理进行处理
                if (now - lastreqtime > time) {
                    //如果跟上次请求的时间大于了缓存时间,以当前的拉取的条数为限制数量
                    Logger2.log(TAG, "NewsCache:距离上次刷新大于", time);
                    if (newsCount > 4) {
                        //如果拉取下来的缓存大于某个值(某个值应该比去后台配置的条数多一点),则清除所有缓存
                        listForAdapter = ChannelStatusSync.cutToSize(sc_key, templates.size());
                        Logger2.log(TAG, "NewsCache:距离上次刷新大于", time, "拉取数量多于", 4, "清除掉所有缓存");
                    } else {

                        //后台正常下发，截取到所配置的条数
                        listForAdapter = ChannelStatusSync.cutToSize(sc_key, maxSize);
                        Logger2.log(TAG, "NewsCache:距离上次刷新大于", time, "拉取数量不多于", 4, "剪裁到", maxSize, "条");

                    }
                } else {
                    //截取到所配置的条数
                    listForAdapter = ChannelStatusSync.cutToSize(sc_key, maxSize);
                    Logger2.log(TAG, "NewsCache:距离上次刷新小于", time, "剪裁到", maxSize, "条");
                }
            } else {
                Logger2.log(TAG, "不需要对缓存进行处理...");
            }

            Logger2.log(TAG, "action:", action, "拉取到模版:" + templates.size(), "当前模版数量:", listForAdapter == null ? 0 : listForAdapter.size());

            //检查本次插入的模版太靠后了会导致刷新之后没有资讯可更新
            int addCount = checkTemplateShowCount(templates, listForAdapter, newsCount);

            // First enter shows the list and hides loading and error views; unless
            // forceRequestFirst is set, message 3 shows how many new items survived trimming.
            if (action == 0) {
                mAdapter.refreshList(listForAdapter);
                notifyAdapterDataChange();

                mListView.setVisibility(View.VISIBLE);
                hideLoadingView();
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }

                if (Build.VERSION.SDK_INT < 19) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 10);
                }

                if (!mSceneCommData.forceRequestFirst) {
                    mHandler.removeMessages(3);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.arg1 = addCount;
                    mHandler.sendMessage(msg);
                }
            } else if (action == 1) {
                hideLoadingView();
                mAdapter.refreshList(listForAdapter);
                notifyAdapterDataChange();

                mListView.setVisibility(View.VISIBLE);
                // With the end-message flag set, message 3 shows the count tip, which also
                // finishes the refresh; without it the header simply closes.
                if (hide) {
                    mHandler.removeMessages(3);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.arg1 = addCount;
                    mHandler.sendMessage(msg);
                } else {
                    mListView.refreshFinish();
                }

                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }

                if (Build.VERSION.SDK_INT < 19) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 10);
                }
            } else if (action == 2) {
                mAdapter.refreshList(listForAdapter);
                notifyAdapterDataChange();
                // Load-more closes the footer with 1 and shows no tip.
                mListView.loadFinish(1);
            }

            if (action == 1) {
                //延迟上报
                mHandler.sendEmptyMessageDelayed(6, 200);
            }

            // Stored after every successful reply, load-more included; autoRefreshCheck and the
            // next trimming decision both measure from this time.
            SceneChannelStatus.setRefreshTime(getContext(), sc_key, now);
            Logger2.log(TAG, "渲染完成:", "action:", action, "距离开始请求数据时间:", (System.currentTimeMillis() - startReqTime));
        }
    }

    /**
     * Counts fetched templates that are non-null, not type 1200 and still in the final adapter
     * list, using equals(). Example: 10 fetched, one of type 1200 and two trimmed away give 7.
     */
    private int checkTemplateShowCount(List<TemplateBase> templates, List<TemplateBase> listForAdapter, int newsCount) {
        int addCount = 0;
        if (templates != null && listForAdapter != null) {
            aLog().log(TAG, "#checkTemplateShowCount : response netTemplates count = "
                    + templates.size() + ", currentTemplates count = " + listForAdapter.size());
            for (int i = 0; i < templates.size(); i++) {
                TemplateBase template = templates.get(i);
                if (template != null && template.type != 1200) {
                    if (listForAdapter.contains(template)) {
                        addCount++;
                    }
                }
            }
        }
        aLog().log(TAG, "#checkTemplateShowCount : response news count == " + newsCount + " == filter ==> " + addCount);
        return addCount;
    }

    /**
     * 拉取数据结果为空时的处理
     */
    final void handleResponseEmptyData(boolean hide, String content) {
        if (hide) {
            showPopView(content, 0);
        } else {
            mListView.refreshFinish();
        }
    }

    /**
     * Same as the empty-data case but with code -3 for a data error.
     */
    final void handleResponseDataError(boolean hide, String content) {
        if (hide) {
            showPopView(content, -3);
        } else {
            mListView.refreshFinish();
        }
    }

    /**
     * Same pattern with code -2; requestNews's error callback passes the loader's message as
     * content.
     */
    final void handleResponseNoNet(boolean hide, String connectseterror) {
        if (hide) {
            showPopView(connectseterror, -2);
        } else {
            mListView.refreshFinish();
        }
    }

    /**
     * Message 1 handler. Refresh shows the timeout tip or just closes the header; first enter
     * shows the error view when the list is empty and the timeout tip otherwise, regardless of the
     * flag; load-more and any other action close the footer with -1.
     */
    final void handleTimeout(final int action, boolean hide) {
        if (DEBUG) {
            Log.d(TAG, "handleTimeout");
        }
        if (action == 1) {
            if (hide) {
                showPopView(null, -1);
            } else {
                mListView.refreshFinish();
            }
        } else if (action == 0) {
            if (mAdapter.getList() != null && mAdapter.getList().size() == 0) {
                showNetError();
            } else {
                showPopView(null, -1);
            }
        } else {
            mListView.loadFinish(-1);
        }
        // Any timeout except load-more also lets updateContainerStock remove or refresh the stock
        // header.
        if (action != 2) {
            updateContainerStock();
        }
    }

    /**
     * Message 2 handler: slides the tip up by its own height over 300 ms, hides it and closes the
     * refresh header.
     */
    final void closePop() {
        if (mPopView != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            mPopView.startAnimation(translateAnimation);
            mPopView.setVisibility(View.GONE);
            mListView.refreshFinish();
        }
    }

    /**
     * Inflates the tip stub on first use and applies the theme's tip colours then; later colour
     * changes come from onThemeChanged. Codes: positive shows the new-item count, 0, -2 and -3
     * show content or a stock message, -1 shows the timeout message; any other value shows nothing
     * and schedules no close.
     */
    final void showPopView(String content, int count) {
        if (mPopView == null) {
            final ViewStub vs = (ViewStub) findViewById(ResourceIds3.news_portal_pop_text_parent);
            mPopView = (RelativeLayout) vs.inflate();

            mPopText = (TextView) findViewById(ResourceIds3.news_portal_pop_text);
            if (Build.VERSION.SDK_INT > 16) {
                mPopText.setBackground(tipBgColor);
            } else {
                mPopText.setBackgroundDrawable(tipBgColor);
            }
            mPopText.setTextColor(tipFontColor);
        }

        boolean show = false;
        if (count > 0) {
            show = true;
            mPopView.setVisibility(View.VISIBLE);
            // A count of 5 is formatted into the count string as "5".
            mPopText.setText(getContext().getString(StringResources.news_portal_title_bar_pop_text, Integer.toString(count)));
            mPopView.clearAnimation();
            mListView.refreshFinishAndShowTip();
            // Each shown tip replaces a pending close and closes itself 1,000 ms later through
            // message 2.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 1000);
        }
        //无更新，连接超时，数据异常
        else if (count == 0 || count == -3 || count == -2) {
            show = true;
            mListView.refreshFinishAndShowTip();
            mPopView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                mPopText.setText(content);
            } else {
                mPopText.setText(NewsLoad.getLoadMessage(getContext(), 1, count));
            }
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else if (count == -1) {
            show = true;
            mListView.refreshFinishAndShowTip();
            mPopView.setVisibility(View.VISIBLE);
            mPopText.setText(NewsLoad.getLoadMessage(getContext(), 1, -1));
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 1000);
        }

        if (show) {
            mPopView.clearAnimation();
            // The tip slides down from one own height above to its place over 300 ms with
            // deceleration, and stays there because of fill-after.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setFillAfter(true);
            mPopView.startAnimation(translateAnimation);
        }
    }


    final void showNetError() {
        new Error("ss").printStackTrace();
        Logger2.log(TAG, "net error");
        // The error view is inflated once and given this view as click listener, so tapping it
        // runs onClick() and retries.
        if (mNoDataView == null) {
            final ViewStub vs = (ViewStub) findViewById(ResourceIds3.vs_net_error);
            mNoDataView = vs.inflate();
            mNoDataImg = (ImageView) findViewById(ResourceIds3.no_data_img);
            mNoDataTxt = (TextView) findViewById(ResourceIds3.no_data_txt);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setOnClickListener(this);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
        }
        // When connected, only the image is shown, with the in-the-editor drawable; when offline,
        // both the text and the network-error icon are shown.
        if (NetworkUtils3.isConnected(SdkParams.getContext())) {
            mNoDataImg.setVisibility(View.VISIBLE);
            mNoDataTxt.setVisibility(View.GONE);
            mNoDataImg.setImageResource(DrawableResources2.in_the_editor);
        } else {
            mNoDataImg.setVisibility(View.VISIBLE);
            mNoDataTxt.setVisibility(View.VISIBLE);
            mNoDataImg.setImageResource(DrawableResources2.newssdk_icon_net_error);
        }
        mListView.setVisibility(View.GONE);
        hideLoadingView();
    }

    final void hideLoadingView() {
        if (mLoading != null) {
            mLoading.stopLoading();
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Skips a null loading view and the "youlike" channel; a loading view that is not ready only
     * gets its background from the channel brightness and theme id, without starting or showing.
     */
    private void showLoadingView() {
        if (mLoading == null || getChannel().equals("youlike")) {
            return;
        }
        if (mLoading.isReady()) {
            mLoading.startLoading();
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.applyBackground(BrightnessUtils.fromChannel(mChannel), lastthemId);
        }
    }

    /**
     * The only click listener set in this view is on the error view, so a click hides it, shows
     * loading and retries a first-enter request; with an empty list the cursors stay 0.
     */
    @Override
    public void onClick(View v) {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        showLoadingView();
        requestNews(0, false);
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * Posts through a new Handler on the calling thread's looper, so the scroll runs after
     * messages already queued there; the caller's thread must have a looper.
     */
    public void smoothScroollPos(final int pos) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.smoothScrollToPosition(pos);
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (DEBUG) {
            Log.d(TAG, "onPause");
        }
    }

    @Override
    public void onResume() {
        if (DEBUG) {
            Log.d(TAG, "onResume");
        }
        //isCurrentTabSelected确保频道tab被选中在做自动刷新
        //其次，当前不在刷新
        //最后,不在第一次进入的时候才检查
        if (isCurrentTabSelected() && !isRequestingData() && !mSceneCommData.firstEntered) {
            autoRefreshCheck(mSceneCommData.firstEntered);
        }

    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.d(TAG, "onDestroy");
        }

        if (mTemplateEvent != null) {
            LocalBroadcastManager.getInstance(SdkParams.getContext()).unregisterReceiver(mTemplateEvent);
            mTemplateEvent = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (DEBUG) {
            Log.d(TAG, "onBackPressed");
        }
        return false;
    }

    @Override
    public void onFocus(boolean hasFocus) {
        if (DEBUG) {
            Log.d(TAG, "onFocus");
        }


    }

    @Override
    public void onTimer() {
        if (DEBUG) {
            Log.d(TAG, "onTimer");
        }
    }


    @Override
    public void onTabSelected(int position, String key, ChannelInfo chan) {
        //确保只有经济在处理
        if (!"economy".equals(key)) {
            if (!TextUtils.isEmpty(mCurrentHitChannel)
                    && "economy".equals(mCurrentHitChannel)) {
            }
            if ("economy".equals(mChannel) && mContainerStock != null) {
                mContainerStock.cancelUpdateTask();
            }
        }
        mCurrentHitChannel = key;

        if (isCurrentTabSelected()) {
            show();
            // On the selected "economy" tab with stock enabled, updates restart, fresh stock is
            // requested and the market display is reported.
            if (StockHelper.isEnabled() && "economy".equals(mChannel)) {
                if (mContainerStock != null) {
                    mContainerStock.restartUpdateTask();
                }
                requestStock();
                ListStats.showStockMarket(getContext());
            }
        }
    }

    /**
     * False when mChannel is empty, even if the last selected key is empty too.
     */
    public boolean isCurrentTabSelected() {
        return !TextUtils.isEmpty(mChannel) && mChannel.equals(mCurrentHitChannel);
    }

    /**
     * Requests stock again only when the selected "economy" tab has stock enabled.
     */
    public void backFromStock() {
        if (isCurrentTabSelected()) {
            if (StockHelper.isEnabled() && "economy".equals(mChannel)) {
                requestStock();
            }
        }
    }

    private void requestStock() {
        aLog().log(TAG, "#requestStock : ");
        StockHelper.getInstance().requestStock(getContext(), mSceneCommData, new NewsLoader.DataCall<StockTemplate>() {
            @Override
            public void onCallback(List<StockTemplate> templates, boolean bFromCache) {
                if (templates != null && templates.size() > 0) {
                    for (final StockTemplate stockTemplate : templates) {
                        if (stockTemplate != null) {
                            addContainerStock();
                        }
                        return;
                    }
                }
                updateContainerStock();
            }

            @Override
            public void onError() {
                updateContainerStock();
            }
        });

    }

    /**
     * Reads the scene's theme id and style resource, applies them through onThemeChanged and, with
     * the feature switch on, also hands the theme id to AppContextHolder.
     */
    private void initTheme() {
        lastthemId = ThemeManager2.getTheme(mSceneCommData.scene, mSceneCommData.subscene);
        lastthem = ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene);
        onThemeChanged(lastthemId, lastthem);
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.apply(lastthemId);
        }
    }

    @Override
    public void onThemeChanged(final int themeId, final int themeRStyle) {
        Logger2.log(TAG, "channel " + this.mChannel + this + " themeRStyle chanege" + themeId + "," + themeRStyle);
        lastthem = themeRStyle;
        lastthemId = themeId;

        int bgColor;
        TypedArray a = getResources().obtainTypedArray(themeRStyle);
        tipFontColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_tip_font_color, 0xFF278FD6);
        tipBgColor = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_tip_bg_color);
        bgColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, 0xfff5f5f5);
        a.recycle();

        if (mPopText != null) {
            if (Build.VERSION.SDK_INT > 16) {
                mPopText.setBackground(tipBgColor);
            } else {
                mPopText.setBackgroundDrawable(tipBgColor);
            }
            mPopText.setTextColor(tipFontColor);
        }
        setBackgroundColor(bgColor);
        if (mSecondLevel != null) {
            mSecondLevel.applyTheme(themeRStyle);
        }
        // Redraws adapter rows in the new theme; this dereferences mAdapter, so it relies on
        // show() having built the adapter before initTheme() calls in.
        notifyAdapterDataChange();
        if (mListView != null) {
            mListView.onThemeChanged(themeId, themeRStyle);
        }
    }

    public void manualLoadMore() {
        if (mListView != null) {
            mListView.manualLoadMore();
        }
    }

    /**
     * Null until the first show() with a positive scene and non-empty channel.
     */
    public RefreshListView getListView() {
        return mListView;
    }

    /**
     * True from requestNews until a callback cancels the timeout or the timeout message runs.
     */
    public boolean isRequestingData() {
        return mHandler.hasMessages(1);
    }

    /**
     * 页面消息: 1 请求超时, 2 隐藏提示, 3 显示更新条数提示, 4 自动刷新, 5 延迟PV上报, 6 刷新后上报
     */
    final class LoopHandler extends Handler {
        /**
         * handleMessage resolves the view through this reference and drops the message when it
         * returns null.
         */
        private final WeakReference<NewsPortalSingleView> mViewRef;

        LoopHandler(NewsPortalSingleView view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsPortalSingleView view = mViewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // arg1 carries the request action and arg2 is 1 when the end message was
                    // requested.
                    view.handleTimeout(msg.arg1, msg.arg2 == 1);
                    break;
                case 2:
                    view.closePop();
                    break;
                case 3:
                    view.showPopView(null, msg.arg1);
                    break;
                case 4:
                    view.autoRefresh();
                    break;
                case 5:
                    view.handleSpecialPvReport();
                    break;
                case 6:
                    view.handleRefreshPvReport();
                    break;
                default:
                    break;
            }
        }
    }
}
