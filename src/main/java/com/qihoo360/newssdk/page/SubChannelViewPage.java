/*
 * Shows one news sub-channel as a page: a header with the channel logo and name above a scrolling
 * news list, under a title bar. A caller builds it from an Activity and Intent, then startRender
 * reads the intent into scene settings and sub-channel info, sets window flags, inflates the
 * layout, wires the views and the list, and applies the theme and status bar spacing. Intents that
 * carry an old-style "c" extra are first rewritten into the JSON bundle keys the rest of the code
 * reads. Lifecycle callbacks store a status code, and showNews checks it before showing a push
 * dialog. Theme change callbacks reapply the background and the status bar spacing.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.helper.NewsPortalSingleView;
import com.qihoo360.newssdk.page.sync.SceneControlInterface;
import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.common.ScrollViewContainer;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;

import java.io.File;

import org.json.JSONObject;

import unnamed.BackgroundInfo;
import unnamed.BackgroundManager;
import unnamed.ChannelInfo;
import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.ImageOptions;
import unnamed.ImmersiveUtils;
import unnamed.InViewNewsManager;
import unnamed.LayoutIds2;
import unnamed.NewsImageLoader;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsShowListener;
import unnamed.PushDialogHelper;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.SubChannelInfo;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.ViewModeRegistry;

public class SubChannelViewPage extends NewsBasePageView implements SceneControlInterface, NewsShowListener, ThemeChangeListener4 {
    /**
     * Bundle key for the sub-channel JSON. initData reads it and also writes it when converting an
     * old-style intent.
     */
    public static final String CHANNEL_INFO = "channel_info";
    /**
     * Read once when the class loads. initData calls SdkParams.isDebug() directly instead.
     */
    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = SubChannelViewPage.class.getSimpleName();

    private CommonTitleBar mTitleBar;

    private RelativeLayout mChannelInfo;
    private TextView mChannelName;
    /**
     * Gets mTop as its header and mBottom as its content in initView.
     */
    ScrollViewContainer mScrollContainer;

    ViewGroup mTop;
    ViewGroup mBottom;

    /**
     * Created in initView. isEnableIntercept and the jump methods use it without a null check, so
     * they rely on a successful startRender.
     */
    NewsPortalSingleView mListView;
    /**
     * Parsed from the intent in initData. startRender and updateStatusBarTranslucent check it for
     * null, but initView, updateTheme and initData's registration use it directly.
     */
    private SceneConfig sceneCommData;
    private SubChannelInfo mSubChannel;
    private Activity mActivity;
    private Intent mIntent;

    private ImageView mIvChannelLogo;
    private ViewGroup mRoot;
    /**
     * Theme resource id from ThemeManager2. updateTheme compares it with the known theme ids and
     * loads it as a TypedArray.
     */
    private int mTheme;
    private LinearLayout mAll;
    private RelativeLayout mNightOverlay;
    private View mStatusBar;
    private View mTopDivider;
    private View mBottomDivider;
    // 页面状态：0 初始化，1 开始渲染，2 onPause，3 onResume，4 onDestroy
    private int mActivityStatus = 0;

    /**
     * Order matters: the page is attached to the container before startRender inflates its
     * content. If the container is already attached, onAttachedToWindow runs during addView,
     * before mStatusBar is looked up.
     */
    public static void showAt(final Activity activity, ViewGroup container, Intent data) {
        SubChannelViewPage SubChannelViewPage = createSubchannelPageView(activity, data);
        container.addView(SubChannelViewPage);
        SubChannelViewPage.startRender();
    }

    /**
     * Only builds the page and stores its inputs. Nothing is inflated until startRender is called.
     */
    public static SubChannelViewPage createSubchannelPageView(final Activity activity, Intent intent) {
        SubChannelViewPage SubChannelViewPage = new SubChannelViewPage(activity);
        SubChannelViewPage.setData(activity, intent);
        return SubChannelViewPage;
    }

    public SubChannelViewPage(Context context) {
        super(context);
    }

    private void init() {
    }

    /**
     * Must be called before startRender, because initData reads mIntent and the window flag code
     * uses mActivity.
     */
    public void setData(Activity activity, Intent intent){
        this.mActivity = activity;
        this.mIntent = intent;
    }

    public Intent getIntent(){
        return mIntent;
    }

    private Window getActivityWindow() {
        return getActivity().getWindow();
    }

    private Activity getActivity() {
        return mActivity;
    }

    @Override
    public void startRender() {
        // Marks rendering as started before the intent is parsed. This means showNews rejects
        // pushes until onResume sets status 3.
        mActivityStatus = 1;
        // initData fails when no sub-channel info can be parsed. In that case the page finishes
        // without inflating any layout or registering listeners.
        if (!initData()) {
            finish();
        } else {
            // 给Window增加Flag，让页面可以显示在锁屏之上并解除键盘锁，同时全屏
            if (sceneCommData != null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)){
                // The flags are OR-ed into the window's existing attributes object, so flags
                // already set are kept.
                WindowManager.LayoutParams params = getActivityWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;// 在锁屏之上显示
                params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;// 解除键盘锁
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }

            // 设置了全屏的情况，需要给Window增加Flag：FLAG_FULLSCREEN
            if (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)){
                getActivityWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }

            // Inflated without a parent and then added to this view. initView's findViewById calls
            // depend on this step running first.
            addView(View.inflate(getContext(), LayoutIds2.newssdk_page_sub_channel, null));
            initView();

            // Must follow initView, because it changes the layout params of mTitleBar,
            // mScrollContainer and mTop, which initView looks up.
            updateStatusBarTranslucent();// 启动渲染的时候，在获取到背景透明的值之后再进行状态栏的更新

            // Registers this page for pushed news. Pushes arrive in showNews.
            InViewNewsManager.registerNewsListener(this);
        }
    }

    /**
     * 根据页面的背景条件，更新状态栏的透明情况
     */
    private void updateStatusBarTranslucent(){
        boolean isFullscreen = (sceneCommData != null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene));

        // Example: with a 72px status bar at density 3, the title bar and scroll container get a
        // 72px top margin, the title height becomes 132+72=204px, and the header height becomes
        // 408+72=480px.
        if (ImmersiveUtils.isImmersiveSupported() && !isFullscreen) {// 支持沉浸式并且不是全屏的情况，才做状态栏适配
            // 为标题条增加Margin，适配顶部状态栏
            ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = ImmersiveUtils.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) mScrollContainer.getLayoutParams()).topMargin = ImmersiveUtils.getStatusBarHeight();
            mScrollContainer.setTitleHeight(DensityUtil.dipToPx(getContext(), 44) + ImmersiveUtils.getStatusBarHeight());
            mTop.getLayoutParams().height = DensityUtil.dipToPx(getContext(), 136)+ImmersiveUtils.getStatusBarHeight();
        }else{// 不做顶部适配
            ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = 0;
            ((ViewGroup.MarginLayoutParams) mScrollContainer.getLayoutParams()).topMargin = 0;
            // Without the status bar spacing, the title height is just 44dp and the header is
            // 136dp.
            mScrollContainer.setTitleHeight(DensityUtil.dipToPx(getContext(), 44));
            mTop.getLayoutParams().height = DensityUtil.dipToPx(getContext(), 136);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Always passes false, so the status bar is only made transparent, and only when
        // ImmersiveUtils accepts the call.
        setStatusBarDarkMode(false);
    }

    @Override
    public void onPause() {
        // Status 2 makes showNews reject pushes until the next onResume.
        mActivityStatus = 2;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Status 3 is the only state in which showNews shows a push dialog.
        mActivityStatus = 3;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Status 4 keeps showNews rejecting pushes once the page is destroyed.
        mActivityStatus = 4;
        super.onDestroy();
    }

    /**
     * 初始化控件成员变量以及点击事件
     */
    private void initView() {

        // All lookups assume the sub-channel layout has already been inflated into this view.
        mRoot = (ViewGroup) findViewById(ResourceIds3.rl_sub_channel_root);
        mNightOverlay = (RelativeLayout) findViewById(ResourceIds3.rl_night_overlay);
        mAll = (LinearLayout) findViewById(ResourceIds3.ll_sub_channel_all);
        mIvChannelLogo = (ImageView) findViewById(ResourceIds3.iv_sub_cahnnel_logo);
        mTopDivider = findViewById(ResourceIds3.v_sub_channel_top_divider);
        mBottomDivider = findViewById(ResourceIds3.v_sub_channel_bottom_divider);

        // 状态栏占位View的高度设为状态栏高度
        mStatusBar = findViewById(ResourceIds3.status_bar_fix_view);
        // The placeholder height is set to the status bar height in every case.
        // updateStatusBarTranslucent only adjusts margins and heights.
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ImmersiveUtils.getStatusBarHeight());
        mStatusBar.setLayoutParams(statusBarParams);

        mScrollContainer = (ScrollViewContainer) findViewById(ResourceIds3.sv_sub_cahnnel_container);
        mScrollContainer.setSubChannelPage(this);
        mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.sub_channel_titlebar);
        mTitleBar.setRightButtonVisible(false);
        mTitleBar.hideDividers();
        mTitleBar.setCenterRightImgVisible(true);
        mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_portal_back_arrow));
        mTitleBar.setCenterTextViewColor(getResources().getColor(ColorResIds.common_titlebar_centertext));
        mTitleBar.getCenterTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        mChannelInfo = (RelativeLayout) findViewById(ResourceIds3.rl_sub_cahnnel_info);
        mChannelName = (TextView) findViewById(ResourceIds3.tv_sub_channel_name);

        mTop = (ViewGroup) findViewById(ResourceIds3.rl_sub_cahnnel_top);

        mBottom = (ViewGroup)findViewById(ResourceIds3.ll_sub_cahnnel_bottom);

        // The container moves mTop as the collapsible header above the mBottom content. mBottom
        // also hosts the news list added below.
        mScrollContainer.setContentView(mBottom);
        mScrollContainer.setHeaderView(mTop);

        // mSubChannel is non-null here, because startRender only reaches initView when initData
        // parsed it.
        mChannelName.setText(mSubChannel.name);
        mTitleBar.setCenterTextView(mSubChannel.name);
        mTitleBar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setCenterRightImgOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the image beside the title scrolls the list to the top and refreshes it.
                mListView.jump2TopAndRefresh();
            }
        });


        // Passes the scene and subscene along with the logo URL, and reads sceneCommData without
        // the null check used at the end of this method.
        NewsImageLoader.getInstance().displayImageSized(mSubChannel.logo, mIvChannelLogo, ImageOptions.getDefaultOptions(getContext()), sceneCommData.scene, sceneCommData.subscene);

        // The list gets a ChannelInfo built from the sub-channel's channel, name and extra. The
        // logo is not copied into it.
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.channel = mSubChannel.channel;
        channelInfo.name = mSubChannel.name;
        channelInfo.extra = mSubChannel.extra;

        mListView = new NewsPortalSingleView(getContext(), sceneCommData, channelInfo);
        mBottom.addView(mListView);

        // The list is started before it is shown.
        mListView.start();
        mListView.show();

        // Runs after the views are looked up, because updateTheme writes to mRoot, mAll,
        // mNightOverlay and the dividers.
        updateTheme();
        if (sceneCommData != null) {
            // The key includes this instance's hashCode, so each open page registers its own theme
            // listener for the same scene.
            ThemeManager2.addKeyedThemeListener(sceneCommData.scene, sceneCommData.subscene, "" + hashCode(), this);
        }
    }

    public String getSubChannel(){
        if (mSubChannel != null) {
            String c = mSubChannel.channel;
            if (!TextUtils.isEmpty(c)) {
                return "newssubchannel://" + c;
            }
        }
        return "newssubchannel://default";
    }

    private void updateTheme() {
        mTheme = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
        BackgroundInfo info = BackgroundManager.getBackground(sceneCommData.scene, sceneCommData.subscene);
        // A custom background is only applied for the two transparent themes, and only when the
        // background info has a non-empty value. Type 0 treats the value as a color string, and
        // type 1 treats it as an image file path. Any other type is ignored.
        if ((mTheme == ThemeManager2.transparentTheme || mTheme == ThemeManager2.transparentBlueTheme) && info != null && !TextUtils.isEmpty(info.value)) {
            if (info.type == 0) {// 纯色背景
                mRoot.setBackgroundColor(Color.parseColor(info.value));
            }else if(info.type == 1) {// 图片背景
                try {
                    File file = new File(info.value);
                    if (file.exists()) {
                        // Decoding only happens if the file exists. Any throwable while loading
                        // sets a white background instead.
                        Bitmap bitmap = BitmapFactory.decodeFile(info.value);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        mRoot.setBackgroundDrawable(drawable);
                    }
                } catch (Throwable th) {
                    mRoot.setBackgroundColor(Color.WHITE);
                }
            }
        }

        TypedArray typedArray = null;
        // If the theme id cannot be loaded as an array, typedArray stays null and the rest of the
        // theme update is skipped.
        try {
            typedArray = getResources().obtainTypedArray(mTheme);
        } catch (Exception e) {

        }

        if (typedArray != null) {
            // The second arguments are fallbacks, used when the theme does not define these
            // attributes.
            int bgColor = typedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, 0xffffff);
            int dividerColor = typedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_sub_cahnnel_all_divider_color, 0xffe8e8e8);
            // Recycled only after both colors have been read.
            typedArray.recycle();

            // For transparent themes, the theme color goes on the inner mAll layout, so mRoot
            // keeps any custom background set above. Other themes color mRoot directly.
            if (mTheme == ThemeManager2.transparentTheme || mTheme == ThemeManager2.transparentBlueTheme) {
                mAll.setBackgroundColor(bgColor);

            } else {
                mRoot.setBackgroundColor(bgColor);
            }

            // The overlay is shown only for the night theme and hidden otherwise. This undoes it
            // when switching away from night.
            if (mTheme == ThemeManager2.nightTheme) {
                mNightOverlay.setVisibility(View.VISIBLE);
            } else {
                mNightOverlay.setVisibility(View.GONE);
            }

            mTopDivider.setBackgroundColor(dividerColor);
            mBottomDivider.setBackgroundColor(dividerColor);
        }
    }

    public boolean isEnableIntercept() {
        return mListView.enableIntentcept();
    }

    /**
     * top is a pixel offset. Example at density 2, where 86dp is 172px: top 0 with the title
     * center hidden slides it in and shows it. top of 172 or more with the center visible slides
     * it out and hides it. Values in between only change the header alpha.
     */
    public void headerPadding(int top) {
        if (top == 0 &&  mTitleBar.getTitleBarCenter().getVisibility() == View.GONE) {
            animTitleCenter(-2, 0);
            mTitleBar.getTitleBarCenter().setVisibility(View.VISIBLE);
            mTitleBar.getCenterTextView().setVisibility(View.VISIBLE);
            mTitleBar.getCenterRightImageView().setVisibility(View.VISIBLE);
        } else if (top >= DensityUtil.dipToPx(getContext(), 86) && mTitleBar.getTitleBarCenter().getVisibility() == View.VISIBLE) {
            animTitleCenter(0, -2);
            mTitleBar.getTitleBarCenter().setVisibility(View.GONE);
            mTitleBar.getCenterTextView().setVisibility(View.GONE);
            mTitleBar.getCenterRightImageView().setVisibility(View.GONE);
        }

        // Multiplying by 1.0f forces float division. For example, top 86 at density 2 gives alpha
        // 0.5, and top 0 gives 0.
        float alpha = 1.0f * top / (DensityUtil.dipToPx(getContext(), 86));

        mChannelInfo.setAlpha(alpha);
    }

    private boolean initData() {
        Intent intent = getIntent();
        final String jumpText = intent.getStringExtra("c");
        // When the "c" extra is non-empty the intent has extras, so bundle is non-null inside that
        // branch. Outside it, bundle may be null, which the later check handles.
        Bundle bundle = intent.getExtras();
        if (SdkParams.isDebug()) {
            Log.e(TAG, new StringBuilder().append("jumpData:").append(jumpText==null?"null":jumpText).toString());
        }
        if (!TextUtils.isEmpty(jumpText)) { // 兼容旧的跳转
            try {
                int scene = intent.getIntExtra("scene", 0);
                int subscene = intent.getIntExtra("subscene", 0);
                String name = intent.getStringExtra("name");
                String c = intent.getStringExtra("c");
                String logo = intent.getStringExtra("logo");
                // The extras are in milliseconds and stored as seconds. The default 7200000
                // becomes 7200.
                int autoRefreshTime = intent.getIntExtra("autoRefreshTime", 7200000) / 1000;
                int cleanCacheTime = intent.getIntExtra("cleanCacheTime", 7200000) / 1000;

                JSONObject newssdkparam = new JSONObject();
                newssdkparam.put("scene", scene);
                newssdkparam.put("subscene", subscene);
                // Old-style intents have no separate root scene, so the scene itself is used as
                // the root.
                newssdkparam.put("rootScene", scene);
                newssdkparam.put("rootSubscene", subscene);
                newssdkparam.put("enablePullToRefresh", true);
                newssdkparam.put("autoRefreshTime", autoRefreshTime);
                newssdkparam.put("cleanCacheTime", cleanCacheTime);
                newssdkparam.put("stype", "portal");

                JSONObject channelInfo = new JSONObject();
                channelInfo.put("c", c);
                channelInfo.put("logo", logo);
                channelInfo.put("name", name);

                // Converts the old extras into the same keys used by new-style intents, so the
                // parsing below is shared by both paths.
                bundle.putString("extra_key_scene_comm_data", newssdkparam.toString());
                bundle.putString(CHANNEL_INFO, channelInfo.toString());

                // The converted bundle is written back into the intent, so
                // getSceneCommDataWithIntent, which takes the intent, sees the new scene data.
                intent.putExtras(bundle);
            } catch (Exception e) {
            }
        }

        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(intent);

        // Reads from the local bundle, which also holds the CHANNEL_INFO value added in the
        // old-style branch.
        if (bundle != null && bundle.containsKey(CHANNEL_INFO)) {
            String channelInfoStr = bundle.getString(CHANNEL_INFO);
            if (!TextUtils.isEmpty(channelInfoStr)) {
                mSubChannel = SubChannelInfo.fromJson(channelInfoStr);
            }
        }

        // The scene and channel are registered only when the sub-channel was parsed. This return
        // value decides whether startRender renders or finishes.
        if (mSubChannel != null){
            SceneStatusSync.registerByChannel(sceneCommData.scene, sceneCommData.subscene, mSubChannel.channel, this);

            return true;
        } else {
            return false;
        }
    }



    /**
     * The offsets are multiples of the title center's own height. -2 starts or ends two heights
     * above its place, and the slide takes 300 ms.
     */
    private void animTitleCenter(int fromY, int toY) {

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        translateAnimation.setDuration(300);
        mTitleBar.getTitleBarCenter().startAnimation(translateAnimation);
    }

    @Override
    public boolean canJumpToChannel(String channelId) {
        return false;
    }

    @Override
    public void jumpToTop(boolean needRefresh) {

    }

    @Override
    public void jumpToTopInner(String channelId, boolean needRefresh) {
        if (needRefresh) {
            mListView.jump2TopAndRefresh();
        } else {
            mListView.jump2Top();
        }
    }

    @Override
    public void jumpToChannelTop(String channelId, boolean needRefresh) {

    }

    @Override
    public void jumpToChannelInner(String channelId, boolean needRefresh) {

    }

    @Override
    public boolean showNews(long taskId, String newsJsonStr) {
        if (DEBUG) {
            Log.d(TAG, "showNews taskId:" + taskId);
            Log.d(TAG, "showNews newsJsonStr:" + newsJsonStr);
            Log.d(TAG, "showNews mActivityStatus:" + mActivityStatus);
        }
        // Pushes are shown only while resumed (status 3). In any other state this returns false
        // and nothing is shown.
        if (mActivityStatus == 3) {// 只在 onResume 状态下显示
            return PushDialogHelper.showPushDialog(getContext(), mRoot, taskId, newsJsonStr);
        }
        return false;
    }

    /**
     * 设置状态栏的黑色主题，不支持修改时在黑色主题下给状态栏加黑色半透明背景
     */
    private void setStatusBarDarkMode(boolean isDarkMode) {
        if (ImmersiveUtils.setStatusBarDarkMode(getActivity(), isDarkMode)){
            if (mStatusBar != null) {
                mStatusBar.setBackgroundColor(Color.TRANSPARENT);
            }
        }else{
            if (isDarkMode && mStatusBar != null){
                mStatusBar.setBackgroundColor(0x77000000);
            }
        }
    }

    @Override
    public void onThemeChanged(int oldThemeId, int currThemeId) {
        updateTheme();

        updateStatusBarTranslucent();// 主题切换的时候，重新设置状态栏的情况
    }

}
