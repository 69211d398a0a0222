/*
 * Binds a TemplateNews to an inflated card layout with a title area, one image, a
 * source/comment/time row, tags, an optional search-key row and click handlers. initView must run
 * first so the views exist. refresh then stores the template, derives five visibility flags from
 * its display object and feeds template and flags through ContainerNewsUtil in a fixed order.
 * Later callbacks (timer, theme, image toggle, attrtag change) redo only the affected part against
 * the stored template. Subclasses decide the image cover and whether the search-key row shows.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.NewsEventTracker;
import unnamed.TemplateMemoryCache;
import unnamed.DensityUtil;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public abstract class BaseContainerNewsRightImage extends ContainerBase {
    /**
     * Set in initView; null before it runs.
     */
    protected Context mContext;

    protected ViewGroup mRootLayout;

    protected RelativeLayout mLeftLayout;
    protected TextView mTitleTV;
    protected ImageView mImageAIV;
    protected TextView mImageNumTV;
    protected ImageView mImagePlayIV;
    protected ViewGroup mRelateLayout;
    protected ViewGroup mBottomLayout;
    /**
     * Not looked up in initView: it is the layout returned by ContainerNewsUtil.updateSearchKey,
     * kept so later calls can reuse or hide it, and null until that row is first shown.
     */
    protected LinearLayout mSearchKeyLayout;
    protected ViewGroup mSearchKeyRootlayout;

    protected LinearLayout mDisplayLayout;
    protected ImageView mFromIV;
    protected TextView mFromTV;
    protected TextView mCommentTV;
    protected TextView mTimeTV;
    protected View mIgnoreLayout;
    /**
     * Result of updateDisplay; each call passes the previous value in and stores the new one here.
     */
    protected View mTipView;

    /**
     * The template currently bound; assigned only in refresh and compared by reference in
     * updateView.
     */
    protected TemplateNews mTemplateNews;
    private String mUniqueId;

    /**
     * Visibility flags derived in refresh from the template's display object, then read by
     * updateDisplay and updateSearchKey.
     */
    protected boolean mIsFromIconShow;
    protected boolean mIsFromTextShow;
    protected boolean mIsTimeShow;
    protected boolean mIsCommentShow;
    protected boolean mIsCIconShow;

    public BaseContainerNewsRightImage(Context context, TemplateBase cell) {
        super(context, cell);
    }

    public BaseContainerNewsRightImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContainerNewsRightImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase template) {
        mContext = getContext();
        //添加布局
        inflate(getContext(), LayoutIds2.newssdk_container_right_image, this);

        mRootLayout = (ViewGroup) findViewById(ResourceIds3.news_ri_root_layout);
        mLeftLayout = (RelativeLayout) findViewById(ResourceIds3.news_ri_left_layout);
        mTitleTV = (TextView) findViewById(ResourceIds3.news_ri_title_tv);
        mImageAIV = (ImageView) findViewById(ResourceIds3.news_ri_imagea_iv);
        mImageNumTV = (TextView) findViewById(ResourceIds3.news_ri_image_num_tv);
        mImagePlayIV = (ImageView) findViewById(ResourceIds3.news_ri_image_play_iv);
        mRelateLayout = (LinearLayout) findViewById(ResourceIds3.news_ri_relate_layout);
        mDisplayLayout = (LinearLayout) findViewById(ResourceIds3.news_ri_display_layout);
        mFromIV = (ImageView) findViewById(ResourceIds3.news_ri_from_iv);
        mFromTV = (TextView) findViewById(ResourceIds3.news_ri_from_tv);
        mCommentTV = (TextView) findViewById(ResourceIds3.news_ri_comment_tv);
        mTimeTV = (TextView) findViewById(ResourceIds3.news_ri_time_tv);
        mIgnoreLayout = findViewById(ResourceIds3.news_ri_ignore_layout);
        mBottomLayout = (ViewGroup) findViewById(ResourceIds3.news_ri_bottom_layout);
        mSearchKeyRootlayout = (ViewGroup) findViewById(ResourceIds3.news_ri_key_layout);
    }

    @Override
    public void updateView(TemplateBase template) {
        // 同一数据不重复刷新
        if (template == mTemplateNews) return;

        refresh(template);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void refresh(TemplateBase t) {
        // Null or non-news templates return early and leave the previous binding untouched.
        if (t == null) {
            return;
        }
        if (!(t instanceof TemplateNews)) {
            return;
        }
        setVisibility(VISIBLE);

        // Stored before the helper calls below, each of which reads mTemplateNews.
        mTemplateNews = (TemplateNews) t;

        String fromicon_val;
        String from_val;
        String time_val;
        String comment_val;
        String cicon_val;

        // Each flag is true only for the exact string "1"; a "from" value of "0" or an empty value
        // hides the source text. With no display object at all, every element is shown.
        if (mTemplateNews.display != null) {
            fromicon_val = mTemplateNews.display.optString("fromicon");
            mIsFromIconShow = !TextUtils.isEmpty(fromicon_val) && fromicon_val.equals("1");

            from_val = mTemplateNews.display.optString("from");
            mIsFromTextShow = !TextUtils.isEmpty(from_val) && from_val.equals("1");

            time_val = mTemplateNews.display.optString("time");
            mIsTimeShow = !TextUtils.isEmpty(time_val) && time_val.equals("1");

            comment_val = mTemplateNews.display.optString("cmt");
            mIsCommentShow = !TextUtils.isEmpty(comment_val) && comment_val.equals("1");

            cicon_val = mTemplateNews.display.optString("cicon");
            mIsCIconShow = !TextUtils.isEmpty(cicon_val) && cicon_val.equals("1");
        } else {
            mIsFromIconShow = true;
            mIsFromTextShow = true;
            mIsTimeShow = true;
            mIsCommentShow = true;
            mIsCIconShow = true;
        }

        // The flags above must already be set, since updateDisplay and updateSearchKey read them.
        updateImage();

        mTipView = updateDisplay();

        ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);

        updateTitle();

        updateSearchKey();

        updateTextColor();
        updateClick();

    }

    @Override
    public void onTemplateChanged(String uniqueId, String property) {
        // Only attrtag changes are handled: the fresh copy is loaded from TemplateMemoryCache by
        // uniqueId, just its attrtag is copied into the bound template, and only the tag views are
        // redrawn.
        if ("attrtag".equals(property)) {
            TemplateBase t = TemplateMemoryCache.load(uniqueId);
            if (mTemplateNews != null && t != null && t instanceof TemplateNews) {
                mTemplateNews.attrtag = ((TemplateNews) t).attrtag;
                ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    @Override
    public void onTimer() {
        // Redraws only the time label from the bound template.
        ContainerNewsUtil.updateTimeText(getContext(), mTemplateNews, mTimeTV);
    }

    @Override
    public void onThemeChanged() {
        // Both calls take sceneTheme, so a theme switch recolors text and rebuilds the search-key
        // row without a full refresh.
        updateTextColor();
        updateSearchKey();
    }

    @Override
    public void reportPv() {
        // The flag lives on the template, so repeat calls for the same object report nothing more;
        // only pushType "4" is reported from this container.
        if (!mTemplateNews.pv_reported) {
            if ("4".equals(mTemplateNews.pushType)) {
                NewsEventTracker.reportOtherShow(getContext(), mTemplateNews, "list", 1);
                mTemplateNews.pv_reported = true;
            }
        }
    }

    @Override
    public void onImageEnableChange(boolean uiEnable) {
        // Reloads the image and display row only; height and cover are not recomputed here.
        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImageAIV, null, null);
        mTipView = updateDisplay();
    }


    /**
     * Loads the image, sizes its parent and the left area, then lets the subclass apply its cover.
     */
    protected void updateImage() {
        ContainerNewsUtil.updateImage(mTemplateNews, mContext, mImageAIV, null, null);
        updateImageHeight();
        updateImageCover();
    }

    private void updateImageHeight() {
        // If 13dp converts to 26px and the computed image height is 200px, the left layout becomes
        // 200 + 26 * 2 = 252px.
        int width = ContainerNewsUtil.getRightWidth(mContext, mTemplateNews);
        int height = ContainerNewsUtil.calcCommonImageHeight(width);

        ((View) mImageAIV.getParent()).getLayoutParams().height = height;
        // 左侧区域比图片高出上下各 13dp
        mLeftLayout.getLayoutParams().height = height + DensityUtil.dip2px(mContext, 13.0F) * 2;
    }

    protected View updateDisplay() {
        // Returns the replacement tip view; callers store it back into mTipView.
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, mIsFromIconShow, mFromTV, mIsFromTextShow, mCommentTV,
                mIsCommentShow, ContainerNewsUtil.CommentType.CommentWithSuffix, mTimeTV, mIsTimeShow, mTipView);
    }

    protected void updateTitle() {
        // Passes the left and bottom layouts plus the title, relate, display, ignore, source and
        // time views together with sceneTheme in one call.
        ContainerNewsUtil.updateTitle(mContext, mTemplateNews, mLeftLayout, mBottomLayout, this.mTitleTV, this.mRelateLayout, this.mDisplayLayout, this.mIgnoreLayout, this.mFromTV, this.mTimeTV, sceneTheme);
    }

    /**
     * 是否有搜索词
     */
    protected abstract boolean isSearchKeyShow();

    private void updateSearchKey() {
        // When shown, the returned layout is kept for reuse; when not, an existing layout is set
        // GONE, and nothing happens if none was created yet.
        if (isSearchKeyShow()) {
            mSearchKeyLayout = ContainerNewsUtil.updateSearchKey(mTemplateNews, this.getContext(), mSearchKeyRootlayout, mSearchKeyLayout, mIsCIconShow, sceneTheme);
        } else {
            if (mSearchKeyLayout != null) {
                mSearchKeyLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Subclass hook, run by updateImage after the image is loaded and sized.
     */
    protected abstract void updateImageCover();

    private void updateTextColor() {
        // Recolors the title, the three display texts and the tags for sceneTheme; called from
        // refresh and onThemeChanged.
        ContainerNewsUtil.updateTitleColor(mContext, mTemplateNews, mTitleTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mFromTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mCommentTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mTimeTV, sceneTheme);

        ContainerNewsUtil.updateTagViewTheme(mContext, mTemplateNews, mDisplayLayout, this);
    }

    protected void updateClick() {
        // The jump string is built before the click wiring; the two null slots are the ones the
        // triple-image container fills with its second and third images.
        ContainerNewsUtil.createJumpString(mTemplateNews, 1, null);
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, null, null,
                mDisplayLayout, this);
    }

}
