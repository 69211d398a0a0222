/*
 * Activity that lets the user reorder, add and remove news channels in two grids: an upper group
 * of shown channels and a lower group of optional ones. It then tells the calling scene which
 * channel to show. onCreate wraps the layout in a drag-to-dismiss container, reads the caller's
 * current channel index and channel list, loads both channel lists from the SingletonBase instance
 * and applies the scene theme. onResume plays the slide-in and highlights the current channel.
 * Taps move item views between the groups with ChannelDragHelper animations. Leaving edit mode
 * runs handleFinishEdit, which saves state and position values and reloads the lists. mHasEdit,
 * from comparing with the caller's list, decides whether dealBack syncs a channel to the scene on
 * exit.
 */
package com.qihoo360.newssdk.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.ui.channel.NewsChannelEditGroup;
import com.qihoo360.newssdk.ui.channel.NewsChannelEditItem;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.ui.photowall.DragScrollLayout;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundInfo;
import unnamed.BackgroundManager;
import unnamed.ChannelClickCallback;
import unnamed.ChannelDragHelper;
import unnamed.ChannelInfo;
import unnamed.ChannelItem;
import unnamed.ChannelManager2;
import unnamed.ChannelState;
import unnamed.ChannelStateListener;
import unnamed.DensityUtil;
import unnamed.DragAnimationEndCallback;
import unnamed.ImmersiveUtils;
import unnamed.LayoutIds2;
import unnamed.ListStats;
import unnamed.NewsSdkResourceIds;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.SingletonBase;
import unnamed.StringResources;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.ViewModeRegistry;

/**
 * 频道管理
 */
public class ChannelEditorPage extends BaseActivity implements
        View.OnClickListener, ThemeChangeListener4,
        ChannelStateListener, ChannelClickCallback,
        DragAnimationEndCallback {
    /**
     * Intent extra keys: an int index of the channel the caller is showing, and a string that
     * ChannelInfo.parseList turns into the caller's channel list.
     */
    public static final String EXTRA_KEY_NEWS_POTRAL_PRESENT_CHANNEL = "news_portal_present_channel";
    public static final String EXTRA_KEY_NEWS_POTRAL_CHANNEL_LIST = "news_portal_present_channel_list";

    private static final String TAG = "ChannelEditorPage";
    private static final boolean DEBUG = SdkParams.isDebug();

    private TextView mChannelEditBtn;
    private TextView mMyChannel;
    private TextView mChannelMore;
    private TextView mChannelTip;
    private TextView mChannelTipMore;
    private View mChannelCloseBtn;
    private NewsChannelEditGroup mChannelGroupEdit;
    private NewsChannelEditGroup mChannelGroupUnedit;
    private ChannelDragHelper mChannelViewHelper;

    /**
     * Set when the scene forces show-on-top or fullscreen; the translucent status bar and its top
     * margin are then skipped.
     */
    private boolean mIsFullScreen;
    /**
     * True when the shown channel list differs from mPresentShowChannelList in size or in name
     * order; only then does dealBack push a channel to the scene.
     */
    private boolean mHasEdit;

    private SceneConfig sceneCommData;

    private List<ChannelInfo> mPresentShowChannelList = null;// 在它进入时，用户关注的频道列表

    /**
     * Lists behind the upper (shown) and lower (optional) groups; handleFinishEdit replaces both
     * from the singleton after saving, so getInfoByName and isChannelInfoChanged work on the saved
     * order.
     */
    private List<ChannelItem> mShowChannelList = null;
    private List<ChannelItem> mOptionalChannelList = null;
    private String mLastAddChannelName;// 最后一个添加的频道名称

    /**
     * Mirrors the upper group's state: toggled in onClick, reset in stateIsChanged, and read on
     * every touch by dispatchTouchEvent.
     */
    private boolean mIsEditing = false;

    /**
     * With mLastClick, isClickTooFast rejects a channel tap that comes within 500 ms of the last
     * accepted one.
     */
    private static final int mClickInterval = 500;

    private long mLastClick = 0;

    private String mWhichIsPresentChannelName;// 当前显示频道的名称，和ID对应
    /**
     * Index into mPresentShowChannelList, not into mShowChannelList; onResume turns it into
     * mWhichIsPresentChannelName.
     */
    int mWhichIsPresent;// 当前显示频道的位置

    // page滑动关闭控件
    DragRightDownLayout mDragContainer;
    /**
     * The scroll view that slides in and out, gets the theme background, and whose scroll position
     * decides whether pull-down dismiss is allowed.
     */
    ScrollView mRootViewContainer;
    private final boolean mIsShowShadow = false;

    private ViewGroup mRootView;
    private ImageView mIvPageClose;

    /**
     * True until the first onResume: it gates the entry animation and the highlight to one run,
     * and makes drag-close callbacks before that point do nothing.
     */
    private boolean mIsFirstOnResume = true;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sceneCommData may be null; the scene-keyed calls below check it before use.
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());
        if (sceneCommData != null
                && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
            mIsFullScreen = true;
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= 0x80000;// WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            attrs.flags |= 0x400000;// WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
            attrs.flags |= 0x400;// WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        if (sceneCommData != null
                && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)) {
            mIsFullScreen = true;
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            int d = WindowManager.LayoutParams.FLAG_FULLSCREEN;// 全屏
            attr.flags |= d;
        }

        // The inflated page is hosted inside DragRightDownLayout, which becomes the content view,
        // so dragging the page can close it.
        mDragContainer = new DragRightDownLayout(this);
        mDragContainer.setShowShadow(mIsShowShadow);
        mDragContainer.setShowAlphaChange(true);
        mDragContainer.setShadowOffsets(0, DensityUtil.getShadowOffset(this));
        View childView = View.inflate(this,
                LayoutIds2.newssdk_page_channel_editor, null);
        mDragContainer.addView(childView);
        // Only the second flag is ever toggled in this class: it is on in normal state and off
        // while editing or when the scroll view is not at its top.
        mDragContainer.setDirectionEnabled(false, true);
        mDragContainer.setChangeListener(new DragScrollLayout.OnContainerChangeListener() {
            @Override
            public void onOrientationChange(int orientation) {

                // Drag reports before the first onResume are ignored, since the entry animation
                // has not run yet.
                if (mIsFirstOnResume) {
                    return;
                }

                // 拖动关闭时已经移出屏幕，直接结束页面，不再播放退出动画
                if (orientation == mDragContainer.RIGHT_2_LEFT) {
                    dealBack();
                    ChannelEditorPage.super.finish();
                    ChannelEditorPage.super.overridePendingTransition(0, 0);
                } else {
                    if (orientation == DragRightDownLayout.UP_2_DOWN) {
                        dealBack();
                        ChannelEditorPage.super.finish();
                        ChannelEditorPage.super.overridePendingTransition(0, 0);
                    }
                }
            }
        });

        // A translucent status bar is used when supported and not fullscreen; dark status bar mode
        // is set only when the theme is neither transparent nor night.
        if (ImmersiveUtils.isImmersiveSupported() && !mIsFullScreen) {
            ImmersiveUtils.setTranslucentFlag(getWindow());
            if (sceneCommData != null) {
                if (!ThemeManager2.isTransparentTheme(sceneCommData.scene, sceneCommData.subscene)
                        && !ThemeManager2.isNightTheme(sceneCommData.scene, sceneCommData.subscene)) { // 半透明背景，设置状态栏黑底白字
                    ImmersiveUtils.setStatusBarDarkMode(this, true);
                }
            }
        }
        setContentView(mDragContainer);

        mRootViewContainer = (ScrollView) findViewById(ResourceIds3.rl_root_container);
        mRootView = (ViewGroup) findViewById(ResourceIds3.rl_root);
        // The window draws under the translucent status bar, so the scroll container is pushed
        // down by the status bar height.
        if (ImmersiveUtils.isImmersiveSupported() && !mIsFullScreen) {

            ViewGroup.LayoutParams lp = mRootViewContainer.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = DensityUtil.getStatusBarHeight(this);
            }
        }

        // 得到调用页面当前显示的频道ID和频道列表
        Intent intent = getIntent();
        Bundle bundle = ActivityParamUtil.getExtrasWithIntent(intent);
        // Defaults to the first channel when the intent carries no extras.
        mWhichIsPresent = 0;
        if (bundle != null) {
            mWhichIsPresent = bundle.getInt(EXTRA_KEY_NEWS_POTRAL_PRESENT_CHANNEL, 0);
            mPresentShowChannelList = ChannelInfo.parseList(bundle
                    .getString(EXTRA_KEY_NEWS_POTRAL_CHANNEL_LIST));// 得到进入后用户选过的频道
        }
        mIvPageClose = (ImageView) findViewById(ResourceIds3.iv_page_close);
        mChannelGroupEdit = (NewsChannelEditGroup) findViewById(ResourceIds3.news_channel_edit_channelGroupEdit);
        mChannelGroupUnedit = (NewsChannelEditGroup) findViewById(ResourceIds3.news_channel_edit_channelGroupUnedit);

        mChannelTip = (TextView) findViewById(ResourceIds3.news_channel_edit_textview_tip);
        mChannelTipMore = (TextView) findViewById(ResourceIds3.news_channel_edit_textview_tip_more);
        mChannelEditBtn = (TextView) findViewById(ResourceIds3.news_channel_edit_textview_edit);
        mMyChannel = (TextView) findViewById(ResourceIds3.tv_my_channel);
        mChannelMore = (TextView) findViewById(ResourceIds3.news_channel_edit_textview_morechannel);
        mChannelCloseBtn = findViewById(ResourceIds3.news_channel_edit_imageview_closebtn);

        // Theme resource id handed to the drag helper; ThemeManager2.defaultTheme is used when
        // there is no scene data.
        int transparentBlueTheme = ThemeManager2.defaultTheme;
        if (sceneCommData != null) {
            transparentBlueTheme = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
        }
        mChannelViewHelper = new ChannelDragHelper(this, this, transparentBlueTheme);
        // Only the upper group is set up as editable, with the drag helper and this activity
        // passed in; the lower group gets null for both.
        mChannelGroupEdit.init(this, true, mChannelViewHelper, this);// 可以编辑的频道列表
        if (sceneCommData != null) {
            int theme_resid = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
            mChannelGroupEdit.applyTheme(theme_resid);
        }

        mShowChannelList = SingletonBase.getInstance().getShowChannelList(this);
        // Each group is filled only when its list is non-empty.
        if (mShowChannelList != null && mShowChannelList.size() > 0) {
            mChannelGroupEdit.setChannelList(mShowChannelList, 0, false);
        }

        mChannelGroupUnedit.init(this, false, null, null);// 可添加的频道列表
        if (sceneCommData != null) {
            int theme_resId = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
            mChannelGroupUnedit.applyTheme(theme_resId);
        }
        mOptionalChannelList = SingletonBase.getInstance().getOptionalChannelList(this);
        if (mOptionalChannelList != null && mOptionalChannelList.size() > 0) {
            mChannelGroupUnedit.setChannelList(mOptionalChannelList, -1, true);
        }

        mChannelEditBtn.setOnClickListener(this);
        mChannelCloseBtn.setOnClickListener(this);

        // The theme is applied once here and again on each change; the listener key is this page's
        // hashCode string, which onDestroy reuses to unregister.
        updateTheme();
        if (sceneCommData != null) {
            ThemeManager2.addDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, hashCode() + "",
                    this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // First resume only: the container slides up from one full own height below to its place
        // over 300 ms with deceleration.
        if (mIsFirstOnResume) {
            TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, .0f);
            mShowAction.setInterpolator(new DecelerateInterpolator(1.5f));
            mShowAction.setDuration(300);
            mRootViewContainer.startAnimation(mShowAction);

            mIsFirstOnResume = false;
            // The caller's index is turned into a channel name and looked up in both lists. It is
            // highlighted only if its state is not 2, the value handleFinishEdit gives removed
            // channels. An indexOf of -1 (found only among optional channels) falls back to 0.
            mWhichIsPresentChannelName = mPresentShowChannelList.get(mWhichIsPresent).name;
            ChannelItem channelItem = getInfoByName(mWhichIsPresentChannelName);
            if (channelItem != null && channelItem.state != 2) {// 判断频道当前的可编辑状态，以正确高亮
                int index = mShowChannelList.indexOf(channelItem);
                if (index < 0) {
                    index = 0;
                }
                mChannelGroupEdit.setPresentChannel(index);
            }
            // Can already be true on entry, e.g. caller list [A, B] against a stored shown list
            // [A, B, C].
            mHasEdit = !compareWithPresentListIsSame(mShowChannelList);
        }
    }

    @Override
    public void onBackPressed() {
        // The scene sync runs before the page starts closing.
        dealBack();
        super.onBackPressed();
    }

    /** Closes the page without this class's slide-out animation (called by its two listeners). */
    final void finishWithoutAnimation() {
        super.finish();
        super.overridePendingTransition(0, 0);
    }

    /**
     * Does nothing unless mHasEdit. The current channel name is looked up again; if it is missing
     * or in state 2, the scene gets a null channel id, otherwise that channel's id. With no scene
     * data nothing is sent.
     */
    final void dealBack() {
        if (mHasEdit) {

            String name = mWhichIsPresentChannelName;
            if (!TextUtils.isEmpty(mLastAddChannelName)) {
            }
            ChannelItem channelItem = getInfoByName(name);

            if (channelItem == null || channelItem.state == 2) {// 当前页面对应的频道已经被删除，则退回一级页面
                if (sceneCommData != null) {
                    SceneStatusSync.jumpToChannelInner(sceneCommData.scene, sceneCommData.subscene, null);
                }
            } else {
                // 将要显示对应的现有频道
                if (sceneCommData != null) {
                    SceneStatusSync.jumpToChannelInner(sceneCommData.scene, sceneCommData.subscene,
                            channelItem.channel.id);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The edit button toggles edit mode; switching back to normal saves the new order through
        // handleFinishEdit.
        if (v.getId() == ResourceIds3.news_channel_edit_textview_edit) {
            mIsEditing = !mIsEditing;
            if (mIsEditing) {
                mChannelGroupEdit.setState(ChannelState.EDIT);// 进入编辑状态
            } else {
                mChannelGroupEdit.setState(ChannelState.NORMAL);// 进入退出编辑状态
                handleFinishEdit();
            }
        }
        else if (v.getId() == ResourceIds3.news_channel_edit_imageview_closebtn) {
            // The close button goes through onBackPressed, so dealBack runs before closing.
            onBackPressed();
        }
    }

    @Override
    public void stateIsChanged(ChannelState state) {
        mIsEditing = state == ChannelState.EDIT;

        switch (state) {
            case NORMAL:
                mChannelEditBtn.setText(getResources().getString(StringResources.news_channel_edit_edit));
                mChannelTip.setText(StringResources.news_channel_edit_tips_enter);
                mDragContainer.setDirectionEnabled(false, true);
                break;

            case EDIT:
                mChannelEditBtn
                        .setText(getResources().getString(StringResources.news_channel_edit_finish));
                mChannelTip.setText(StringResources.news_channel_edit_tips);
                mDragContainer.setDirectionEnabled(false, false);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked on every touch before dispatch: pull-down dismiss is allowed only when the
        // scroll view is at its top (cannot scroll up) and not editing.
        mDragContainer.setDirectionEnabled(false,
                !mRootViewContainer.canScrollVertically(-1) && !mIsEditing);
        // While editing, the scroll view asks its ancestors, including the drag container, not to
        // intercept touches, so moves reach the channel items.
        if (mIsEditing) {
            mRootViewContainer.requestDisallowInterceptTouchEvent(true);
        } else {
            mRootViewContainer.requestDisallowInterceptTouchEvent(false);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWhichClick(int which, View view, ViewGroup parent) {
        // Taps inside the debounce window are dropped entirely.
        if (isClickTooFast()) {
            return;
        }

        ChannelState state = mChannelGroupEdit.getState();
        String channeName = null;
        // A channel is identified by the item's text; any other view gives a null name, and
        // getInfoByName then returns null.
        if (view instanceof NewsChannelEditItem) {
            channeName = ((NewsChannelEditItem) view).getText();
        }
        ChannelItem channelItem = getInfoByName(channeName);

        // Upper group in normal state: the tap opens the channel. It clears any update flag, jumps
        // the scene to the channel id, logs a click stat and closes with the slide-out. In edit
        // state, movable items are moved down.
        if (parent.getId() == ResourceIds3.news_channel_edit_channelGroupEdit) {// 最上面的可编辑节点
            if (state == ChannelState.NORMAL) {// 进入对应的频道节点
                if (channelItem != null) {
                    if (view instanceof NewsChannelEditItem) {
                        NewsChannelEditItem channel_item = (NewsChannelEditItem) view;
                        if (channel_item.hasUpdateFlag()) {
                            ChannelManager2.clearUpdateFlag(channel_item.getChannel());
                            channel_item.setUpdateFlag(false);
                        }
                    }
                    if (sceneCommData != null) {
                        SceneStatusSync.jumpToChannelInner(sceneCommData.scene, sceneCommData.subscene, channelItem.channel.id);
                    }
                    ListStats.clickChannel(this.getApplicationContext(), channelItem.channel.id, "click_channel_edit");
                    finish();
                }
            } else {// 下移
                if (view instanceof NewsChannelEditItem) {
                    if (((NewsChannelEditItem) view).getCoundEdit()) {
                        dragViewDown(which, view, parent);
                    }
                }
            }

        } else if (parent.getId() == ResourceIds3.news_channel_edit_channelGroupUnedit) {// 最下面的不可编辑节点
            // Lower group: a movable item is always moved up, even in normal state. In normal
            // state no finish button will follow, so the change is saved at once.
            if (view instanceof NewsChannelEditItem) {
                if (((NewsChannelEditItem) view).getCoundEdit()) {
                    dragViewUp(which, view, parent);
                }
            }
            if (state == ChannelState.NORMAL) {// 点击直接响应，进入退出编辑状态
                handleFinishEdit();
            }

        }
    }

    @Override
    public void onAnimationEnd() {// 移动动画结束后，修改列表

        // Drops any slide animation left on the lower group and the "more" label once the drag
        // helper's move finishes.
        mChannelGroupUnedit.clearAnimation();
        mChannelMore.clearAnimation();
    }

    /**
     * The view is moved in the hierarchy first (removed from the upper group, inserted at index 0
     * of the lower group, showing its add marker), then animated from its old place.
     */
    private void dragViewDown(int which, View view, ViewGroup parent) {// 视图向下移动
        mChannelViewHelper.startDrag(parent, view, 0, 0);
        mChannelGroupEdit.removeChannelView(view);
        mChannelGroupUnedit.insertChannelView(view, 0);
        if (view instanceof NewsChannelEditItem) {
            ((NewsChannelEditItem) view).setShowAdd(true);
        }
        if (ChannelDragHelper.isAnimationSupported()) {

            int offset_y = 0;
            int offset_x = 0;

            // Rows hold 4 items. If the upper group is now a multiple of 4 (e.g. 8 after removing
            // from 9), or its last child is tagged "add", the target is shifted up by one row
            // height.
            View lastEditView = mChannelGroupEdit.getChildAt(mChannelGroupEdit.getChildCount() - 1);
            if (mChannelGroupEdit.getChildCount() % 4 == 0) {// 需要显示"+"
                offset_y = -mChannelGroupEdit.getChildHeightWithPadding();
            } else if (lastEditView != null && !TextUtils.isEmpty((String) lastEditView.getTag())
                    && lastEditView.getTag().equals("add")) {// 已经存在"+"
                offset_y = -mChannelGroupEdit.getChildHeightWithPadding();
            }

            // The lower group's child at index 1 is the animation target.
            mChannelViewHelper.startDragFromView(view, mChannelGroupUnedit.getChildAt(1),// 并不知道需要插入到哪个位置，所以首先插入到第一个位置
                    mChannelGroupEdit, mChannelGroupUnedit, offset_x, offset_y);
            uneditGroupAnimDown();
        } else {
            // Without animation support the view is simply shown in its new place.
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view is appended to the end of the upper group, with its add marker hidden, then
     * animated there from the lower group.
     */
    private void dragViewUp(int which, View view, ViewGroup parent) {// 视图向上移动

        mChannelViewHelper.startDrag(parent, view, 0, 0);
        mChannelGroupUnedit.removeChannelView(view);
        mChannelGroupEdit.appendChannelView(view);
        if (view instanceof NewsChannelEditItem) {
            ((NewsChannelEditItem) view).setShowAdd(false);
        }
        if (ChannelDragHelper.isAnimationSupported()) {

            int offset_y = 0;
            int offset_x = 0;

            // Target is the child just before the appended one. The offset moves one cell beyond
            // it in a 4-column grid. Count 8 gives toWhich 6, and 6 % 4 = 2, so the offset is one
            // column right. Count 9 gives toWhich 7, and 7 % 4 = 3, so the offset is one row down
            // and three columns left, to column 0 of the next row. With a single child toWhich is
            // -1 and no offset is applied.
            int toWhich = mChannelGroupEdit.getChildCount() - 2;// 要放到list中倒数第二个
            if (toWhich >= 0) {
                if (toWhich % 4 == 3) {
                    offset_y = mChannelGroupEdit.getChildHeightWithPadding();
                    offset_x = -mChannelGroupEdit.getChildWidthWithPadding() * 3;
                } else {
                    offset_x = mChannelGroupEdit.getChildWidthWithPadding();
                }
            }

            mChannelViewHelper.startDragFromView(view, mChannelGroupEdit.getChildAt(toWhich),
                    mChannelGroupUnedit, mChannelGroupEdit, offset_x, offset_y);
            // Without animation support the view is simply made visible in the upper group.
            uneditGroupAnimUp();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void uneditGroupAnimDown() {// 由于mChannelGroupEdit动画消失后，mChannelGroupUnedit应该去掉空出来的“+”

        View lastEditView = mChannelGroupEdit.getChildAt(mChannelGroupEdit.getChildCount() - 1);

        // Upper count a multiple of 4: the lower group and label slide from one row height below
        // up into place over 400 ms.
        if (mChannelGroupEdit.getChildCount() % 4 == 0) {// 需要显示"+", 有一条竖线向下滑动的动画
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,
                    0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, mChannelGroupEdit.getChildHeightWithPadding(),
                    Animation.ABSOLUTE, 0f);
            animation.setDuration(400);
            mChannelGroupUnedit.startAnimation(animation);
            mChannelMore.startAnimation(animation);
        }

        // Last child tagged "add": the lower group and label slide from their place up by one row
        // height; if both cases hold, this animation replaces the first on the same views.
        if (lastEditView != null && !TextUtils.isEmpty((String) lastEditView.getTag())
                && lastEditView.getTag().equals("add")) {// 已经存在"+"，有一条竖线向上滑动的动画
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,
                    0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, -mChannelGroupEdit.getChildHeightWithPadding());
            animation.setDuration(400);

            mChannelGroupUnedit.startAnimation(animation);
            mChannelMore.startAnimation(animation);

        }

    }

    private void uneditGroupAnimUp() {
        View lastEditView = mChannelGroupEdit.getChildAt(mChannelGroupEdit.getChildCount() - 1);
        // && binds tighter than ||. The test passes when the append started a new row (count % 4
        // == 1, e.g. 9) or the last child is tagged "add". The lower group and label then slide
        // down from one row above into place.
        if (mChannelGroupEdit.getChildCount() % 4 == 1
                || !TextUtils.isEmpty((String) lastEditView.getTag())
                && lastEditView.getTag().equals("add")) {// 插入后，增加了一行，有一条换行向下滑动的消失
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,
                    0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -mChannelGroupUnedit.getChildHeightWithPadding(),
                    Animation.ABSOLUTE, 0f);
            animation.setDuration(400);

            mChannelGroupUnedit.startAnimation(animation);
            mChannelMore.startAnimation(animation);

        }

    }

    /**
     * 完成编辑
     */
    private void handleFinishEdit() {

        // Channel names in the upper group's current on-screen order.
        List<String> presentEditList = mChannelGroupEdit.getStringList();

        // Nothing is saved when names and order match mShowChannelList.
        if (isChannelInfoChanged(presentEditList)) {// 确定有改变才需要处理

            /**
             * 1.按照实际编辑的顺序收集频道对象 2.计算频道对象应该当前的编辑状态（所有频道对象都会改变） 3.更新频道对象对应的从属关系和频道顺序 4.重新更新缓存
             */

            // 1
            List<ChannelItem> list = new ArrayList<ChannelItem>();
            // dbOld[j] marks each previously shown channel that is still in the upper group;
            // unmarked ones are removed below.
            boolean[] dbOld = new boolean[mShowChannelList.size()];
            // Each name is matched in the shown list first. A channel in state 2 is set back to 1
            // and noted as the last added. Then the name is searched in the optional list, where a
            // match is set to state 1, appended and logged with ListStats.addChannel.
            for (int i = 0; i < presentEditList.size(); i++) {
                for (int j = 0; j < mShowChannelList.size(); j++) {
                    ChannelItem channelInfoInner_item = mShowChannelList.get(j);
                    if (presentEditList.get(i).equals(channelInfoInner_item.channel.name)) {

                        dbOld[j] = true;

                        // 2
                        if (channelInfoInner_item.state == 2) {// 改变状态
                            channelInfoInner_item.state = 1;// 添加一个频道
                            mLastAddChannelName = channelInfoInner_item.channel.name;
                        }

                        // 3
                        list.add(channelInfoInner_item);

                        break;

                    }
                }

                for (int j = 0; j < mOptionalChannelList.size(); j++) {
                    ChannelItem channelInfoInner_item = mOptionalChannelList.get(j);
                    if (presentEditList.get(i).equals(channelInfoInner_item.channel.name)) {
                        channelInfoInner_item.state = 1;// 添加一个频道
                        mLastAddChannelName = channelInfoInner_item.channel.name;
                        list.add(channelInfoInner_item);
                        ListStats.addChannel(this.getApplicationContext(), channelInfoInner_item.channel.id);
                        break;
                    }
                }

            }

            // 4.更新数据
            int index = ChannelManager2.getMaxPosition(this);
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i)).position == 0) {
                    ChannelItem temp = list.get(i);
                    index++;
                    temp.position = index;// 只有全部移动之后，position才会有正确的次序
                }
            }
            // Previously shown channels missing from the edit group are set to state 2, saved
            // right away and logged as deleted.
            for (int i = 0; i < dbOld.length; i++) {
                if (!dbOld[i]) {
                    if (DEBUG) {
                        Log.d(TAG, "delete " + i + " name = "
                                + mShowChannelList.get(i).channel.name + " position = "
                                + mShowChannelList.get(i).position + " state = "
                                + mShowChannelList.get(i).state);
                    }
                    ChannelItem channelInfoInner_item = mShowChannelList.get(i);
                    channelInfoInner_item.state = 2;// 删除一个频道
                    ChannelManager2.saveChannelState(this, channelInfoInner_item);
                    ListStats.deleteChannel(this.getApplicationContext(), channelInfoInner_item.channel.id);
                }
            }

            // The collected positions are sorted ascending and handed back in on-screen order. The
            // set of numbers stays the same while their order follows the screen: [C=12, A=3, B=5]
            // becomes C=3, A=5, B=12.
            int[] position = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                position[i] = list.get(i).position;
            }
            for (int i = 0; i < position.length - 1; i++) {
                for (int j = i + 1; j < position.length; j++) {
                    if (position[i] > position[j]) {
                        int temp = position[i];
                        position[i] = position[j];
                        position[j] = temp;
                    }
                }
            }

            for (int i = 0; i < list.size(); i++) {
                (list.get(i)).position = position[i];
            }

            // Each kept or added channel is saved with its new position and state.
            for (int i = 0; i < list.size(); i++) {
                if (DEBUG) {
                    Log.d(TAG, "write " + i + " name = " + (list.get(i)).channel.name
                            + " position = " + (list.get(i)).position
                            + " state = " + (list.get(i)).state);
                }
                ChannelManager2.saveChannelState(this, list.get(i));
            }

            // 正在显示对应的频道已经被删除，退回一级页面
            ChannelItem channelItem = getInfoByName(mWhichIsPresentChannelName);
            // If the current channel was removed, the caller's first channel becomes current,
            // index 0 is highlighted, and the present mark is cleared on every lower-group item so
            // they redraw.
            if (channelItem == null || channelItem.state == 2) {// 当前已经删除，默认第一个为正确
                mWhichIsPresentChannelName = mPresentShowChannelList.get(0).name;
                mChannelGroupEdit.setPresentChannel(0);
                for (int i = 0; i < mChannelGroupUnedit.getChildCount(); i++) {// 需要重绘
                    View childAt = mChannelGroupUnedit.getChildAt(i);
                    if (childAt instanceof NewsChannelEditItem) {
                        ((NewsChannelEditItem) childAt).setIsPresent(false);
                    }
                }
            } else {
                // 将要显示对应的现有频道
                int index1 = list.indexOf(channelItem);
                if (index1 < 0) {
                    index1 = 0;
                }
                mChannelGroupEdit.setPresentChannel(index1);
            }

            // mHasEdit is recomputed against the caller's list, so reverting to the entry order
            // makes it false again.
            mHasEdit = !compareWithPresentListIsSame(list);

            // The singleton is refreshed and both lists reloaded, so later edits compare against
            // and search the saved data.
            SingletonBase.getInstance().refreshChannels(this, null);
            mShowChannelList = SingletonBase.getInstance().getShowChannelList(this);
            mOptionalChannelList = SingletonBase.getInstance().getOptionalChannelList(this);
        }

    }

    /**
     * True when either list is null, the sizes differ, or any index holds a different name: [A, C,
     * B] against [A, B, C] is true at index 1.
     */
    private boolean isChannelInfoChanged(List<String> got) {
        boolean ret = false;

        if ((mShowChannelList == null) || (got == null)) {
            ret = true;
        } else {
            if (got.size() != mShowChannelList.size()) {
                ret = true;
            } else {
                for (int i = 0; i < got.size(); i++) {
                    if (!TextUtils.equals(got.get(i), mShowChannelList.get(i).channel.name)) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;

    }

    /**
     * Searches the shown list first and then the optional list, returning the first exact name
     * match. Null or empty names give null.
     */
    private ChannelItem getInfoByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < mShowChannelList.size(); i++) {
                if (mShowChannelList.get(i).channel.name.equals(name)) {
                    return mShowChannelList.get(i);
                }
            }

            for (int i = 0; i < mOptionalChannelList.size(); i++) {
                if (mOptionalChannelList.get(i).channel.name.equals(name)) {
                    return mOptionalChannelList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Same length and the same names in the same order, matching ChannelInfo.name against
     * ChannelItem.channel.name; [A, B] against [B, A] is false.
     */
    private boolean compareWithPresentListIsSame(List<ChannelItem> whoIsCompared) {
        if (mPresentShowChannelList.size() == whoIsCompared.size()) {
            for (int i = 0; i < mPresentShowChannelList.size(); i++) {
                if (!mPresentShowChannelList.get(i).name
                        .equals(whoIsCompared.get(i).channel.name)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean isClickTooFast() {

        // uptimeMillis never goes backwards. A rejected tap does not update mLastClick, so the
        // window is measured from the last accepted tap.
        long now = SystemClock.uptimeMillis();

        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        } else {
            mLastClick = now;
            return false;
        }

    }

    @SuppressLint("NewApi")
    private void updateTheme() {
        TypedArray array = null;
        int themeResId = 0;
        // If there is no scene data or the theme lookup fails, the array stays null and only the
        // edit button color is set.
        try {
            themeResId = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
            array = getResources().obtainTypedArray(themeResId);
        } catch (Exception e) {
        }

        if (array == null) {
            mChannelEditBtn.setTextColor(Color.parseColor("#4394eb"));
        } else {
            // The fallback values apply when the theme leaves an attribute unset.
            int channel_edit_select_color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_font_color_select, 0xff4394eb);
            Drawable channelEditBtnBackground = array
                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_edit_btn_bg);
            Drawable channelEditBackground = array
                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_bg);

            int channel_edit_unselect_color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_font_color, 0x222222);
            int channel_tip_color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_tip_color, 0x999999);
            Drawable pageCloseBg = array
                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_channel_edit_page_close);

            array.recycle();

            mChannelEditBtn.setTextColor(channel_edit_select_color);
            // setBackground needs API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mChannelEditBtn.setBackgroundDrawable(channelEditBtnBackground);
                mRootViewContainer.setBackgroundDrawable(channelEditBackground);
            } else {
                mChannelEditBtn.setBackground(channelEditBtnBackground);
                mRootViewContainer.setBackground(channelEditBackground);
            }

            mMyChannel.setTextColor(channel_edit_unselect_color);
            mChannelMore.setTextColor(channel_edit_unselect_color);
            mChannelTip.setTextColor(channel_tip_color);
            mChannelTipMore.setTextColor(channel_tip_color);
            mIvPageClose.setImageDrawable(pageCloseBg);

            // For the two transparent themes, a scene background can override the theme
            // background. Type 0 is a color string and type 1 an image file path. Any error while
            // loading the image falls back to white.
            BackgroundInfo backgroundInfo = BackgroundManager.getBackground(sceneCommData.scene, sceneCommData.subscene);
            if (themeResId == ThemeManager2.transparentTheme || themeResId == ThemeManager2.transparentBlueTheme) {
                if (backgroundInfo != null && !TextUtils.isEmpty(backgroundInfo.value)) {
                    if (backgroundInfo.type == 0) {// 设置背景颜色
                        mRootViewContainer.setBackgroundColor(Color.parseColor(backgroundInfo.value));
                    }
                    if (backgroundInfo.type == 1) {// 设置背景图片
                        try {
                            File file = new File(backgroundInfo.value);
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(backgroundInfo.value);
                                mRootViewContainer.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } catch (Throwable e) {
                            mRootViewContainer.setBackgroundColor(Color.WHITE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onThemeChanged(int old, int newTheme) {
        // Reapplies colors, drawables and background when the scene theme changes.
        updateTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sceneCommData != null) {
            // Uses the same hashCode key as the registration in onCreate.
            ThemeManager2.removeDetailThemeListener(sceneCommData.scene, sceneCommData.subscene, hashCode() + "");
        }
    }

    @Override
    public void finish() {
        // Instead of closing at once, the container slides down by its own height over 200 ms.
        // fillAfter keeps it off screen until the Activity's own finish runs with no transition.
        mDragContainer.setShowCover(false);
        TranslateAnimation mHideAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        mHideAction.setInterpolator(new DecelerateInterpolator(1.5f));
        mHideAction.setDuration(200);
        mHideAction.setFillAfter(true);
        mRootViewContainer.startAnimation(mHideAction);
        mHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ChannelEditorPage.super.finish();
                ChannelEditorPage.super.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
