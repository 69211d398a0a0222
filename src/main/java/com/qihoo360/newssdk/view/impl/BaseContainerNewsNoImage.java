/*
 * Renders one text-only news entry as a card: a title, an info row (source icon and text, comment
 * count, time, tags) and optional search keywords, with subclasses deciding whether keywords show.
 * initView caches the child views, and refresh (also reached from updateView for a different
 * template object) reads the show flags, fills the info row, tags, title, keywords, colours and
 * click handlers, and finally adjusts the layout for pinned items. A pinned item hides the info
 * row and shows a tip view at the start of the title, and the title is padded with spaces so its
 * text clears the tip. reportPv sends a one-time show event, but only for push items.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;

import unnamed.NewsEventTracker;
import unnamed.TemplateMemoryCache;
import unnamed.DimenIds;
import unnamed.IdRes;
import unnamed.LayoutRes;

public abstract class BaseContainerNewsNoImage extends ContainerBase {
    protected Context mContext;
    protected TemplateNews mTemplateNews;

    protected ViewGroup mRootLayout;
    protected ViewGroup mDisplayTotalLayout;
    protected LinearLayout mDisplayLayout;
    protected LinearLayout mSearchKeyLayout;
    protected ViewGroup mSearchKeyRootlayout;
    protected View mTipView;
    protected View mTitleTipsView;

    protected TextView mTitleTV;
    protected FrameLayout mTitleParentView;
    protected TextView mFromTV;
    protected ImageView mFromIV;
    protected TextView mCommentTV;
    protected TextView mTimeTV;
    protected View mIgnoreLayout;

    private String mUniqueId;

    protected boolean mIsFromIconShow;
    protected boolean mIsFromTextShow;
    protected boolean mIsTimeShow;
    protected boolean mIsCommentShow;
    protected boolean mIsCIconShow;

    public BaseContainerNewsNoImage(Context context, TemplateBase template) {
        super(context, template);
    }

    public BaseContainerNewsNoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContainerNewsNoImage(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Finds every child view once, so it must run before refresh or any callback that touches
     * these fields.
     */
    @Override
    public void initView(TemplateBase template) {
        mContext = getContext();
        inflate(getContext(), LayoutRes.newssdk_container_no_image, this);
        mRootLayout = (ViewGroup) findViewById(IdRes.news_ni_root_layout);
        mTitleTV = (TextView) findViewById(IdRes.news_ni_title_tv);
        mTitleParentView=(FrameLayout) findViewById(IdRes.news_ni_title_tv_parent);
        mDisplayLayout = (LinearLayout) findViewById(IdRes.news_ni_display_layout);
        mDisplayTotalLayout = (LinearLayout) findViewById(IdRes.news_ni_display_total_layout);
        mFromIV = (ImageView) findViewById(IdRes.news_ni_from_iv);
        mFromTV = (TextView) findViewById(IdRes.news_ni_from_tv);
        mCommentTV = (TextView) findViewById(IdRes.news_ni_comment_tv);
        mTimeTV = (TextView) findViewById(IdRes.news_ni_time_tv);
        mIgnoreLayout = findViewById(IdRes.news_ni_ignore_layout);
        mSearchKeyRootlayout = (ViewGroup) findViewById(IdRes.news_ni_key_layout);

    }

    @Override
    public void updateView(TemplateBase template) {
        // The check is by reference, so the same template object passed again is not redrawn even
        // if its fields changed.
        if (template != mTemplateNews) {
            refresh(template);
        }
    }

    @Override
    public void refresh(TemplateBase template) {
        // Templates that are not TemplateNews leave the card unchanged.
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }

        this.setVisibility(View.VISIBLE);
        mTemplateNews = (TemplateNews) template;

        // A flag is on only when its display value is exactly "1"; any other value, including an
        // empty one, hides that item. Without a display object every item is shown.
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

        // The info row is filled before the tags are added to it, and checkDisplayWidth runs after
        // both so it measures the final row.
        mTipView = updateDisplay();
        ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
        int fillWidth = ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null);
        ContainerNewsUtil.updateTitle(mTemplateNews, mTitleTV, fillWidth);

        ContainerNewsUtil.checkDisplayWidth(getContext(), getTemplate(), mDisplayLayout, mFromTV, mIgnoreLayout);
        updateSearchKey();
        updateTextColor();

        ContainerNewsUtil.createJumpString(mTemplateNews, 1, null);

        ContainerNewsUtil.initClick(mTemplateNews, getContext(), mRootLayout, mIgnoreLayout, mTitleTV, null, null, null, this.mDisplayLayout, this);

        // This runs last because, for pinned items, it draws the title again with a space prefix
        // and so replaces the title set above.
        updatePaddingForTop();
    }

    @Override
    public void onTemplateChanged(String uniqueId, String key) {
        // Only tag changes are handled: the tags are copied from the cached template and only the
        // tag view is redrawn, and nothing happens before the first refresh or when the cache has
        // no news template.
        if ("attrtag".equals(key)) {
            TemplateBase template = TemplateMemoryCache.load(uniqueId);
            if (mTemplateNews != null && template != null && template instanceof TemplateNews) {
                mTemplateNews.attrtag = ((TemplateNews) template).attrtag;
                ContainerNewsUtil.updateTagView(mContext, mTemplateNews, mDisplayLayout, this);
            }
        }
    }

    private void updatePaddingForTop() {
        // The margins are changed on the title container's existing layout params, in both
        // branches, so a reused card switches cleanly between pinned and normal.
        ViewGroup.MarginLayoutParams marginLayoutParams =  (ViewGroup.MarginLayoutParams) mTitleParentView.getLayoutParams();
        if (mTemplateNews != null && mTemplateNews.isTop()) {
            marginLayoutParams.topMargin = getResources().getDimensionPixelSize(DimenIds.no_image_top_margin_4_t);
            marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(DimenIds.no_image_top_margin_4_t);
            // The tip view is passed in and replaced by the returned one, so a reused card keeps a
            // single tip view instead of stacking new ones.
            mTitleTipsView=ContainerNewsUtil.updateTitleTipView(mContext,mTemplateNews,mTitleParentView,mTitleTipsView,mIsFromTextShow);
            if (mTitleTipsView!=null){
                // Zero specs mean UNSPECIFIED, so the tip is measured at its natural size before
                // it has been laid out.
                mTitleTipsView.measure(0, 0);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleTipsView.getLayoutParams();
                int viewRealWidth = layoutParams.leftMargin + mTitleTipsView.getMeasuredWidth();
                viewRealWidth +=layoutParams.rightMargin;
                float spaceWidth = mTitleTV.getPaint().measureText(" ");
                // The number of spaces needed to cover the tip's width including its margins. For
                // example, a 40px tip with 4px margins on each side is 48px, and with 6px spaces
                // that gives 48 / 6 + 1 = 9 spaces; the +1 makes up for the cast truncating any
                // fraction.
                int spaceCount = (int) ((float) (viewRealWidth) / spaceWidth + 1);
                StringBuilder stringBuilder=new StringBuilder();
                for (int i=0;i<spaceCount;i++){
                    stringBuilder.append(" ");
                }
                String prefix=stringBuilder.toString();

                ContainerNewsUtil.updateTitle(mTemplateNews, mTitleTV, ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null),prefix);

                layoutParams = (ViewGroup.MarginLayoutParams) mTitleTipsView.getLayoutParams();
                // The font's top metric is negative, so this is the line height plus a sixth of
                // the text size. With bottom 5, top -20 and size 24 that gives 29; a 21px tip then
                // gets a top margin of 4 to centre it on the first line.
                float fontHeight =mTitleTV.getPaint().getFontMetrics().bottom+mTitleTV.getPaint().getTextSize()/6.0f
                        - mTitleTV.getPaint().getFontMetrics().top;
                if (fontHeight>mTitleTipsView.getMeasuredHeight()){
                    layoutParams.topMargin=(int)((fontHeight-mTitleTipsView.getMeasuredHeight())/2f);
                }
            }

            // Pinned items hide the whole info row, which is why the source text setting is passed
            // to the tip view instead.
            mDisplayTotalLayout.setVisibility(GONE);
        } else {
            marginLayoutParams.topMargin = getResources().getDimensionPixelSize(DimenIds.no_image_top_margin);
            marginLayoutParams.bottomMargin = 0;
            // Removes a tip view left over from a pinned item this card showed earlier, and clears
            // the field so a later pinned item builds a new one.
            if (mTitleTipsView != null) {
                mTitleParentView.removeView(mTitleTipsView);
                mTitleTipsView = null;
            }
            mDisplayTotalLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reportPv() {
        // pv_reported is set only after a report is sent, so each push template is reported once,
        // and templates of other push types are never marked.
        if (!mTemplateNews.pv_reported) {
            if ("4".equals(mTemplateNews.pushType)) {
                // 这个只针对推送的做上报
                NewsEventTracker.reportOtherShow(getContext(), mTemplateNews, "list", 1);
                mTemplateNews.pv_reported = true;
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    @Override
    public void onTimer() {
        // Redraws only the time text.
        ContainerNewsUtil.updateTimeText(this.getContext(), mTemplateNews, mTimeTV);
    }

    @Override
    public void onThemeChanged() {
        // Re-themes the text colours and the keyword row without rebuilding the info row.
        updateTextColor();

        updateSearchKey();
    }

    @Override
    public void onImageEnableChange(boolean isEnable) {
        // The card has no image, so only the info row is rebuilt; its tip view is reused and
        // replaced as in refresh.
        mTipView = updateDisplay();
    }

    protected View updateDisplay() {
        // Passes the stored flags and the previous tip view, with comments shown with a suffix.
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

    /**
     * The returned keyword layout is stored for reuse on the next call. When keywords are off,
     * only an already built layout is hidden.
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
}
