/*
 * A list page for the local-city news channel: it inflates a refreshable news list with a
 * city-selection bar, a location or weather header, a loading view and a tip banner, and fills it
 * from channel caches and network loads. Flow starts in start(), which builds the views, then
 * show(), which loads weather for the shown city and then chooses between cached data, a cache
 * read or an auto-refresh check. onTabSelected decides which city code becomes the channel before
 * it calls these. Network results come back through mHandler into handleResponse, which merges
 * them into the shared ChannelStatusSync cache, trims it by the cache policy and stamps the
 * refresh time that later checks read. Registration under keys built from scene, subscene and
 * channel ties the view to the sync, tab and theme dispatchers, and it is redone whenever the
 * channel changes.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.adapter.NewsPortalListAdapter;
import com.qihoo360.newssdk.page.sync.ChannelStatusSync;
import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.page.sync.ViewControlInterface;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.ListLoadingView;
import com.qihoo360.newssdk.ui.common.RefreshListView;
import com.qihoo360.newssdk.view.ContainerWeather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArrayTemplateBuilder;
import unnamed.ChannelInfo;
import unnamed.CacheKeyBuilder;
import unnamed.CityItem;
import unnamed.ComponentRegistry;
import unnamed.DensityUtil;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.ErrorTypes;
import unnamed.LayoutIds2;
import unnamed.LocalBroadcastHelper;
import unnamed.LocationPrefHelper;
import unnamed.Logger;
import unnamed.Md5Utils2;
import unnamed.NetworkUtils3;
import unnamed.NewsCachePolicyConfig;
import unnamed.NewsLoader;
import unnamed.NewsRequestHelper;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsSdkStatus;
import unnamed.NewsStats;
import unnamed.PopupLimitManager;
import unnamed.ProgressListener3;
import unnamed.PvReportManager;
import unnamed.ResourceIds3;
import unnamed.SceneChannelStatus;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.SecondLevelChannelBar;
import unnamed.SingletonBase;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.TemplateAd;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;

public class NewsPortalLocalView extends NewsPortalViewParent implements View.OnClickListener, RemoveSync.IRemoveAble, TabControlInterface, ViewControlInterface, ThemeChangeListener4 {
    private static final String TAG = "NewsPortalLocalView";
    /**
     * Static, so every instance shares it. loadWeatherInfo reads it to decide whether to call
     * loadRequestWeather and clears it after doing so; backFromCityList also clears it.
     */
    static boolean hasPullDown = false;
    /**
     * Static cache of weather templates keyed by their uniqueid, shared across instances.
     * loadRequestWeather looks a template up here by the request id saved for a city, so a recent
     * result can be shown without a network call.
     */
    private static HashMap<String, ArrayTemplateBuilder> templateWeathers = new HashMap();
    NewsPortalListAdapter mAdapter;
    private boolean mHasAddHeaderView;
    private ImageView mHeaderLocation;
    private ImageView mHeaderLocationAbove;
    private TextView mHeaderSelectCity;
    private View mHeaderSelectDivider;
    protected RefreshListView mListView;
    ListLoadingView mLoading;
    private ImageView mNoDataImg;
    private TextView mNoDataTxt;
    View mNoDataView;
    private View mNoLocationSelectCity;
    private TextView mPopText;
    private RelativeLayout mPopView;
    /**
     * Key for the local page of this scene and subscene, the same for every city. View, tab and
     * theme listeners are registered under it, and it stores the last refresh time that
     * showRequestData, autoRefreshCheck and handleResponse read.
     */
    private String mSceneLocalKey;
    private SecondLevelChannelBar mSecondLevel;
    private View mSelectCity;
    private View mSelectDivider;
    /**
     * Latest weather template taken from a result list in addHeaderWeatherView.
     */
    private ArrayTemplateBuilder mTemplateWeather;
    /**
     * Last theme style id passed to onThemeChanged; showChangeLocationTip compares it with the
     * night style.
     */
    private int mTheme;
    private TextView mTvSelectCity;
    /**
     * Handler for this view's delayed work. A pending message 1 stands for a request in flight,
     * message 3 carries a fetched count in arg1, message 4 is posted by autoRefreshCheck, and
     * message 2 is queued one second after a tip banner appears.
     */
    final NewsPortalLocalView$LoopHandler mHandler = new NewsPortalLocalView$LoopHandler(this);
    protected SceneConfig mSceneCommData = new SceneConfig();
    /**
     * Set by backFromCityList and cleared by the next loadWeatherInfo, which then always calls
     * loadRequestWeather.
     */
    private boolean backFromCity = false;
    private ChannelInfo mChannelObj;
    /**
     * Current channel id; on this page it is a city code, and onTabSelected replaces it with the
     * shown or located city.
     */
    protected String mChannel;
    /**
     * Channel the user last landed on; onResume only runs the auto-refresh check when it equals
     * mChannel.
     */
    protected String mCurrentHitChannel;
    long mCreateTs;

    public NewsPortalLocalView(Context context) {
        this(context, null, null);
    }

    /**
     * Stores scene data and channel and registers at once. With the one-argument constructor the
     * scene data is null, so updateRegister only unregisters, and start() needs a non-null
     * SceneConfig because it reads the scene number.
     */
    public NewsPortalLocalView(Context context, SceneConfig sceneCommData, ChannelInfo channelObj) {
        super(context);
        aLog().log(TAG, "#newInstance : ", new Throwable[0]);
        setOrientation(1);
        this.mSceneCommData = sceneCommData;
        this.mChannelObj = channelObj;
        if (channelObj != null) {
            this.mChannel = this.mChannelObj.channelId;
            // An empty hit channel keeps onResume from auto-refreshing until onTabSelected or
            // backFromCityList sets a real one.
            this.mCurrentHitChannel = "";
        }
        updateRegister();
        this.mCreateTs = System.currentTimeMillis();
    }

    /**
     * Rebuilds the whole view tree on each call, and does nothing unless the scene number is
     * positive and a channel is set. Order matters: views are looked up before
     * setSelectCityVisible uses mSelectCity and mLoading, setListener needs both city bars, and
     * initTheme runs last because onThemeChanged writes to the header views that addHeaderView
     * creates.
     */
    public void start() {
        aLog().log(TAG, "#start : mChannel=" + this.mChannel, new Throwable[0]);
        if (this.mSceneCommData.scene > 0 && !TextUtils.isEmpty(this.mChannel)) {
            removeAllViews();
            // The flag is reset because removeAllViews dropped the old list, so addHeaderView must
            // add a header to the new one.
            this.mHasAddHeaderView = false;
            inflate(getContext(), LayoutIds2.newssdk_layout_listview_local, this);
            this.mListView = (RefreshListView) findViewById(ResourceIds3.lv_portal_fragment);
            this.mListView.setReportData(this.mSceneCommData, this.mChannel);
            this.mTvSelectCity = (TextView) findViewById(ResourceIds3.tv_select_city);
            this.mHeaderLocationAbove = (ImageView) findViewById(ResourceIds3.iv_location1);
            this.mSelectDivider = findViewById(ResourceIds3.v_local_divider);
            this.mAdapter = new NewsPortalListAdapter(getContext());
            this.mLoading = (ListLoadingView) findViewById(ResourceIds3.news_listview_loading);
            this.mPopText = (TextView) findViewById(ResourceIds3.news_portal_pop_text);
            this.mPopView = (RelativeLayout) findViewById(ResourceIds3.news_portal_pop_text_parent);
            this.mSelectCity = findViewById(ResourceIds3.rl_select_city);
            // 8 is View.GONE; the select-city bar stays hidden until a first-load timeout or a
            // retry shows it.
            setSelectCityVisible(8);
            this.mNoLocationSelectCity = findViewById(ResourceIds3.rl_select_city_no_location);
            this.mListView.setAdapter(this.mAdapter);
            this.mLoading.setVisibility(View.VISIBLE);
            if (this.mNoDataView != null) {
                this.mNoDataView.setVisibility(View.GONE);
            }
            // Pull-to-refresh is only ever switched off here, so when the scene enables it the
            // list keeps its own default.
            if (!this.mSceneCommData.enablePullToRefresh) {
                this.mListView.setPullRefreshEnable(false);
            }
            setListener();
            addHeaderView();
            initTheme();
        }
    }

    /**
     * Builds the scene-channel key and re-registers only when it differs from the current one, so
     * a repeat call with the same channel does nothing. When it differs, the scene key and local
     * key are rebuilt as well, and unregister and register then run with the new keys. Null scene
     * data only unregisters.
     */
    private void updateRegister() {
        if (this.mSceneCommData == null) {
            unregister();
            return;
        }
        String sceneChannelKey = CacheKeyBuilder.formatPairKeyWithSuffix(this.mSceneCommData.scene, this.mSceneCommData.subscene, this.mChannel);
        if (sceneChannelKey != null && !sceneChannelKey.equals(NewsPortalLocalView.this.sceneChannelKey)) {
            NewsPortalLocalView.this.sceneChannelKey = sceneChannelKey;
            NewsPortalLocalView.this.sceneKey = this.mSceneCommData.scene + "_" + this.mSceneCommData.subscene;
            // The local key hashes the fixed word "local" rather than the channel, so it stays the
            // same when the city changes.
            this.mSceneLocalKey = CacheKeyBuilder.formatPairKeyWithTag(this.mSceneCommData.scene, this.mSceneCommData.subscene, Md5Utils2.md5("local"));
            unregister();
            register();
        }
    }

    private void register() {
        ViewStatusSync.register(this.mSceneLocalKey, this);
        // The channel entry is created once per key; another registration with the same key reuses
        // it.
        if (!ChannelStatusSync.isRegister(NewsPortalLocalView.this.sceneChannelKey)) {
            ChannelStatusSync.register(NewsPortalLocalView.this.sceneChannelKey);
        }
        RemoveSync.register(NewsPortalLocalView.this.sceneChannelKey, this);
        TabStatusSync.register(this.mSceneLocalKey, this);
        ThemeManager2.addThemeListenerByKey(this.mSceneLocalKey, this);
    }

    private void unregister() {
        ViewStatusSync.unregister(this.mSceneLocalKey);
        ChannelStatusSync.unregister(NewsPortalLocalView.this.sceneChannelKey);
        RemoveSync.unregister(NewsPortalLocalView.this.sceneChannelKey);
        TabStatusSync.unregister(this.mSceneLocalKey);
    }

    /**
     * Adds the location header at most once. It returns false if the list already holds a header
     * or a weather header, or if this view added one. It returns true only when it inflated and
     * attached a new header, whose clicks go to a listener holding this view.
     */
    final boolean addHeaderView() {
        if (this.mListView.hasAddHeaderView() || this.mHasAddHeaderView || this.mListView.hasAddHeaderWeatherView()) {
            return false;
        }
        View headerView = LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_local_header, this, false);
        this.mHeaderSelectCity = (TextView) headerView.findViewById(ResourceIds3.tv_header_select_city);
        this.mHeaderSelectDivider = headerView.findViewById(ResourceIds3.v_header_divider);
        this.mHeaderLocation = (ImageView) headerView.findViewById(ResourceIds3.iv_header_select_city1);
        this.mListView.addHeaderAndShow(headerView);
        headerView.setOnClickListener(new NewsPortalLocalView$1(this));
        this.mHasAddHeaderView = true;
        return true;
    }

    /**
     * Removes headers only when this view added them, and clears the flag so addHeaderView can add
     * one again later.
     */
    private void removeHeaderView() {
        if (this.mHasAddHeaderView) {
            this.mListView.removeHeaderAllViews();
            this.mHasAddHeaderView = false;
        }
    }

    /**
     * Entry point for a handler message; msg.obj must hold the weather template list.
     */
    void addHeaderWeatherView(Message msg) {
        if (msg != null) {
            addHeaderWeatherView((List) msg.obj);
        }
    }

    /**
     * Treats the first element as the weather template, caches it by uniqueid for later reuse, and
     * adds a weather header only if the list has none yet. The location header is removed
     * afterwards in every case, even for a null or empty list.
     */
    private void addHeaderWeatherView(List<TemplateBase> listData) {
        if (listData != null && listData.size() > 0) {
            this.mTemplateWeather = (ArrayTemplateBuilder) listData.get(0);
            templateWeathers.put(this.mTemplateWeather.uniqueid, this.mTemplateWeather);
            if (!this.mListView.hasAddHeaderWeatherView()) {
                ContainerWeather mContainerWeather = new ContainerWeather(getContext(), this.mTemplateWeather);
                mContainerWeather.setListener(new NewsPortalLocalView$2(this));
                this.mListView.addHeaderWeatherAndShow(mContainerWeather);
            }
        }
        removeHeaderView();
    }

    /**
     * Weather loading runs first, and any failure there, including a missing shown city, is
     * swallowed so the news list still loads. loadWeatherInfo may clear firstEntered, and
     * showRequestData below then treats the visit as a later one.
     */
    public void show() {
        CityItem showCity = LocationPrefHelper.loadShowCity(getContext());
        aLog().log(TAG, "#show : mChannel = " + this.mChannel + ", showCity.c = " + (showCity == null ? "show City null" : showCity.code), new Throwable[0]);
        try {
            loadWeatherInfo(showCity);
        } catch (Throwable th) {
        }
        showRequestData();
    }

    /**
     * Chooses how to fill the list. On first entry it reads the channel cache, capped at the
     * first-enter size, through one of two callbacks depending on whether the last refresh is
     * newer than the first-enter cache time. On later entries with an empty adapter it reads the
     * cache too; otherwise only an auto-refresh check runs. Example: a cache time of 600000 ms and
     * a refresh 300000 ms ago give interval 300000, below the limit, so the first callback is
     * used.
     */
    private void showRequestData() {
        long nowTs = System.currentTimeMillis();
        long lastTime = SceneChannelStatus.getRefreshTime(getContext(), this.mSceneLocalKey);
        // Math.abs keeps the gap positive when the stored time lies ahead of the clock, so that
        // case also counts as elapsed time.
        long interval = Math.abs(nowTs - lastTime);
        aLog().log(TAG, "#showRequestData : lastTime = " + lastTime + ", now = " + nowTs + ", deltaTime = " + interval, new Throwable[0]);
        // Both policy values are looked up by the scene key, so every city in the scene shares
        // them.
        long cacheTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterCacheTime(NewsPortalLocalView.this.sceneKey);
        int cleanMaxSize = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterMaxSize(NewsPortalLocalView.this.sceneKey);
        setSelectCityVisible(8);
        if (this.mSceneCommData.firstEntered) {
            aLog().log(TAG, "#showRequestData : \u9996\u6b21\u8fdb\u5165 " + this.mChannel + ", \u4f7f\u7528\u7f13\u5b58\u65f6\u95f4:" + cacheTime + "\u9650\u5236\u7f13\u5b58\u6761\u6570:" + cleanMaxSize, new Throwable[0]);
            // Cleared before the async load starts, so a second show() takes the non-first path.
            this.mSceneCommData.firstEntered = false;
            if (interval < cacheTime) {
                aLog().log(TAG, "#showRequestData : \u9996\u6b21\u8fdb\u5165 " + this.mChannel + ", \u5f53\u524d\u5728\u7f13\u5b58\u65f6\u95f4\u8303\u56f4\u5185\uff0c\u4f18\u5148\u4f7f\u7528\u7f13\u5b58\u586b\u5145,\u62c9\u53d6\u672c\u5730\u7f13\u5b58...", new Throwable[0]);
                // This callback gets the cap and the entry time; the one below gets only the cap.
                ChannelStatusSync.getInitDataAsync(NewsPortalLocalView.this.sceneChannelKey, cleanMaxSize, new NewsPortalLocalView$3(this, cleanMaxSize, nowTs));
            } else {
                aLog().log(TAG, "#showRequestData : \u9996\u6b21\u8fdb\u5165:" + this.mChannel + "\u5f53\u524d\u4e0d\u5728\u5728\u8303\u56f4\u5185\uff0c\u5148\u4f7f\u7528\u672c\u5730\u7f13\u5b58\u586b\u5145,\u5f00\u59cb\u8bf7\u6c42\u7f51\u7edc\u6570\u636e...", new Throwable[0]);
                ChannelStatusSync.getInitDataAsync(NewsPortalLocalView.this.sceneChannelKey, cleanMaxSize, new NewsPortalLocalView$4(this, cleanMaxSize));
            }
        } else if (this.mAdapter.getList().size() == 0) {
            aLog().log(TAG, "#showRequestData : mChannel = " + this.mChannel + "\u975e\u9996\u6b21\u8fdb\u5165,\u6ca1\u6709\u6570\u636e,\u53ef\u80fd\u662f\u9891\u9053\u521d\u6b21\u52a0\u8f7d,\u6839\u636e\u7f13\u5b58\u7b56\u7565\uff0c\u62c9\u53d6\u9891\u9053\u672c\u5730\u7f13\u5b58\u6570\u636e...", new Throwable[0]);
            ChannelStatusSync.getInitDataAsync(NewsPortalLocalView.this.sceneChannelKey, cleanMaxSize, new NewsPortalLocalView$5(this));
        } else {
            aLog().log(TAG, "#showRequestData : mChannel = " + this.mChannel + "\u975e\u9996\u6b21\u8fdb\u5165,\u68c0\u67e5\u81ea\u52a8\u5237\u65b0...", new Throwable[0]);
            autoRefreshCheck();
        }
    }

    /**
     * Ignores null or empty lists, so the loading view keeps showing until data arrives. Otherwise
     * it replaces the adapter content and swaps the loading view for the list.
     */
    final void updateData(List<TemplateBase> list) {
        if (list != null && list.size() > 0) {
            this.mAdapter.refreshList(list);
            this.mAdapter.notifyDataSetChanged();
            this.mListView.setVisibility(View.VISIBLE);
            this.mLoading.stopLoading();
            this.mLoading.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < 19) {
                this.mHandler.postDelayed(new NewsPortalLocalView$6(this), 10);
            }
        }
    }

    /**
     * Stamps each incoming news item with the current time as its keep-top time, then merges the
     * items into the channel cache. While that cache is empty the items are only cached and the
     * adapter is left as is; otherwise the merged list from addTopData replaces the adapter
     * content. A null list skips the stamping but is still handed to the cache.
     */
    public void refreshOnTop(List<TemplateBase> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (TemplateBase temp : dataList) {
                if (temp instanceof TemplateNews) {
                    ((TemplateNews) temp).native_keep_top_timestamp = System.currentTimeMillis();
                }
            }
        }
        if (ChannelStatusSync.getCacheSize(NewsPortalLocalView.this.sceneChannelKey) == 0) {
            ChannelStatusSync.cacheTopData(NewsPortalLocalView.this.sceneChannelKey, dataList);
            return;
        }
        List<TemplateBase> tmpList = ChannelStatusSync.addTopData(NewsPortalLocalView.this.sceneChannelKey, dataList);
        if (tmpList != null && tmpList.size() > 0) {
            this.mAdapter.refreshList(tmpList);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the item from the shared channel cache and redraws from the list that the removal
     * returns; with no adapter yet, only the cache changes.
     */
    @Override
    public void remove(TemplateBase base) {
        List<TemplateBase> list = ChannelStatusSync.removeData(NewsPortalLocalView.this.sceneChannelKey, base);
        if (this.mAdapter != null) {
            this.mAdapter.refreshList(list);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Action 3 is ACTION_CANCEL. Dispatching it ends any touch gesture the list is tracking, so a
     * drag in progress does not fight the jump to position 0.
     */
    public void jump2Top() {
        this.mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
        this.mListView.setSelection(0);
    }

    /**
     * Differs from autoRefresh only in the flag passed to manualRefresh: false here, true there.
     */
    public void jump2TopAndRefresh() {
        jump2Top();
        aLog().log(TAG, "#jump2TopAndRefresh : ===== > mListView.manualRefresh(false)", new Throwable[0]);
        this.mListView.manualRefresh(false);
    }

    final void autoRefresh() {
        aLog().log(TAG, "#autoRefresh : autoRefresh", new Throwable[0]);
        jump2Top();
        aLog().log(TAG, "#autoRefresh : ===== > mListView.manualRefresh(true)", new Throwable[0]);
        this.mListView.manualRefresh(true);
    }

    /**
     * Posts message 1 as a 9000 ms timeout marker with the request code in arg1, then loads news.
     * For an incremental request, the newest showtime and the oldest positive showtime of the
     * listed news go to the loader; an all-refresh or an empty list sends 0 for both. Example:
     * showtimes 300, 100, 0, 500 give 500 as newest and 100 as oldest.
     */
    final void requestNews(int requestCode, boolean isAllRefresh) {
        aLog().log(TAG, "#requestNews : mChannel = " + this.mChannel + ", action = " + requestCode + ", bAutoRefresh = " + isAllRefresh, new Throwable[0]);
        // a pending message 1 marks a request in flight (see isRequestingData)
        Message msg = this.mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = requestCode;
        this.mHandler.sendMessageDelayed(msg, 9000);
        long buttonPressTime = 0;
        long buttonPressTime_first = 0;
        List<TemplateBase> dataList = this.mAdapter.getList();
        if (dataList != null && dataList.size() > 0 && !isAllRefresh) {
            // newest and oldest showtime of the listed news
            for (TemplateBase base : dataList) {
                // Only non-null TemplateNews items are scanned.
                if (!(base == null || !(base instanceof TemplateNews) || base == null)) {
                    TemplateNews news = (TemplateNews) base;
                    // Seeds both bounds from the first news item; if its showtime is 0, both stay
                    // 0 and the next item seeds them again.
                    if (buttonPressTime == 0 && buttonPressTime_first == 0) {
                        buttonPressTime = news.showtime;
                        buttonPressTime_first = news.showtime;
                    }
                    if (buttonPressTime < news.showtime) {
                        buttonPressTime = news.showtime;
                    }
                    // A zero showtime never lowers the oldest bound.
                    if (buttonPressTime_first > news.showtime && news.showtime > 0) {
                        buttonPressTime_first = news.showtime;
                    }
                }
            }
        }
        long start = System.currentTimeMillis();
        // The callback receives the start time, the request code and the all-refresh flag.
        NewsLoader.loadNews(getContext(), "", this.mSceneCommData, requestCode, this.mChannel, buttonPressTime, buttonPressTime_first, new NewsPortalLocalView$7(this, start, requestCode, isAllRefresh));
    }

    /**
     * Schedules an automatic refresh when more time than the configured auto-refresh interval has
     * passed since the refresh time stored under the local key. Example: an interval of 1800000 ms
     * and a last refresh 2000000 ms ago post message 4 one second later and report the event;
     * inside the interval nothing happens.
     */
    final void autoRefreshCheck() {
        long nowTs = System.currentTimeMillis();
        long autoRefreshCheckTime = SceneChannelStatus.getRefreshTime(getContext(), this.mSceneLocalKey);
        long deltaTime = Math.abs(nowTs - autoRefreshCheckTime);
        long autoRefreshTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshTime(NewsPortalLocalView.this.sceneKey);
        aLog().log(TAG, "#autoRefreshCheck : \u81ea\u52a8\u5237\u65b0\u68c0\u67e5 now:" + nowTs + " \u4e0a\u6b21\u5237\u65b0::" + autoRefreshCheckTime + " \u95f4\u9694::" + deltaTime + "\u81ea\u52a8\u5237\u65b0\u8bbe\u7f6e\u7684\u65f6\u95f4:" + autoRefreshTime, new Throwable[0]);
        if (deltaTime > autoRefreshTime) {
            aLog().log(TAG, "#autoRefreshCheck : \u8d85\u8fc7:" + autoRefreshTime + "autoRefreshCheck refresh", new Throwable[0]);
            this.mHandler.sendEmptyMessageDelayed(4, 1000);
            NewsStats.reportAutoRefresh(getContext(), this.mChannel, "");
        }
    }

    /**
     * Applies a network result. arg1 is the action, arg2 is 1 for an automatic refresh, and obj
     * holds the new templates. Action 0 uses the first-enter cache policy, action 1 the auto or
     * pull refresh policy, and action 2 ends a load-more. The method reports progress, broadcasts
     * the count, merges the result into the channel cache, trims the cache, updates the list for
     * the action, and finally stamps the refresh time.
     */
    final void handleResponse(Message msg) {
        if (msg != null && msg.obj != null) {
            List<TemplateBase> newList = (List) msg.obj;
            int refreshAction = msg.arg1;
            int isAllRefresh = msg.arg2;
            int size = newList.size();
            aLog().log(TAG, "#handleResponse : handleResponse action:" + refreshAction + " autoRefresh:" + isAllRefresh + " count:" + size, new Throwable[0]);
            ProgressListener3 progressListener = SdkParams.getLoadConfig();
            if (progressListener != null) {
                progressListener.onProgressUpdate(refreshAction, size, isAllRefresh == 1);
            }
            long nowTs = System.currentTimeMillis();
            long lastRefreshTs = SceneChannelStatus.getRefreshTime(getContext(), this.mSceneLocalKey);
            // The -1 values mean no trimming. They remain for action 2 and any other action, so
            // the merged cache is kept whole.
            int cacheMax = -1;
            long cacheTime = -1;
            if (refreshAction == 0) {
                cacheMax = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterMaxSize(NewsPortalLocalView.this.sceneKey);
                cacheTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getFirstEnterCleanTime(NewsPortalLocalView.this.sceneKey);
            } else if (refreshAction == 1) {
                if (isAllRefresh == 1) {
                    cacheMax = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshMaxSize(NewsPortalLocalView.this.sceneKey);
                    cacheTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getAutoRefreshCleanTime(NewsPortalLocalView.this.sceneKey);
                } else {
                    cacheMax = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getPullRefreshMaxSize(NewsPortalLocalView.this.sceneKey);
                    cacheTime = ComponentRegistry.getComponent(NewsCachePolicyConfig.class).getPullRefreshCleanTime(NewsPortalLocalView.this.sceneKey);
                }
            }
            aLog().log(TAG, "#handleResponse : NewsCache \u5f53\u524d\u8bf7\u6c42\u8bbe\u7f6e\uff1a\u7f13\u5b58\u6761\u6570:" + cacheMax + "\u65f6\u95f4\u95f4\u9694:" + cacheTime, new Throwable[0]);
            aLog().log(TAG, "#handleResponse : NewsCache \u4e0a\u6b21\u8bf7\u6c42\u65f6\u95f4\uff1a" + lastRefreshTs + "delta:" + (nowTs - lastRefreshTs), new Throwable[0]);
            // Local broadcast with size, action, scene and subscene; any failure while sending is
            // ignored so the list update still runs.
            if (newList != null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.qihoo360.newssdk.REFRESH_SUCCESS");
                    intent.putExtra("size", newList.size());
                    intent.putExtra("action", refreshAction);
                    intent.putExtra("scene", this.mSceneCommData.scene);
                    intent.putExtra("subscene", this.mSceneCommData.subscene);
                    LocalBroadcastHelper.getInstance(getContext()).sendBroadcast(intent);
                } catch (Throwable th) {
                }
            }
            // Merges the new templates into the cache for this scene, subscene and channel and
            // returns the merged list, which is shown unless the trimming below replaces it.
            List<TemplateBase> dataList = ChannelStatusSync.refreshNetData(this.mSceneCommData.scene, this.mSceneCommData.subscene, this.mChannel, refreshAction, newList);
            if (cacheMax <= 0 || cacheTime <= 0) {
                aLog().log(TAG, "#handleResponse : \u4e0d\u9700\u8981\u5bf9\u7f13\u5b58\u8fdb\u884c\u5904\u7406...", new Throwable[0]);
            } else if (nowTs - lastRefreshTs > cacheTime) {
                aLog().log(TAG, "#handleResponse : NewsCache:\u8ddd\u79bb\u4e0a\u6b21\u5237\u65b0\u5927\u4e8e" + cacheTime, new Throwable[0]);
                if (size > 4) {
                    dataList = ChannelStatusSync.cutToSize(NewsPortalLocalView.this.sceneChannelKey, newList.size());
                    aLog().log(TAG, "#handleResponse : NewsCache:\u8ddd\u79bb\u4e0a\u6b21\u5237\u65b0\u5927\u4e8e" + cacheTime + "\u62c9\u53d6\u6570\u91cf\u591a\u4e8e4\u6e05\u9664\u6389\u6240\u6709\u7f13\u5b58", new Throwable[0]);
                } else {
                    dataList = ChannelStatusSync.cutToSize(NewsPortalLocalView.this.sceneChannelKey, cacheMax);
                    aLog().log(TAG, "#handleResponse : NewsCache:\u8ddd\u79bb\u4e0a\u6b21\u5237\u65b0\u5927\u4e8e" + cacheTime + "\u62c9\u53d6\u6570\u91cf\u4e0d\u591a\u4e8e4\u526a\u88c1\u5230" + cacheMax + "\u6761", new Throwable[0]);
                }
            } else {
                dataList = ChannelStatusSync.cutToSize(NewsPortalLocalView.this.sceneChannelKey, cacheMax);
                aLog().log(TAG, "#handleResponse : NewsCache:\u8ddd\u79bb\u4e0a\u6b21\u5237\u65b0\u5c0f\u4e8e" + cacheTime + "\u526a\u88c1\u5230" + cacheMax + "\u6761", new Throwable[0]);
            }
            aLog().log(TAG, "#handleResponse : action:" + refreshAction + "\u62c9\u53d6\u5230\u6a21\u7248:" + newList.size() + "\u5f53\u524d\u6a21\u7248\u6570\u91cf:" + (dataList == null ? "null" : Integer.valueOf(dataList.size())), new Throwable[0]);
            // Actions 0 and 1 replace the list, show it and hide the loading and error views;
            // action 2 only refreshes the adapter and ends the load-more.
            if (refreshAction == 0) {
                this.mAdapter.refreshList(dataList);
                this.mAdapter.notifyDataSetChanged();
                this.mListView.setVisibility(View.VISIBLE);
                this.mLoading.stopLoading();
                this.mLoading.setVisibility(View.GONE);
                if (this.mNoDataView != null) {
                    this.mNoDataView.setVisibility(View.GONE);
                }
                // Any queued message 3 is dropped first, so only the latest count is pending.
                this.mHandler.removeMessages(3);
                Message msg2 = Message.obtain();
                msg2.what = 3;
                msg2.arg1 = size;
                this.mHandler.sendMessage(msg2);
                if (Build.VERSION.SDK_INT < 19) {
                    this.mHandler.postDelayed(new NewsPortalLocalView$8(this), 10);
                }
                // A successful first load hides the select-city bar that a first-load timeout
                // shows.
                setSelectCityVisible(8);
            } else if (refreshAction == 1) {
                this.mAdapter.refreshList(dataList);
                this.mAdapter.notifyDataSetChanged();
                this.mListView.setVisibility(View.VISIBLE);
                this.mLoading.stopLoading();
                this.mLoading.setVisibility(View.GONE);
                this.mHandler.removeMessages(3);
                Message msg3 = Message.obtain();
                msg3.what = 3;
                msg3.arg1 = size;
                this.mHandler.sendMessage(msg3);
                if (this.mNoDataView != null) {
                    this.mNoDataView.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT < 19) {
                    this.mHandler.postDelayed(new NewsPortalLocalView$9(this), 10);
                }
            } else if (refreshAction == 2) {
                this.mAdapter.refreshList(dataList);
                this.mAdapter.notifyDataSetChanged();
                this.mListView.loadFinish(1);
            }
            // Stamped for every action, next-page loads included; showRequestData,
            // autoRefreshCheck and the next handleResponse measure elapsed time from this value.
            SceneChannelStatus.setRefreshTime(getContext(), this.mSceneLocalKey, nowTs);
        }
    }

    /**
     * These three handlers differ only in the type code passed to showPop: 0 for empty, -3 for a
     * data error, -2 for no network. obj, when present, is the text to show.
     */
    final void handleResponseEmptyData(Message msg) {
        showPop(msg.obj != null ? (String) msg.obj : null, 0);
    }

    final void handleResponseDataError(Message msg) {
        showPop(msg.obj != null ? (String) msg.obj : null, -3);
    }

    final void handleResponseNoNet(Message msg) {
        showPop(msg.obj != null ? (String) msg.obj : null, -2);
    }

    /**
     * arg1 holds the action, as in the message 1 posted by requestNews. A refresh timeout shows
     * tip type -1; a first-load timeout replaces the list with the error view and shows the
     * select-city bar; any other action just ends the load-more with loadFinish(0).
     */
    final void handleTimeout(Message msg) {
        if (msg != null) {
            int refreshAction = msg.arg1;
            if (refreshAction == 1) {
                showPop(null, -1);
            } else if (refreshAction == 0) {
                showNetError();
                setSelectCityVisible(0);
            } else {
                this.mListView.loadFinish(0);
            }
        }
    }

    /**
     * Shows the tip banner. A positive type is a count formatted into the title-bar string. Types
     * 0, -3 and -2 show msg, or a stock message for that type when msg is empty, and -1 always
     * shows the stock message. Each shown case queues message 2 one second later, replacing any
     * pending one; other negative types change nothing.
     */
    final void showPop(String msg, int type) {
        boolean needShow = false;
        if (type > 0) {
            this.mPopView.setVisibility(View.VISIBLE);
            this.mPopText.setText(getContext().getString(StringResources.news_portal_title_bar_pop_text, new Object[]{Integer.toString(type)}));
            this.mListView.refreshFinishAndShowTip();
            this.mHandler.removeMessages(2);
            this.mHandler.sendEmptyMessageDelayed(2, 1000);
            needShow = true;
        } else if (type == 0 || type == -3 || type == -2) {
            this.mListView.refreshFinishAndShowTip();
            this.mPopView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                this.mPopText.setText(NewsLoad.getLoadMessage(getContext(), 1, type));
            } else {
                this.mPopText.setText(msg);
            }
            this.mHandler.removeMessages(2);
            this.mHandler.sendEmptyMessageDelayed(2, 1000);
            needShow = true;
        } else if (type == -1) {
            this.mListView.refreshFinishAndShowTip();
            this.mPopView.setVisibility(View.VISIBLE);
            this.mPopText.setText(NewsLoad.getLoadMessage(getContext(), 1, type));
            this.mPopView.clearAnimation();
            this.mHandler.removeMessages(2);
            this.mHandler.sendEmptyMessageDelayed(2, 1000);
            needShow = true;
        }
        if (needShow) {
            this.mPopView.clearAnimation();
            // Type 1 is RELATIVE_TO_SELF: the banner moves from one of its own heights above
            // (-1.0) down to its resting place over 300 ms, and setFillAfter keeps it there.
            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setFillAfter(true);
            this.mPopView.startAnimation(anim);
        }
    }

    /**
     * Slides the banner up by its own height and ends the list's refresh state.
     */
    final void closePop() {
        TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setFillAfter(true);
        this.mPopView.startAnimation(anim);
        this.mPopView.setVisibility(View.GONE);
        this.mListView.refreshFinish();
    }

    /**
     * The error layout sits in a ViewStub, which can be inflated only once, so it is inflated on
     * first use and later calls only make it visible. With no network only the image shows, with
     * one drawable; otherwise both image and text show, with the net-error icon. The list and the
     * loading view are hidden either way.
     */
    final void showNetError() {
        if (this.mNoDataView == null) {
            this.mNoDataView = ((ViewStub) findViewById(ResourceIds3.vs_net_error)).inflate();
            // After inflation the stub is replaced in the tree, so its children are looked up from
            // this view.
            this.mNoDataImg = (ImageView) findViewById(ResourceIds3.no_data_img);
            this.mNoDataTxt = (TextView) findViewById(ResourceIds3.no_data_txt);
            this.mNoDataView.setVisibility(View.VISIBLE);
            this.mNoDataView.setOnClickListener(this);
        } else {
            this.mNoDataView.setVisibility(View.VISIBLE);
        }
        if (NetworkUtils3.isNetworkUnavailable(SdkParams.getContext())) {
            this.mNoDataImg.setVisibility(View.VISIBLE);
            this.mNoDataTxt.setVisibility(View.GONE);
            this.mNoDataImg.setImageResource(DrawableResources2.in_the_editor);
        } else {
            this.mNoDataImg.setVisibility(View.VISIBLE);
            this.mNoDataTxt.setVisibility(View.VISIBLE);
            this.mNoDataImg.setImageResource(DrawableResources2.newssdk_icon_net_error);
        }
        this.mListView.setVisibility(View.GONE);
        this.mLoading.stopLoading();
        this.mLoading.setVisibility(View.GONE);
    }

    /**
     * Retry from the error view, which is the only view in this file given this listener. It hides
     * the error view, shows the select-city bar and the loading view, requests a first load
     * (action 0) and reloads weather, swallowing any weather failure.
     */
    @Override
    public void onClick(View view) {
        if (this.mNoDataView != null) {
            this.mNoDataView.setVisibility(View.GONE);
        }
        setSelectCityVisible(0);
        this.mLoading.startLoading();
        this.mLoading.setVisibility(View.VISIBLE);
        aLog().log(TAG, "#onClick : requestNews -- -- REQUEST_FIRST -- -- ", new Throwable[0]);
        requestNews(0, false);
        try {
            loadWeatherInfo(LocationPrefHelper.loadShowCity(getContext()));
        } catch (Throwable th) {
        }
    }

    /**
     * Takes a View visibility constant. 0 (VISIBLE) shows the bar and pushes the loading view down
     * by the bar's height; any other value is applied to the bar as given, and the margin goes
     * back to 0.
     */
    final void setSelectCityVisible(int visible) {
        this.mSelectCity.setVisibility(visible);
        if (visible == 0) {
            this.mLoading.setMarginTop(getResources().getDimensionPixelSize(DimenIds.rl_select_city));
        } else {
            this.mLoading.setMarginTop(0);
        }
    }

    public String getChannel() {
        return this.mChannel;
    }

    /**
     * The auto-refresh check runs only when this channel is the one the user is on and no request
     * is pending (message 1 absent).
     */
    @Override
    public void onResume() {
        aLog().log(TAG, "#onResume : mChannel = " + this.mChannel + ", mCurrentHitChannel = " + this.mCurrentHitChannel, new Throwable[0]);
        if (this.mChannel != null && this.mChannel.equals(this.mCurrentHitChannel) && !isRequestingData()) {
            aLog().log(TAG, "#onResume : autoRefreshCheck", new Throwable[0]);
            autoRefreshCheck();
        }
    }

    /**
     * Acts only when the selected channel equals mChannel. It picks the city to show: the saved
     * shown city first, then the located city, which is saved with level 3 and loaded through
     * start() and show(), and with neither it shows the no-location bar. The chosen city becomes
     * the current city and the tab's channel id.
     */
    @Override
    public void onTabSelected(int position, String channel, ChannelInfo channelInfo) {
        aLog().log(TAG, "#onTabSelected : position = " + position + ", channel = " + channel, new Throwable[0]);
        if (TextUtils.isEmpty(channel) || !channel.equals(this.mChannel)) {
            aLog().log(TAG, "#onTabSelected : nothing to do !!!", new Throwable[0]);
            return;
        }
        CityItem showCityItem = LocationPrefHelper.loadShowCity(getContext());
        CityItem locCityItem = SdkParams.getCityModel();
        CityItem tipCityItem = LocationPrefHelper.loadLastTipCity(getContext());
        CityItem tmpCityItem = null;
        if (showCityItem == null) {
            if (locCityItem == null) {
                this.mNoLocationSelectCity.setVisibility(View.VISIBLE);
                aLog().log(TAG, "#onTabSelected : No showCity And No locationCity !!!", new Throwable[0]);
            } else {
                aLog().log(TAG, "#onTabSelected : No showCity And = Show => locationCity(" + locCityItem.code + ")", new Throwable[0]);
                locCityItem.level = 3;
                LocationPrefHelper.saveShowCity(getContext(), locCityItem.toJsonString());
                this.mChannel = locCityItem.code;
                // In both branches, the hit channel and the keys are updated only when
                // mCurrentHitChannel is non-null and differs from the new code.
                if (!(this.mCurrentHitChannel == null || this.mCurrentHitChannel.equals(this.mChannel))) {
                    this.mCurrentHitChannel = this.mChannel;
                    updateRegister();
                }
                start();
                show();
                tmpCityItem = locCityItem;
            }
        } else {
            this.mChannel = showCityItem.code;
            aLog().log(TAG, "#onTabSelected : Has showCity And = Show => showCity(" + showCityItem.code + ")", new Throwable[0]);
            if (!(this.mCurrentHitChannel == null || this.mCurrentHitChannel.equals(this.mChannel))) {
                this.mCurrentHitChannel = this.mChannel;
                updateRegister();
            }
            show();
            tmpCityItem = showCityItem;
        }
        // tmpCityItem is still null when neither city is known.
        SingletonBase.getInstance().setCurrentCity(tmpCityItem);
        if (channelInfo != null) {
            channelInfo.channelId = this.mChannel;
        }
        // A change-location tip is offered only when the city-changed flag is set, popups are
        // allowed, both cities are known, the located code differs from the shown one, and this
        // located city has not been tipped before. The located city is saved as last tipped before
        // the tip shows, so it is not offered twice.
        if (NewsSdkStatus.isCityChanged(getContext()) && PopupLimitManager.canPop() && showCityItem != null && locCityItem != null && !TextUtils.isEmpty(locCityItem.code) && !locCityItem.code.equals(showCityItem.code) && (tipCityItem == null || !locCityItem.code.equals(tipCityItem.code))) {
            LocationPrefHelper.saveLastTipCity(getContext(), locCityItem.toJsonString());
            try {
                showChangeLocationTip();
            } catch (Throwable th) {
            }
        }
        // Once the popup limit is reached, the page switches straight to the located city without
        // asking.
        if (NewsSdkStatus.isCityChanged(getContext()) && PopupLimitManager.isLimitReached()) {
            changeToRequestCity();
        }
    }

    /**
     * Builds a themed dialog as a panel window over this view's window. Width is the smaller
     * screen side so the dialog does not stretch in landscape. Height -2 is WRAP_CONTENT, type
     * 1000 is the first sub-window type, which needs this view's window token, and flag 2 dims
     * what lies behind by 0.5. The window is added, and the button listeners get the window
     * manager and root view, only when a located city exists.
     */
    private void showChangeLocationTip() {
        aLog().log(TAG, "#showChangeLocationTip : ", new Throwable[0]);
        WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        int screenHeight = DensityUtil.getScreenHeight(getContext());
        lp.width = screenWidth < screenHeight ? screenWidth : screenHeight;
        lp.height = -2;
        lp.type = 1000;
        lp.format = 1;
        lp.flags = 2;
        lp.dimAmount = 0.5f;
        lp.token = getWindowToken();
        FrameLayout frameLayout = new FrameLayout(getContext());
        LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_local_change_location, frameLayout);
        View localContainer = frameLayout.findViewById(ResourceIds3.local_container);
        // Night mode is detected by comparing the stored theme with the night style id.
        boolean isNightMode = this.mTheme == StyleResources.Newssdk_NightTheme;
        localContainer.setBackgroundResource(isNightMode ? DrawableResources2.newssdk_location_dialog_shape_night : DrawableResources2.newssdk_common_dialog_shape);
        ((TextView) localContainer.findViewById(ResourceIds3.tv_title)).setTextColor(Color.parseColor(isNightMode ? "#666666" : "#000000"));
        TextView tipCancel = (TextView) localContainer.findViewById(ResourceIds3.tv_local_cancel);
        tipCancel.setTextColor(Color.parseColor(isNightMode ? "#666666" : "#4d4d4d"));
        TextView tipChange = (TextView) localContainer.findViewById(ResourceIds3.tv_local_change);
        tipChange.setTextColor(Color.parseColor(isNightMode ? "#2a4f79" : "#ff1D83E5"));
        TextView tipContent = (TextView) localContainer.findViewById(ResourceIds3.tv_local_tip_content);
        tipContent.setTextColor(Color.parseColor(isNightMode ? "#666666" : "#4d4d4d"));
        CityItem locCityItem = SdkParams.getCityModel();
        if (locCityItem != null) {
            tipContent.setText(String.format(getContext().getString(StringResources.newssdk_local_pop_content), new Object[]{locCityItem.name}));
            tipCancel.setOnClickListener(new NewsPortalLocalView$10(this, windowManager, frameLayout));
            tipChange.setOnClickListener(new NewsPortalLocalView$11(this, windowManager, frameLayout));
            windowManager.addView(frameLayout, lp);
        }
    }

    /**
     * Switches to the located city: marks it level 4, makes it the current city, jumps the scene
     * to the "local" channel and saves it as the shown city. Does nothing when no location is
     * known.
     */
    final void changeToRequestCity() {
        CityItem locCityItem = SdkParams.getCityModel();
        if (locCityItem != null) {
            locCityItem.level = 4;
            SingletonBase.getInstance().setCurrentCity(locCityItem);
            SceneStatusSync.jumpToChannelInner(this.mSceneCommData.scene, this.mSceneCommData.subscene, "local");
            LocationPrefHelper.saveShowCity(getContext(), locCityItem.toJsonString());
        }
    }

    /**
     * Applies the scene's current theme now; later changes arrive through the listener added in
     * register().
     */
    final void initTheme() {
        onThemeChanged(ThemeManager2.getTheme(this.mSceneCommData.scene, this.mSceneCommData.subscene), ThemeManager2.getThemeResId(this.mSceneCommData.scene, this.mSceneCommData.subscene));
    }

    /**
     * Reads the tip, divider and select-city colors and the location icon from the theme style,
     * and recycles the TypedArray once all are read; the given defaults apply when an attribute is
     * missing. Requires start() to have run, since the views touched here come from it and from
     * addHeaderView.
     */
    @Override
    public void onThemeChanged(int rid, int theme) {
        aLog().log(TAG, "#onThemeChanged : channel " + this.mChannel + " themeRStyle chanege", new Throwable[0]);
        this.mTheme = theme;
        this.mLoading.applyBackground(false, rid);
        TypedArray a = getResources().obtainTypedArray(theme);
        int topTipFontColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_tip_font_color, -14184490);
        Drawable topTipBgColor = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_tip_bg_color);
        a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, -657931);
        int bar_divider = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_card_divider, 436207615);
        int select_city_bg_color = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_local_select_city_text_color, 1728053247);
        Drawable select_city_icon = a.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_local_select_city_icon);
        a.recycle();
        this.mListView.setDivider(null);
        this.mListView.setDividerHeight(0);
        this.mPopText.setTextColor(topTipFontColor);
        // Newer API levels use setBackground; older ones use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 16) {
            this.mPopText.setBackground(topTipBgColor);
        } else {
            this.mPopText.setBackgroundDrawable(topTipBgColor);
        }
        this.mHeaderLocation.setImageDrawable(select_city_icon);
        this.mHeaderLocationAbove.setImageDrawable(select_city_icon);
        if (this.mSecondLevel != null) {
            this.mSecondLevel.applyTheme(theme);
        }
        this.mTvSelectCity.setTextColor(select_city_bg_color);
        this.mSelectDivider.setBackgroundColor(bar_divider);
        if (!(this.mHeaderSelectCity == null || this.mHeaderSelectDivider == null)) {
            this.mHeaderSelectCity.setTextColor(select_city_bg_color);
            this.mHeaderSelectDivider.setBackgroundColor(bar_divider);
        }
        this.mAdapter.notifyDataSetChanged();
        this.mListView.onThemeChanged(rid, theme);
    }

    /**
     * Treats a view as on screen when its top lies strictly between 0 and the screen height. If
     * getLocationOnScreen throws, the location stays {0, 0}, so the view counts as not visible.
     */
    private boolean isSee(View v) {
        boolean visible = true;
        int[] location = new int[2];
        try {
            v.getLocationOnScreen(location);
        } catch (Throwable th) {
        }
        if (location[1] <= 0 || location[1] >= DensityUtil.getScreenHeight(getContext())) {
            visible = false;
        }
        return visible;
    }

    /**
     * Runs when the city list returns. It makes the next loadWeatherInfo call loadRequestWeather,
     * clears the static pull-down flag, re-registers for a possibly new channel, and marks that
     * channel as the hit channel so onResume may auto-refresh.
     */
    public void backFromCityList(Bundle bundle) {
        this.backFromCity = true;
        hasPullDown = false;
        updateRegister();
        this.mCurrentHitChannel = this.mChannel;
    }

    /**
     * Wires refresh, load-more and scroll interception on the list, plus clicks on both city bars;
     * start() calls it after those views are found.
     */
    private void setListener() {
        this.mListView.setOnRefreshListener(new NewsPortalLocalView$12(this));
        this.mListView.setOnLoadNextPageListener(new NewsPortalLocalView$13(this));
        this.mListView.setOnInterceptScrollListener(new NewsPortalLocalView$14(this));
        this.mSelectCity.setOnClickListener(new NewsPortalLocalView$15(this));
        this.mNoLocationSelectCity.setOnClickListener(new NewsPortalLocalView$16(this));
    }

    /**
     * Reports page views for the first four items only when the list holds more than four, so a
     * list of exactly four reports nothing. Items that are null, already reported, or neither ad
     * nor news are skipped.
     */
    final void handleFirstPvReport() {
        aLog().log(TAG, "#handleFirstPvReport : handleFirstPvReport", new Throwable[0]);
        if (this.mAdapter != null) {
            List<TemplateBase> dataList = this.mAdapter.getList();
            List<TemplateBase> uploadList = new ArrayList();
            if (dataList != null && dataList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    TemplateBase temp = dataList.get(i);
                    if (!(temp == null || temp.pv_reported || !(temp instanceof TemplateAd || temp instanceof TemplateNews))) {
                        uploadList.add(temp);
                    }
                }
                PvReportManager.reportPvList(getContext(), this.mSceneCommData.scene, this.mSceneCommData.subscene, this.mChannel, uploadList);
            }
        }
    }

    /**
     * The lifecycle hooks below only log.
     */
    @Override
    public void onPause() {
        aLog().log(TAG, "#onPause : ", new Throwable[0]);
    }

    @Override
    public void onDestroy() {
        aLog().log(TAG, "#onDestroy : ", new Throwable[0]);
    }

    @Override
    public boolean onBackPressed() {
        aLog().log(TAG, "onBackPressed", new Throwable[0]);
        return false;
    }

    @Override
    public void onFocus(boolean refreshHeader) {
        aLog().log(TAG, "#onFocus", new Throwable[0]);
    }

    @Override
    public void onTimer() {
        aLog().log(TAG, "#onTimer", new Throwable[0]);
    }

    /**
     * Logger for the shared SDK tag; every call in this class passes an empty Throwable array.
     */
    static Logger aLog() {
        return Logger.forTag(ErrorTypes.logTag);
    }

    /**
     * Decides whether to call loadRequestWeather for the city; dateChange is true when the date
     * saved for this city equals today. After a return from the city list it always calls it.
     * After a pull-down or on first entry, it calls it when the dates differ and the name is set,
     * then clears hasPullDown. When the dates match, on first entry with no pull-down and a set
     * name, it clears firstEntered and calls it. Otherwise it calls it. Today's date is then saved
     * for the city. Requires a non-null city.
     */
    final void loadWeatherInfo(CityItem showCityItem) {
        aLog().log(TAG, "#loadWeatherInfo : showCity.c = " + (showCityItem == null ? "show City null" : showCityItem.code), new Throwable[0]);
        long currentTime = System.currentTimeMillis();
        // The yyyy-MM-dd format makes the comparison per calendar day in the default time zone.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(currentTime));
        String lastWeatherShowTime = LocationPrefHelper.loadWeatherShowTime(getContext(), showCityItem.code);
        boolean dateChange = nowDate.equals(lastWeatherShowTime);
        aLog().log(TAG, "#loadWeatherInfo : nowDate:" + nowDate + " lastWeatherShowTime:" + lastWeatherShowTime, new Throwable[0]);
        if (this.backFromCity) {
            this.backFromCity = false;
            loadRequestWeather(showCityItem, dateChange);
        } else if (hasPullDown || this.mSceneCommData.firstEntered) {
            if (dateChange || TextUtils.isEmpty(showCityItem.name)) {
                if (dateChange && !TextUtils.isEmpty(showCityItem.name) && this.mSceneCommData.firstEntered && !hasPullDown) {
                    this.mSceneCommData.firstEntered = false;
                    loadRequestWeather(showCityItem, dateChange);
                }
            } else {
                loadRequestWeather(showCityItem, dateChange);
                hasPullDown = false;
            }
        } else {
            loadRequestWeather(showCityItem, dateChange);
        }
        LocationPrefHelper.saveWeatherShowTime(getContext(), showCityItem.code, nowDate);
    }

    /**
     * Reuses a cached template only when the last fetch for this city is under 300000 ms (five
     * minutes) old, dateChange is true, and the template for the saved request id is still in
     * templateWeathers. Otherwise it requests weather and stamps the cache time; the reuse path
     * leaves the time unchanged. Example: a fetch 120000 ms ago on the same day with the template
     * cached rebuilds the header with no network call.
     */
    public void loadRequestWeather(CityItem showCityItem, boolean dateChange) {
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - LocationPrefHelper.loadWeatherCacheTime(getContext(), showCityItem.code).longValue()) < 300000 && dateChange) {
            String reqSid = LocationPrefHelper.loadWeatherReqSid(getContext(), showCityItem.code);
            ArrayTemplateBuilder arrayTemplateBuilder = templateWeathers.get(reqSid);
            List<TemplateBase> list = new ArrayList();
            if (arrayTemplateBuilder != null) {
                list.add(arrayTemplateBuilder);
                addHeaderWeatherView(list);
            } else {
                requestWeather(showCityItem);
                LocationPrefHelper.saveWeatherCacheTime(getContext(), showCityItem.code, currentTimeMillis);
            }
        } else {
            requestWeather(showCityItem);
            LocationPrefHelper.saveWeatherCacheTime(getContext(), showCityItem.code, currentTimeMillis);
        }
    }

    /**
     * Requests weather by city name rather than code; the callback also holds the city item.
     */
    public void requestWeather(CityItem showCityItem) {
        NewsRequestHelper.requestWeather(getContext(), showCityItem.name, this.mSceneCommData, new NewsPortalLocalView$17(this, showCityItem));
    }

    public RefreshListView getListView() {
        return this.mListView;
    }

    /**
     * True while the message 1 posted by requestNews is queued, until it is delivered after 9000
     * ms or removed.
     */
    public boolean isRequestingData() {
        return this.mHandler.hasMessages(1);
    }
}
