/*
 * Lays out a news card with title, push content text, up to three images, a source/comment/time
 * row, tags and top and bottom dividers, leaving updateAbstract to subclasses. initView must run
 * first to inflate the layout and bind every child view; refresh then binds a TemplateNews, reads
 * its display flags and rebuilds images, content layout, display row, tags, title, clicks, theme
 * and dividers in that order. updateView only re-lays out images, content and dividers when handed
 * the model already bound, otherwise it falls back to refresh. The image count taken from the
 * template drives both the image row and the content text's margins and widths, and orientation
 * changes recompute them against the new screen width.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.DividerUtil;
import com.qihoo360.newssdk.view.utils.PushContentTextView;

import unnamed.DensityUtil;
import unnamed.DimenIds;
import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;

public abstract class BaseContainerAbstract extends ContainerBase implements View.OnClickListener {

    protected ViewGroup mRootLayout;

    protected TemplateNews mTemplateNews;

    protected TextView mTitleTV;

    protected ImageView mImageAIV;

    protected ImageView mImageBIV;

    protected ImageView mImageCIV;

    protected TextView mImageNumTV;

    protected LinearLayout mDisplayLayout;

    protected TextView mFromTV;

    protected TextView mCommentTV;

    protected TextView mTimeTV;

    protected View mIgnoreLayout;

    protected View mMoreTipsView;

    private View mDivideView;

    protected boolean mIsFromIconShow;

    protected boolean mIsFromTextShow;

    protected boolean mIsTimeShow;

    protected boolean mIsCommentShow;

    protected boolean mIsCIconShow;

    protected Context mContext;

    /**
     * Tip view returned by updateDisplay and handed back into the next updateDisplay call.
     */
    protected View mTipView;

    private ViewGroup mImageParentLayout;

    public BaseContainerAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContainerAbstract(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseContainerAbstract(Context context, TemplateBase model) {
        super(context, model);
    }

    //初始化消息列表UI结构
    @Override
    public void initView(TemplateBase model) {
        mContext = getContext();
        // Inflates into this container itself, so the lookups below search the new children; every
        // view later methods use is bound here.
        inflate(getContext(), LayoutIds2.newssdk_container_push_top_8002, this);
        mRootLayout = (ViewGroup) findViewById(ResourceIds3.news_ti_root_layout);
        mTitleTV = (TextView) findViewById(ResourceIds3.news_ti_title_tv);
        mImageAIV = (ImageView) findViewById(ResourceIds3.news_ti_imagea_iv);
        mImageBIV = (ImageView) findViewById(ResourceIds3.news_ti_imageb_iv);
        mImageCIV = (ImageView) findViewById(ResourceIds3.news_ti_imagec_iv);
        mImageNumTV = (TextView) findViewById(ResourceIds3.news_ti_imagenum_tv);

        mDisplayLayout = (LinearLayout) findViewById(ResourceIds3.news_ti_display_layout);
        mFromTV = (TextView) findViewById(ResourceIds3.news_ti_from_tv);
        mCommentTV = (TextView) findViewById(ResourceIds3.news_ti_comment_tv);
        mTimeTV = (TextView) findViewById(ResourceIds3.news_ti_time_tv);
        mIgnoreLayout = findViewById(ResourceIds3.news_ti_ignore_layout);
        mDivideView = findViewById(ResourceIds3.list_divide);
        mImageParentLayout = (ViewGroup) findViewById(ResourceIds3.news_ti_image_layout);
        mContentView = (PushContentTextView) findViewById(ResourceIds3.push_content);

        mBottomLine = findViewById(ResourceIds3.card_divider_bottom);
        mTopLine = findViewById(ResourceIds3.card_divider_top);
        mMoreTipsView = findViewById(ResourceIds3.card_extra_tip_text);
    }

    @Override
    public void updateView(TemplateBase model) {
        // Same bound instance: display flags, tags, title and clicks are left as they are; only
        // image and content layout, content theme, dividers and time text are redone.
        if (model == mTemplateNews) {
            int imageCount = getImageCount();
            updateImage(imageCount);
            updateContent(imageCount);
            mContentView.updateTheme(mTemplateNews, sceneTheme);
            updateDividerVisibility();
            ContainerNewsUtil.updateTimeText(mContext, mTemplateNews, mTimeTV, mIsTimeShow);
        } else {
            refresh(model);
        }
    }

    // 根据内容是否绑定了的属性显示
    @Override
    public void refresh(TemplateBase model) {
        // Null or non-TemplateNews models are ignored and leave the previous binding and
        // visibility untouched.
        if (model == null || !(model instanceof TemplateNews)) {
            return;
        }
        this.setVisibility(VISIBLE);

        mTemplateNews = (TemplateNews) model;

        // Registers this view under its scene view id with ViewStatusSync each time a model is
        // bound.
        ViewStatusSync.register(mSceneViewId, this);

        // Each flag is true only when its display entry is exactly "1"; any other value, empty
        // included, gives false, and a template with no display object shows every part.
        if (mTemplateNews.display != null) {
            String fromIcon = mTemplateNews.display.optString("fromicon");
            mIsFromIconShow = !TextUtils.isEmpty(fromIcon) && fromIcon.equals("1");

            String from = mTemplateNews.display.optString("from");
            mIsFromTextShow = !TextUtils.isEmpty(from) && from.equals("1");

            String time = mTemplateNews.display.optString("time");
            mIsTimeShow = !TextUtils.isEmpty(time) && time.equals("1");

            String cmt = mTemplateNews.display.optString("cmt");
            mIsCommentShow = !TextUtils.isEmpty(cmt) && cmt.equals("1");

            String cicon = mTemplateNews.display.optString("cicon");
            mIsCIconShow = !TextUtils.isEmpty(cicon) && cicon.equals("1");
        } else {
            mIsFromIconShow = true;
            mIsFromTextShow = true;
            mIsTimeShow = true;
            mIsCommentShow = true;
            mIsCIconShow = true;
        }

        // Images go before content because updateContent reads image A's layout height, which
        // updateImage sets whenever there is at least one image.
        int imageCount = getImageCount();
        updateImage(imageCount);
        updateContent(imageCount);

        // Rebuilds the display row from the flags just read; its result replaces mTipView.
        mTipView = updateDisplay();

        ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);

        int fillWidth = ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null);
        ContainerNewsUtil.updateTitle(mTemplateNews, mTitleTV, fillWidth);

        ContainerNewsUtil.checkDisplayWidth(getContext(), getTemplate(), mDisplayLayout, mFromTV, mIgnoreLayout);

        updateClick();
        updateTheme();
        updateDividerVisibility();
    }

    @Override
    public void onTemplateChanged(String uniqueId, String what) {
        // Only the attrtag change is handled: the new tags are copied from the cached template
        // into the bound one and the tag row is rebuilt; other kinds, a missing or non-news cache
        // entry, or no bound model do nothing.
        if ("attrtag".equals(what)) {
            TemplateBase model = TemplateMemoryCache.load(uniqueId);
            if (mTemplateNews != null && model != null && model instanceof TemplateNews) {
                mTemplateNews.attrtag = ((TemplateNews) model).attrtag;
                ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
            }
        }
    }

    private void updateDividerVisibility() {
        DividerUtil.updateExistDividerVisibility(mTemplateNews, mTopLine, mBottomLine);
    }

    //更新当前主题
    private void updateTheme() {
        ContainerNewsUtil.updateTitleColor(mContext, mTemplateNews, mTitleTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mFromTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mCommentTV, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(mContext, mTimeTV, sceneTheme);
        ContainerNewsUtil.updateWideDivider(mContext, mBottomLine, sceneTheme);
        ContainerNewsUtil.updateWideDivider(mContext, mTopLine, sceneTheme);
        ContainerNewsUtil.updateNarrowDivider(mContext, mDivideView, sceneTheme);
        mContentView.updateTheme(mTemplateNews, sceneTheme);
        ContainerNewsUtil.updateTagViewTheme(mContext, mTemplateNews, mDisplayLayout, this);
    }

    public int getImageCount() {
        if (mTemplateNews != null) {
            // The count is the size of the list StringUtil.split returns for i on "|"; no template
            // or an empty or null i gives 0.
            if (!TextUtils.isEmpty(mTemplateNews.i)) {
                return StringUtil.split(mTemplateNews.i, "|").size();
            }
        }
        return 0;
    }

    protected PushContentTextView mContentView;
    private View mTopLine;
    private View mBottomLine;

    private void updateContent(int imageCount) {
        // Width available to text is the screen width less the container's left and right padding,
        // e.g. 1080 - 48 - 48 = 984 px.
        int maxWidth = DensityUtil.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelOffset(DimenIds.cantiner_padding_left) - getContext()
                .getResources().getDimensionPixelOffset(DimenIds.cantiner_padding_right);
        int textNormalMaxWidth = maxWidth;
        // Three or more images form a row above the content, so the content's top margin becomes
        // the image layout's top margin plus 6dp plus the image height.
        if (imageCount >= 3) {
            mContentView.setMaxWidth(textNormalMaxWidth);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
            int paddingTop = DensityUtil.dip2px(SdkParams.getContext(), 6);
            int heightImage = paddingTop + mImageAIV.getLayoutParams().height;
            marginLayoutParams.topMargin = ((ViewGroup.MarginLayoutParams) mImageParentLayout.getLayoutParams()).topMargin + heightImage;
        } else if (imageCount >= 1) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtil.dip2px(SdkParams.getContext(), 6);
            int sencondMaxWidth = textNormalMaxWidth - (ContainerNewsUtil.getRightWidth(mContext, mTemplateNews) + DensityUtil.dip2px(SdkParams.getContext(), 10));
            // The third argument is how far below the content's top the bottom of image A sits:
            // image height plus the image layout's top margin minus the content's 6dp margin.
            mContentView.setMaxWidth(textNormalMaxWidth, sencondMaxWidth, mImageAIV.getLayoutParams().height + ((ViewGroup.MarginLayoutParams)
                                                                                                                  mImageParentLayout
                                                                                                                  .getLayoutParams()).topMargin -
                    marginLayoutParams.topMargin);
        } else {
            // No images: full text width and a 5dp top margin.
            mContentView.setMaxWidth(textNormalMaxWidth);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtil.dip2px(SdkParams.getContext(), 5);
        }
        // Subclass hook runs only after margins and widths are set.
        updateAbstract();
    }

    /**
     * 判断屏幕旋转是否重新刷新对应数据的标志变量
     */
    private int mCurrentOritation = -1;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mCurrentOritation starts at -1, so the first configuration change always re-lays out;
        // later ones only when the orientation differs, since widths derive from the screen width.
        if (newConfig.orientation != mCurrentOritation) {
            int imageCount = getImageCount();
            updateImage(imageCount);
            updateContent(imageCount);
            mContentView.updateTheme(mTemplateNews, sceneTheme);
            mCurrentOritation = newConfig.orientation;
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    @Override
    public void onTimer() {
        ContainerNewsUtil.updateTimeText(getContext(), mTemplateNews, mTimeTV);
    }

    @Override
    public void onThemeChanged() {
        updateTheme();
    }

    protected abstract void updateAbstract();

    @Override
    public void onImageEnableChange(boolean isEnable) {
        // Reloads images into all three views and rebuilds the display row, keeping the tip view
        // the rebuild returns.
        ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImageAIV, mImageBIV, mImageCIV);
        mTipView = updateDisplay();
    }

    protected void updateImage(int imageCount) {
        // 3+ images: all three load and show; 1–2: only A loads, B and C stay INVISIBLE so the row
        // keeps their space; 0: all three are GONE, collapsing the row.
        if (imageCount >= 3) {
            ContainerNewsUtil.updateImage(mTemplateNews, mContext, mImageAIV, mImageBIV, mImageCIV);
            updateImageHeight();
            mImageAIV.setVisibility(View.VISIBLE);
            mImageBIV.setVisibility(View.VISIBLE);
            mImageCIV.setVisibility(View.VISIBLE);
        } else if (imageCount >= 1) {
            ContainerNewsUtil.updateImage(mTemplateNews, mContext, mImageAIV, null, null);
            mImageAIV.setVisibility(View.VISIBLE);
            mImageBIV.setVisibility(View.INVISIBLE);
            mImageCIV.setVisibility(View.INVISIBLE);
            updateImageHeight();
        } else {
            mImageAIV.setVisibility(View.GONE);
            mImageBIV.setVisibility(View.GONE);
            mImageCIV.setVisibility(View.GONE);
        }
    }

    private void updateImageHeight() {
        // All three images share one height computed from the right-side width for this template,
        // and updateContent later reads image A's value.
        int rightWidth = ContainerNewsUtil.getRightWidth(mContext, mTemplateNews);
        int height = ContainerNewsUtil.calcCommonImageHeight(rightWidth);
        mImageAIV.getLayoutParams().height = height;
        mImageBIV.getLayoutParams().height = height;
        mImageCIV.getLayoutParams().height = height;
    }

    protected View updateDisplay() {
        return ContainerNewsUtil.updateDisplay(mContext, mTemplateNews, mDisplayLayout, null, mIsFromIconShow, mFromTV, mIsFromTextShow, mCommentTV,
                                               mIsCommentShow, ContainerNewsUtil.CommentType.CommentWithSuffix,
                                               mTimeTV, mIsTimeShow, mTipView);
    }

    protected void updateClick() {
        // Jump type 1 is used to build the template's jump string before the click targets are
        // registered, with this view passed along to initClick.
        int jumptype = 1;
        ContainerNewsUtil.createJumpString(mTemplateNews, jumptype, null);
        ContainerNewsUtil.initClick(mTemplateNews, mContext, mRootLayout, mIgnoreLayout, mTitleTV, mImageAIV, mImageBIV, mImageCIV, mDisplayLayout, this);
    }

    @Override
    public void onClick(View v) {

    }

}
