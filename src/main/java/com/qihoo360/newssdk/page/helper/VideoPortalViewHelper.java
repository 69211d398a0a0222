/*
 * Runs a video portal screen: a ViewPager of channel pages above a horizontally scrolling title
 * strip, and keeps the two in step. The channel list comes from VideoChannelStore when the helper
 * is built and again on every real jump. The same list feeds both the pager adapter and the title
 * strip (through BuildChannels), so list indices, pager positions and title positions line up.
 * Title taps move the pager. Pager callbacks move the title focus, clear red dots, notify
 * TabStatusSync and deliver pending top templates. The theme methods recolor the backgrounds and
 * show or hide the night overlay.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.qihoo360.newssdk.page.adapter.VideoPortalPagerViewAdapter;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelInfo;
import unnamed.ChannelItem2;
import unnamed.ChannelManager2;
import unnamed.DensityUtil;
import unnamed.ListStats;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsSdkStatus;
import unnamed.NewsStats;
import unnamed.Observer2;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.StyleResources;
import unnamed.ThemeManager2;
import unnamed.TitleItemCallback;
import unnamed.VideoChannelStore;

/**
 * Receives title taps through onTitleItemClick and pager events through the page callbacks below,
 * since initView registers this object with addOnPageChangeListener.
 */
public class VideoPortalViewHelper implements TitleItemCallback, Observer2 {
    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = "NewsPortalViewHelper";
    private final Context mContext;
    private final ViewGroup mView;
    /**
     * Templates waiting to be pushed onto the top of the channel whose id is addTopChannel;
     * onPageScrolled hands them over once and then sets this to null.
     */
    private List<TemplateBase> addTopTemplates;
    private String addTopChannel;
    VideoPortalPagerViewAdapter mAdapter;
    private ScrollTitle mScrollTitle;
    private RelativeLayout mRlTitle;
    private RelativeLayout mPortal;
    private ViewGroup mNightOverlay;
    /**
     * Starts at -1 so that the first settled page, even position 0, counts as a new position in
     * onPageScrolled.
     */
    private int mLastPosition = -1;
    private final SceneConfig mSceneCommData;
    ViewPager mViewPager;
    HorizontalScrollView mScrollView;
    /**
     * Horizontal scroll offset of the title strip in pixels, written by saveTabPos and read by
     * restoreTabPos.
     */
    int tabPos;
    private View mDivider;
    private List<ChannelItem2> mChannels;

    /**
     * The order matters: channels are loaded first because initView builds the titles from them,
     * and initData needs the adapter that initView creates; only then does the store sync.
     */
    public VideoPortalViewHelper(ViewGroup view, SceneConfig sceneCommData) {
        mView = view;
        mContext = mView.getContext();
        mSceneCommData = sceneCommData;
        mChannels = VideoChannelStore.loadChannels(mContext);
        initView();
        initData();
        VideoChannelStore.syncChannels();
    }

    private void initView() {

        mPortal = (RelativeLayout) mView.findViewById(ResourceIds3.rl_portal);
        mNightOverlay = (ViewGroup) mView.findViewById(ResourceIds3.rl_night_overlay);
        mRlTitle = (RelativeLayout) mView.findViewById(ResourceIds3.rl_title);
        mViewPager = (ViewPager) mView.findViewById(ResourceIds3.news_vp);
        mScrollView = (HorizontalScrollView) mView.findViewById(ResourceIds3.news_sv_title);

        mDivider = mView.findViewById(ResourceIds3.v_title_divider);
        mViewPager.addOnPageChangeListener(this);

        mAdapter = new VideoPortalPagerViewAdapter(mContext, mSceneCommData);

        mScrollTitle = (ScrollTitle) mView.findViewById(ResourceIds3.news_ll_title);
        // Title positions follow list order, so the title at index i names the page at pager index
        // i.
        mScrollTitle.setData(BuildChannels(mChannels));
        mScrollTitle.setFocusPostion(0);
        mScrollTitle.loadThemeColors(ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene));
        mScrollTitle.reload();

        // The adapter is attached here while still empty; initData fills it and notifies it
        // afterwards.
        mViewPager.setAdapter(mAdapter);

        mScrollTitle.setOnTitleItemClickListener(this);
    }

    /**
     * Maps each item to its info in order, so indices are kept; an empty list gives an empty list.
     * The parameter hides the field of the same name.
     */
    private List<ChannelInfo> BuildChannels(List<ChannelItem2> mChannels) {
        List<ChannelInfo> reschs = new ArrayList<ChannelInfo>();

        for (ChannelItem2 item : mChannels) {
            reschs.add(item.info);
        }

        return reschs;
    }

    /**
     * 保存当前滑动窗口的位置
     */
    public void saveTabPos() {
        tabPos = mScrollView.getScrollX();
    }

    /**
     * 恢复滑动到之前的位置
     */
    public void restoreTabPos() {
        // Scrolls 100 ms later through the view's message queue rather than at once, so the strip
        // is moved back after the current pass has finished.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(tabPos, 0);
            }
        }, 100);
    }

    @Override
    public void onTitleItemClick(View v) {
        // Each title view's tag holds its position as an Integer; it is unboxed in the comparison
        // and then used as an index into mChannels.
        Integer pos = (Integer) v.getTag();
        // Tapping the tab that is already selected sends that page to the top and refreshes it;
        // any other tab switches the pager without animation and highlights its title.
        if (pos == mViewPager.getCurrentItem()) {
            jumpToCurrentChannel(true);
        } else {
            mViewPager.setCurrentItem(pos, false);
            mScrollTitle.selectTitle(pos);
        }
        // Both statistics are reported for the tapped channel whatever branch ran above.
        NewsStats.reportRefreshChannel(mContext, mChannels.get(pos).info.channelId, "", "list");
        ListStats.clickChannel(mContext, mChannels.get(pos).info.channelId, "click_channel_kuaiapp_tab");
    }

    public void showChannelRedDot(String channelId, boolean show) {
        mScrollTitle.setChannelRedDot(channelId, show);
    }

    private void initData() {
        mAdapter.setData(mChannels);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据channle_id　选择相应的标签，如果当前不在该频道，则是滚动过去。如果ｉｄ为空，则选在第一个
     */
    public boolean jump2Channel(String channelId) {
        if (mChannels.isEmpty()) {
            return false;
        }
        // When the current page already shows the requested channel, nothing is reloaded and true
        // is returned; otherwise the full reload in realJump2Channel runs.
        ChannelItem2 item = mChannels.get(mViewPager.getCurrentItem());
        if (item != null && item.info != null && ChannelManager2.isSameChannel(channelId, item.info.channelId)) {
            return true;
        } else {
            return realJump2Channel(channelId);
        }
    }

    /**
     * Looks for the first channel whose id matches. It falls back to position 0 when the id is
     * empty or not found: with channels [a, local, b], "local" gives 1 and "x" gives 0.
     */
    private boolean realJump2Channel(String channelId) {
        // 先刷新各频道的数据，再进行跳转
        mChannels = VideoChannelStore.loadChannels(mContext);
        mAdapter.setData(mChannels);
        // Setting the adapter again makes the pager rebuild its pages from the newly loaded list.
        mViewPager.setAdapter(mAdapter);

        int position = 0;
        if (mChannels != null && mChannels.size() > 0) {
            if (!TextUtils.isEmpty(channelId)) {
                for (int i = 0; i < mChannels.size(); i++) {
                    if (ChannelManager2.isSameChannel(channelId, mChannels.get(i).info.channelId)) {
                        position = i;
                        break;
                    }
                }
            }

            if (DEBUG) {
                Log.d(TAG, "jump to " + mChannels.get(position).info.name + " success");
            }
            // The pager and the rebuilt title strip are given the same position so they agree
            // after the reload.
            mViewPager.setCurrentItem(position, false);
            mScrollTitle.setData(BuildChannels(mChannels));
            mScrollTitle.setFocusPostion(position);
            mScrollTitle.reload();
            if (mScrollTitle.isRedDotShown(position)) {
                mScrollTitle.clearRedDot(position);
            }
            VideoChannelStore.onChannelChanged(mChannels.get(position));
            // The imedia flag is set only when the match is not at position 0, which is also the
            // position used when nothing matched.
            if (ChannelManager2.isImediaChannel(channelId) && position != 0) {
                NewsSdkStatus.setMedialNoReddotShowClicked(mContext, true);
            }
            return true;
        } else {
            // Returns false when the reloaded list is null or empty, after the adapter has already
            // been given that list.
            return false;
        }
    }


    public boolean refreshAndJump2Channel(String channelId) {
        return jump2Channel(channelId);
    }

    public boolean jumpToChannelInner(String channelId) {
        return jumpToChannelInner(channelId, null);
    }

    /**
     * Reports the jump and reloads. It returns false when the pager landed on a position that
     * onPageScrolled has not yet recorded in mLastPosition. Otherwise, 600 ms later, it shows the
     * page and hands extraParams to a local page.
     */
    public boolean jumpToChannelInner(String channelId, final Bundle extraParams) {
        NewsStats.reportRefreshChannel(mContext, channelId, "", "channel_edit");
        realJump2Channel(channelId);
        if (mLastPosition != mViewPager.getCurrentItem()) {
            return false;
        } else {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is looked up when the runnable runs, so it acts on whatever page is
                    // current at that moment.
                    ViewGroup view = mAdapter.getItem(mViewPager.getCurrentItem());
                    NewsPortalSingleView portalSingleView = view instanceof NewsPortalSingleView ? (NewsPortalSingleView) view : null;
                    if (portalSingleView != null) {
                        portalSingleView.show();
                    }

                    NewsPortalLocalView localView = view instanceof NewsPortalLocalView ? (NewsPortalLocalView) view : null;
                    if (localView != null) {
                        localView.show();
                        localView.backFromCityList(extraParams);
                    }


                }
            }, 600);
            return true;
        }
    }

    /**
     * Only single, media-number and local pages respond: refresh true jumps to the top and
     * refreshes, false only jumps to the top; other page types are left alone.
     */
    public void jumpToCurrentChannel(boolean refresh) {
        ViewGroup view = mAdapter.getItem(mViewPager.getCurrentItem());
        NewsPortalSingleView portalSingleView = view instanceof NewsPortalSingleView ? (NewsPortalSingleView) view : null;
        if (portalSingleView != null) {
            if (refresh) {
                portalSingleView.jump2TopAndRefresh();
            } else {
                portalSingleView.jump2Top();
            }
        }

        NewsPortalMediaNoView mediaNoView = view instanceof NewsPortalMediaNoView ? (NewsPortalMediaNoView) view : null;
        if (mediaNoView != null) {
            if (refresh) {
                mediaNoView.jump2TopAndRefresh();
            } else {
                mediaNoView.jump2Top();
            }
        }

        NewsPortalLocalView localView = view instanceof NewsPortalLocalView ? (NewsPortalLocalView) view : null;
        if (localView != null) {
            if (refresh) {
                localView.jump2TopAndRefresh();
            } else {
                localView.jump2Top();
            }
        }
    }

    /**
     * channelId is not used; the call always acts on the current page.
     */
    public void jumpToCurrentChannelInner(String channelId, boolean refresh) {
        jumpToCurrentChannel(refresh);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollTitle.onPageScrolled(position, positionOffset, positionOffsetPixels);

        if (DEBUG) {
            Log.d(TAG, "pagescroll position = " + position + ",positionOffsetPixels" + positionOffsetPixels);
        }

        // A zero pixel offset means a page has settled, and the position check handles each settle
        // only once. Scrolling from 2 to 3 reports position 2 with nonzero offsets, then position
        // 3 with offset 0, which runs this block.
        if (positionOffsetPixels == 0 && position != mLastPosition) {
            mLastPosition = position;
            checkRedDot();
            if (DEBUG) {
                Log.d(TAG, "hit position = " + position);
            }
            // Any exception from the lookup or the notification is ignored, so the template
            // delivery below still runs.
            try {
                ChannelItem2 channelInfo = mChannels.get(position);
                TabStatusSync.notifyOnTabSelected(mSceneCommData.scene, mSceneCommData.subscene, position,
                        channelInfo.info.channelId, channelInfo.info);
            } catch (Exception e) {
            }

            // Pending templates are copied into a new list before the originals are cleared and
            // dropped, so the page gets a list the clearing does not touch. They reach only a
            // NewsPortalSingleView page and are discarded for any other type.
            if (mChannels.get(position).info.channelId.equals(addTopChannel) && addTopTemplates != null && addTopTemplates.size() > 0) {
                List<TemplateBase> list = new ArrayList<TemplateBase>();
                list.addAll(addTopTemplates);
                ViewGroup view = mAdapter.getItem(mViewPager.getCurrentItem());
                NewsPortalSingleView singleView = view instanceof NewsPortalSingleView ? (NewsPortalSingleView) view : null;
                if (singleView != null) {
                    singleView.refreshOnTop(list);
                }
                addTopTemplates.clear();
                addTopTemplates = null;

            }

        }
    }

    /**
     * Joins the id and the position with an underscore, for example ("local", 2) gives "local_2".
     */
    private String getChannelUniqueid(String channelId, int position) {
        return channelId + "_" + position;
    }

    @Override
    public void onPageSelected(int position) {
        if (DEBUG) {
            Log.d(TAG, "pageSelected position =" + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (DEBUG) {
            Log.d(TAG, "state=" + state);
        }
        // Once scrolling stops, the title focus and highlight follow the pager's current item.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mScrollTitle.setFocusPostion(mViewPager.getCurrentItem());
            mScrollTitle.selectTitle(mViewPager.getCurrentItem());
        }
    }

    /**
     * Works on the pager's current item rather than the scrolled position. If that tab shows a red
     * dot, the dot is cleared, imedia channels are marked as clicked, and the store is told the
     * channel changed.
     */
    private void checkRedDot() {
        boolean isRedDotShown = mScrollTitle.isRedDotShown(mViewPager.getCurrentItem());
        if (isRedDotShown) {
            ChannelItem2 item = mChannels.get(mViewPager.getCurrentItem());
            if (item != null && item.info != null && ChannelManager2.isImediaChannel(item.info.channelId)) {
                NewsSdkStatus.setMedialNoReddotShowClicked(mContext, true);
            }
            mScrollTitle.clearRedDot(mViewPager.getCurrentItem());
            VideoChannelStore.onChannelChanged((mChannels.get(mViewPager.getCurrentItem())));
        }

    }

    public void backFromCityList(Bundle extraParams) {
        jumpToChannelInner("local", extraParams);
    }


    /**
     * Unlike onThemeChanged, this loads the strip's colors through loadThemeColors instead of
     * applyTheme.
     */
    public void initWithTheme(int theme) {
        setViewDiaplayWhithTheme(theme);
        mScrollTitle.loadThemeColors(theme);
    }

    public void onThemeChanged(int theme) {
        setViewDiaplayWhithTheme(theme);
        mScrollTitle.applyTheme(theme);
    }

    private void setViewDiaplayWhithTheme(int theme) {
        // -1 means no theme, so nothing changes. If the typed array can't be obtained, the error
        // is printed only in debug builds and the views keep their colors.
        if (theme != -1) {
            TypedArray a = null;
            try {
                a = mContext.getResources().obtainTypedArray(theme);
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }

            if (a != null) {
                int pbgColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_portal_bg_color, 0xfff5f5f5);
                int ddColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_divider_color, 0xffe8e8e8);
                int titlebgColor = a.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_bg_color, 0xfff5f5f5);
                // The array is recycled once all three colors are read, before they are applied.
                a.recycle();
                mScrollView.setBackgroundColor(titlebgColor);
                mDivider.setBackgroundColor(ddColor);
                mPortal.setBackgroundColor(pbgColor);
                // The overlay is visible only for the night theme and hidden for every other
                // theme.
                if (theme == StyleResources.Newssdk_NightTheme) {
                    mNightOverlay.setVisibility(View.VISIBLE);
                } else {
                    mNightOverlay.setVisibility(View.GONE);
                }

            }
        }
    }

    public void setTitleShowPercent(int percent) {// 0-100
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlTitle.getLayoutParams();
        // Multiplies before dividing so integer math keeps precision: if the 36 dp height comes to
        // 108 px, a percent of 50 gives 54 px. Values above 100 make the title taller than full
        // height.
        layoutParams.height = DensityUtil.dpToPx(mContext, 36.0F) * percent / 100;
        if (DEBUG) {
            Log.d(TAG, "height=" + layoutParams.height);
        }
        mRlTitle.requestLayout();
    }
}
