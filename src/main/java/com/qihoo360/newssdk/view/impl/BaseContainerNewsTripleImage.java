/*
 * Binds a TemplateNews to an inflated card layout with a title, three images side by side, a
 * source/comment/time row, tags, an optional search-key row and click handlers. initView inflates
 * and looks up the views and must run first. refresh stores the template, derives five visibility
 * flags from its display object and passes them with the template through ContainerNewsUtil in a
 * fixed order. Timer, theme, image-toggle and attrtag callbacks each redo only their part against
 * the stored template. Subclasses supply the image cover and the search-key decision.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.NewsEventTracker;
import unnamed.TemplateMemoryCache;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public abstract class BaseContainerNewsTripleImage extends ContainerBase {

    /**
     * Set in initView; null until it runs.
     */
    protected Context mContext;
    protected ViewGroup mRootLayout;

    protected TextView mTitleTV;
    protected ImageView mImageAIV;
    protected ImageView mImageBIV;
    protected ImageView mImageCIV;
    protected TextView mImageNumTV;
    /**
     * Obtained from ContainerNewsUtil.updateSearchKey rather than initView; null until the
     * search-key row is first shown.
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
     * Holds the last result of updateDisplay, which receives the previous value on each call.
     */
    protected View mTipView;

    /**
     * Bound template; assigned only in refresh and used by reference in updateView.
     */
    protected TemplateNews mTemplateNews;

    /**
     * Derived in refresh from the display object and read by updateDisplay and updateSearchKey.
     */
    protected boolean mIsFromIconShow;
    protected boolean mIsFromTextShow;
    protected boolean mIsTimeShow;
    protected boolean mIsCommentShow;
    protected boolean mIsCIconShow;

    public BaseContainerNewsTripleImage(Context context, TemplateBase cell) {
        super(context, cell);
    }

    public BaseContainerNewsTripleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContainerNewsTripleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase t) {
        mContext = getContext();
        //添加布局
        inflate(getContext(), LayoutIds2.newssdk_container_triple_image, this);
        //绑定控件

        mRootLayout = (ViewGroup) findViewById(ResourceIds3.news_ti_root_layout);

        mTitleTV = (TextView) findViewById(ResourceIds3.news_ti_title_tv);
        mImageAIV = (ImageView) findViewById(ResourceIds3.news_ti_imagea_iv);
        mImageBIV = (ImageView) findViewById(ResourceIds3.news_ti_imageb_iv);
        mImageCIV = (ImageView) findViewById(ResourceIds3.news_ti_imagec_iv);
        mImageNumTV = (TextView) findViewById(ResourceIds3.news_ti_imagenum_tv);
        mDisplayLayout = (LinearLayout) findViewById(ResourceIds3.news_ti_display_layout);
        mFromIV = (ImageView) findViewById(ResourceIds3.news_ti_from_iv);
        mFromTV = (TextView) findViewById(ResourceIds3.news_ti_from_tv);
        mCommentTV = (TextView) findViewById(ResourceIds3.news_ti_comment_tv);
        mTimeTV = (TextView) findViewById(ResourceIds3.news_ti_time_tv);
        mIgnoreLayout = findViewById(ResourceIds3.news_ti_ignore_layout);
        mSearchKeyRootlayout = (ViewGroup) findViewById(ResourceIds3.news_ti_key_layout);
    }

    @Override
    public void updateView(TemplateBase t) {
        // 同一数据不重复刷新
        if (t == mTemplateNews) return;

        refresh(t);
    }

    @Override
    public void refresh(TemplateBase t) {
        // Null or non-news input returns early without touching the current binding.
        if (t == null) {
            return;
        }
        if (!(t instanceof TemplateNews)) {
            return;
        }
        setVisibility(VISIBLE);

        // Set before every helper call below, since each reads mTemplateNews.
        mTemplateNews = (TemplateNews) t;

        String fromicon_val;
        String from_val;
        String time_val;
        String comment_val;
        String cicon_val;

        // A flag is on only for the exact string "1"; "0", an empty value or any other text turns
        // it off. No display object turns all five on.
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


        // Runs after the flags are set because updateDisplay and updateSearchKey depend on them.
        updateImage();

        mTipView = updateDisplay();

        ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);

        // Unlike the right-image card, the title is sized from the fill width, and
        // checkDisplayWidth then fits the display row against the source text and ignore view;
        // getTemplate here already returns the template just stored.
        ContainerNewsUtil.updateTitle(mTemplateNews, mTitleTV, ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null));

        ContainerNewsUtil.checkDisplayWidth(getContext(), getTemplate(), mDisplayLayout, mFromTV, mIgnoreLayout);

        updateSearchKey();

        updateTextColor();
        updateClick();
    }

    @Override
    public void onTemplateChanged(String uniqueId, String property) {
        if ("attrtag".equals(property)) {
            // Only attrtag updates are applied: the cached copy's attrtag replaces the bound one
            // and just the tag views are redrawn.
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
        // Redraws the time label only.
        ContainerNewsUtil.updateTimeText(getContext(), mTemplateNews, mTimeTV);
    }

    @Override
    public void onThemeChanged() {
        // sceneTheme feeds both calls, so a theme change needs no full refresh.
        updateTextColor();

        updateSearchKey();
    }

    @Override
    public void reportPv() {
        // pv_reported is kept on the template, so repeat calls for the same object stay silent;
        // only pushType "4" is reported.
        if (!mTemplateNews.pv_reported) {
            if ("4".equals(mTemplateNews.pushType)) {
                NewsEventTracker.reportOtherShow(getContext(), mTemplateNews, "list", 1);
                mTemplateNews.pv_reported = true;
            }
        }
    }

    @Override
    public void onImageEnableChange(boolean uiEnable) {
        // Reloads all three images and the display row; heights and cover are left as they were.
        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImageAIV, mImageBIV, mImageCIV);
        mTipView = updateDisplay();
    }


    protected void updateImage() {
        ContainerNewsUtil.updateImage(mTemplateNews, mContext, mImageAIV, mImageBIV, mImageCIV);

        // Heights are set after loading and before the subclass cover hook.
        updateImageHeight();

        updateImageCover();

    }

    private void updateImageHeight() {
        // All three images get the same height, computed from the right-side width.
        int width = ContainerNewsUtil.getRightWidth(mContext, mTemplateNews);
        int height = ContainerNewsUtil.calcCommonImageHeight(width);

        mImageAIV.getLayoutParams().height = height;
        mImageBIV.getLayoutParams().height = height;
        mImageCIV.getLayoutParams().height = height;
    }

    /**
     * Subclass hook, run by updateImage once the images are loaded and sized.
     */
    protected abstract void updateImageCover();

    protected View updateDisplay() {
        // Returns the new tip view; callers store it back into mTipView.
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, mFromIV, mIsFromIconShow, mFromTV, mIsFromTextShow, mCommentTV,
                mIsCommentShow, ContainerNewsUtil.CommentType.CommentWithSuffix, mTimeTV, mIsTimeShow, mTipView);
    }

    /**
     * 是否有搜索词
     */
    protected abstract boolean isSearchKeyShow();

    private void updateSearchKey() {
        if (isSearchKeyShow()) {
            // The returned layout is kept so the next call reuses it; when hidden, it is set GONE
            // only if it already exists.
            mSearchKeyLayout = ContainerNewsUtil.updateSearchKey(mTemplateNews, this.getContext(), mSearchKeyRootlayout, mSearchKeyLayout, mIsCIconShow, sceneTheme);
        } else {
            if (mSearchKeyLayout != null) {
                mSearchKeyLayout.setVisibility(GONE);
            }
        }
    }

    private void updateTextColor() {
        // Recolors the title, three display texts and tags for sceneTheme; shared by refresh and
        // onThemeChanged.
        ContainerNewsUtil.updateTitleColor(mContext, mTemplateNews, mTitleTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mFromTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mCommentTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, this.mTimeTV, sceneTheme);

        ContainerNewsUtil.updateTagViewTheme(mContext, mTemplateNews, mDisplayLayout, this);
    }

    protected void updateClick() {
        // The jump string is built before initClick wires the root, ignore, title and all three
        // image views.
        ContainerNewsUtil.createJumpString(mTemplateNews, 1, null);

        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, mImageBIV,
                mImageCIV, mDisplayLayout, this);
    }

}
