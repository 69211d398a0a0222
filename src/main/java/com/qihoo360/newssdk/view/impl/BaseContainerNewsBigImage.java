/*
 * Renders one news entry as a card with a large image, a title and an info row (source icon and
 * text, comment count, time, tags), with subclasses choosing the image cover and whether search
 * keywords show. initView inflates the layout and caches the child views, so it must run before
 * any refresh. refresh (also reached from updateView when a different template object arrives)
 * reads the show flags from the template's display object, then fills title, image, info row,
 * tags, search keys, width check, colours and click handlers, delegating each step to
 * ContainerNewsUtil. Timer, theme, image-enable and tag-change callbacks redo only the parts they
 * affect.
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
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;
import com.qihoo360.newsvideoplayer.ui.simple.ScreenVideoPlayer;

import unnamed.TemplateMemoryCache;
import unnamed.IdRes;
import unnamed.LayoutRes;

public abstract class BaseContainerNewsBigImage extends ContainerBase {
    protected Context mContext;
    protected TemplateNews mTemplateNews;

    protected ViewGroup mRootLayout;
    protected LinearLayout mDisplayLayout;
    protected LinearLayout mSearchKeyLayout;
    protected ViewGroup mSearchKeyRootlayout;
    protected View mTipView;
    protected ViewGroup mImageRootLayout;

    protected ImageView mImageIV;
    protected TextView mTitleTV;
    protected TextView mImageNumTV;
    protected TextView mFromTV;
    protected ImageView mFromIV;
    protected TextView mCommentTV;
    protected TextView mTimeTV;
    protected View mIgnoreLayout;
    protected ScreenVideoPlayer mPlayer;
    protected ImageView mImagePlayIV;

    private String mUniqueId;

    protected boolean mIsFromIconShow;
    protected boolean mIsFromTextShow;
    protected boolean mIsTimeShow;
    protected boolean mIsCommentShow;
    protected boolean mIsCIconShow;

    public BaseContainerNewsBigImage(Context context, TemplateBase template) {
        super(context, template);
    }

    public BaseContainerNewsBigImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContainerNewsBigImage(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    /**
     * Finds every child view once; later updates write into these fields and never look views up
     * again.
     */
    @Override
    public void initView(TemplateBase template) {
        mContext = getContext();
        inflate(mContext, LayoutRes.newssdk_container_big_image, this);
        mRootLayout = (ViewGroup) findViewById(IdRes.news_bi_root_layout);
        mTitleTV = (TextView) findViewById(IdRes.news_bi_title_tv);

        mImageRootLayout = (ViewGroup) findViewById(IdRes.news_bi_image_root_layout);
        mImageIV = (ImageView) findViewById(IdRes.news_bi_image_iv);
        mImageNumTV = (TextView) findViewById(IdRes.news_bi_image_num_tv);
        mImagePlayIV = (ImageView) findViewById(IdRes.news_bi_image_play_iv);

        mDisplayLayout = (LinearLayout) findViewById(IdRes.news_bi_display_layout);
        mFromIV = (ImageView) findViewById(IdRes.news_bi_from_iv);
        mFromTV = (TextView) findViewById(IdRes.news_bi_from_tv);
        mCommentTV = (TextView) findViewById(IdRes.news_bi_comment_tv);
        mTimeTV = (TextView) findViewById(IdRes.news_bi_time_tv);
        mIgnoreLayout = findViewById(IdRes.news_bi_ignore_layout);
        mSearchKeyRootlayout = (ViewGroup) findViewById(IdRes.news_bi_key_layout);

        mPlayer = (ScreenVideoPlayer) findViewById(IdRes.news_bi_image_video_player);
    }

    /**
     * The check is by reference, so passing the same template object again does nothing even if
     * its fields changed; call refresh directly to force a redraw.
     */
    @Override
    public void updateView(TemplateBase template) {
        if (template != mTemplateNews) {
            refresh(template);
        }
    }

    /**
     * Subclass hook that runs before the new template is stored, so mTemplateNews still holds the
     * previous template here, or null on the first refresh.
     */
    protected void preRefresh(TemplateNews newTemplateNews) {
        // 子类实现
    }

    @Override
    public void refresh(TemplateBase template) {
        // Templates that are not TemplateNews leave the card exactly as it was.
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }

        preRefresh((TemplateNews) template);

        this.setVisibility(View.VISIBLE);
        mTemplateNews = (TemplateNews) template;

        // A flag is on only when its display value is exactly "1"; any other value, including an
        // empty one, hides that item. Without a display object every item is shown. For example,
        // from "1" with time "0" shows the source text and hides the time.
        if (mTemplateNews.display != null) {
            String tempFromIconStr = mTemplateNews.display.optString("fromicon");
            mIsFromIconShow = !TextUtils.isEmpty(tempFromIconStr) && tempFromIconStr.equals("1") ? true : false;

            String tempFromStr = mTemplateNews.display.optString("from");
            mIsFromTextShow = !TextUtils.isEmpty(tempFromStr) && tempFromStr.equals("1") ? true : false;

            String tempTimeStr = mTemplateNews.display.optString("time");
            mIsTimeShow = !TextUtils.isEmpty(tempTimeStr) && tempTimeStr.equals("1") ? true : false;

            String tempCmtStr = mTemplateNews.display.optString("cmt");
            mIsCommentShow = !TextUtils.isEmpty(tempCmtStr) && tempCmtStr.equals("1") ? true : false;

            String tempCIconStr = mTemplateNews.display.optString("cicon");
            mIsCIconShow = !TextUtils.isEmpty(tempCIconStr) && tempCIconStr.equals("1") ? true : false;
        } else {
            mIsFromIconShow = true;
            mIsFromTextShow = true;
            mIsTimeShow = true;
            mIsCommentShow = true;
            mIsCIconShow = true;
        }

        // The info row is filled before the tag view and search keys are added to it, and
        // checkDisplayWidth runs after them so it sees the row's final content.
        updateTitle();
        updateImage();
        // The previous tip view is passed into updateDisplay and replaced by what it returns, so
        // the helper can reuse it across refreshes.
        mTipView = updateDisplay();
        ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
        updateSearchKey();
        ContainerNewsUtil.checkDisplayWidth(getContext(), getTemplate(), mDisplayLayout, mFromTV, mIgnoreLayout);
        updateTextColor();
        updateClick();

    }

    /**
     * Handles only the "attrtag" key: it copies the tags from the cached template onto the current
     * one and redraws just the tag view. It is skipped when nothing has been shown yet or the
     * cache has no news template for the id.
     */
    @Override
    public void onTemplateChanged(String uniqueId, String key) {
        if ("attrtag".equals(key)) {
            TemplateBase template = TemplateMemoryCache.load(uniqueId);
            if (mTemplateNews != null && template != null && template instanceof TemplateNews) {
                mTemplateNews.attrtag = ((TemplateNews) template).attrtag;
                ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    protected void updateTitle() {
        int fillWidth = ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null);
        ContainerNewsUtil.updateTitle(mTemplateNews, mTitleTV, fillWidth);
    }

    /**
     * Loads the picture first, then sizes its container, then lets the subclass draw its cover
     * over it.
     */
    protected void updateImage() {
        ContainerNewsUtil.updateImage(mTemplateNews, mContext, mImageIV);
        updateImageHeight();
        updateImageCover();
    }

    // 按填充宽度更新图片高度
    private void updateImageHeight() {
        // The container height is derived from the fill width by calcBigImageHeight and written
        // into the existing layout params, which come from the inflated layout.
        int fillWidth = ContainerNewsUtil.getFillWidth(getContext(), mTemplateNews, null);
        int height = ContainerNewsUtil.calcBigImageHeight(fillWidth);

        mImageRootLayout.getLayoutParams().height = height;
    }

    // 由子类更新图片封面
    protected abstract void updateImageCover();

    /**
     * The helper returns the keyword layout, and it is stored so the next call can reuse it. When
     * keywords are off, only an already built layout is hidden, and nothing is created.
     */
    private void updateSearchKey() {
        if (isSearchKeyShow()) {
            mSearchKeyLayout = ContainerNewsUtil.updateSearchKey(mTemplateNews, getContext(), mSearchKeyRootlayout, mSearchKeyLayout, mIsCIconShow, sceneTheme);
        } else {
            if (mSearchKeyLayout != null) {
                mSearchKeyLayout.setVisibility(View.GONE);
            }
        }
    }

    protected abstract boolean isSearchKeyShow();

    @Override
    public void onTimer() {
        // Redraws only the time text, leaving the rest of the card untouched.
        ContainerNewsUtil.updateTimeText(this.getContext(), mTemplateNews, mTimeTV);
    }

    /**
     * Re-themes the text colours and the keyword row; the image and info row content are left as
     * they are.
     */
    @Override
    public void onThemeChanged() {
        updateTextColor();
        updateSearchKey();
    }

    /**
     * Reloads the picture and rebuilds the info row, but does not resize the image or redraw its
     * cover.
     */
    @Override
    public void onImageEnableChange(boolean isEnable) {
        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImageIV);

        mTipView = updateDisplay();
    }

    protected View updateDisplay() {
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout,
                mFromIV, mIsFromIconShow,
                mFromTV, mIsFromTextShow,
                mCommentTV, mIsCommentShow, CommentType.CommentWithSuffix,
                mTimeTV, mIsTimeShow, mTipView);
    }

    private void updateTextColor() {
        ContainerNewsUtil.updateTitleColor(mContext, mTemplateNews, mTitleTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mFromTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mCommentTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mTimeTV, sceneTheme);
        ContainerNewsUtil.updateTagViewTheme(mContext, mTemplateNews, mDisplayLayout, this);
    }

    protected void updateClick() {
        ContainerNewsUtil.createJumpString(mTemplateNews, 1, null);

        // The image is passed as a click target along with the root, title and info row; the null
        // slots are targets this card does not have.
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageIV, null, null, mDisplayLayout, this);
    }

}
