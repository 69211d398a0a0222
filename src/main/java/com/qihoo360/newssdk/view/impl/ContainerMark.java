/*
 * Shows a tappable marker row whose label states how long ago the bound template's response
 * arrived, styled according to a shared style setting. refresh stores the TemplateNews and reads
 * the style from the registered ContainerMarkStyleConfig. It then sizes the content layout, shows
 * or hides the dividers, and paints colors, the relative-time label and dividers. Style 1 or 2
 * gives a full-width row; any other value keeps the container's side padding. Tapping jumps to the
 * template's channel through SceneStatusSync and reports a refresh-before event with the channel
 * and sid.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.SceneStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.ComponentRegistry;
import unnamed.ContainerMarkStyleConfig;
import unnamed.NewsStats;
import unnamed.BitmapUtil;
import unnamed.DensityUtil;
import unnamed.DimenIds;
import unnamed.ResourceIds;
import unnamed.LayoutIds;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.NewsSdkResourceIds;

public class ContainerMark extends ContainerBase implements View.OnClickListener {
    private View mContentLayout;
    private TextView mTitleTV;
    private View mTopDividerView, mBottomDividerView;

    private TemplateNews mTemplateNews;
    /**
     * Set only in refresh and read by updateTextColorAndBg. A theme change before the first
     * refresh therefore paints with 0, which takes the default branch.
     */
    private int mStyle;

    public ContainerMark(Context context, TemplateBase temp) {
        super(context, temp);
    }

    public ContainerMark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void initView(TemplateBase temp) {
        inflate(getContext(), LayoutIds2.newssdk_container_mark, this);

        mContentLayout = findViewById(ResourceIds.news_mark_content_layout);
        mTitleTV = (TextView) findViewById(ResourceIds.news_mark_title_tv);
        mTopDividerView = findViewById(ResourceIds.news_mark_top_divider_view);
        mBottomDividerView = findViewById(ResourceIds.news_mark_bottom_divider_view);
    }

    @Override
    public void updateView(TemplateBase newTemplate) {
        if (newTemplate != mTemplateNews) {
            refresh(newTemplate);
        }
    }

    @Override
    public void refresh(TemplateBase newTemplate) {
        if (newTemplate == null || !(newTemplate instanceof TemplateNews)) {
            return;
        }

        mTemplateNews = (TemplateNews) newTemplate;
        ContainerMarkStyleConfig styleConfig =
                ComponentRegistry.getComponent(ContainerMarkStyleConfig.class);
        // The style is read again on every refresh, so a changed configuration applies at the next
        // bind.
        mStyle = styleConfig.getStyle();

        // The cast assumes the inflated layout places the content view inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        // For example, style 1 gives 36 dp with no margins and style 2 gives 47 dp with no
        // margins. Style 0 or any other value gives 36 dp with the container padding dimens as
        // left and right margins.
        if (mStyle == 1) {
            params.height = DensityUtil.dipToPx(getContext(), 36);
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else if (mStyle == 2) {
            params.height = DensityUtil.dipToPx(getContext(), 47);
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else {
            params.height = DensityUtil.dipToPx(getContext(), 36);
            params.leftMargin = getResources().getDimensionPixelSize(DimenIds.cantiner_padding_left);
            params.rightMargin = getResources().getDimensionPixelSize(DimenIds.cantiner_padding_right);
        }
        // Dividers are shown for every nonzero style. Style 3, for instance, gets the default 36
        // dp padded sizing but visible dividers.
        mTopDividerView.setVisibility(mStyle != 0 ? View.VISIBLE : View.GONE);
        mBottomDividerView.setVisibility(mStyle != 0 ? View.VISIBLE : View.GONE);

        updateTextColorAndBg();

        updateTimeText();
        ContainerNewsUtil.updateNarrowDivider(getContext(), mTopDividerView, sceneTheme);
        ContainerNewsUtil.updateNarrowDivider(getContext(), mBottomDividerView, sceneTheme);

        onThemeChanged();

        // The whole container is the click target. The listener is set only here, after
        // mTemplateNews is assigned, so onClick always has a template to read.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Jumps using the bound template's scene, subscene and channel, then reports with its
        // channel and sid.
        SceneStatusSync.jumpToCurrentChannelInner(mTemplateNews.scene, mTemplateNews.subscene, mTemplateNews.channel,
                true);

        NewsStats.reportRefreshBefore(getContext(), mTemplateNews.channel, mTemplateNews.sid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }

    @Override
    public void onThemeChanged() {
        updateTextColorAndBg();
    }

    @Override
    public void onImageEnableChange(boolean canShowImage) {

    }

    private void updateTimeText() {
        // The elapsed milliseconds become whole hours, with truncation. For example, 90 minutes
        // gives 1, and anything under an hour gives 0 and the minute text. abs makes a response
        // time in the future count the same as one in the past.
        int interval = (int) (Math.abs(System.currentTimeMillis() - mTemplateNews.responseTs) / 3600 / 1000);

        String intervalTxt;
        if (interval == 0) {
            intervalTxt = getContext().getString(StringResources.news_portal_tip_text_minute_before);
        } else if (interval < 24) {
            intervalTxt = getContext().getString(StringResources.news_portal_tip_text_hour_before,
                    Integer.toString(interval));
        } else {
            // The value is divided stepwise with truncation. For example, 50 hours becomes 2 days;
            // 960 hours becomes 40 days, then 1 month; 400 days becomes 13 months, which is shown
            // as 1 year.
            interval = interval / 24;
            if (interval < 30) {
                intervalTxt = getContext().getString(StringResources.news_portal_tip_text_day_before,
                        Integer.toString(interval));
            } else {
                interval = interval / 30;
                if (interval < 12) {
                    intervalTxt = Integer.toString(interval)
                            + getContext().getString(StringResources.time_mouths_before);
                } else {
                    intervalTxt = Integer.toString(interval / 12)
                            + getContext().getString(StringResources.time_years_before);
                }
            }
        }
        // The chosen phrase is substituted into the tip text that forms the row's label.
        mTitleTV.setText(getContext().getString(StringResources.news_portal_tip_text, intervalTxt));
    }

    /**
     * All theme reads and styling sit in one try. Any exception leaves the previous background and
     * text styling in place, but the divider update after the catch still runs.
     */
    private void updateTextColorAndBg() {
        try {
            Drawable res = null;
            {
                // obtainTypedArray throws when sceneTheme is not an array resource, and that
                // exception lands in the catch below.
                TypedArray themeTA = getResources().obtainTypedArray(sceneTheme);

                if (themeTA != null) {
                    int bgColor_l = themeTA.getColor(
                            NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_bg_color, 0xf3f5f4);
                    Drawable span = null;
                    int textColor = 0;
                    Drawable refresh = null;
                    {
                        // The style chooses the text color and the trailing refresh icon. Only
                        // style 2 builds a rounded 13 dp text background, and only the default
                        // branch reads a background drawable for the row.
                        if (mStyle == 1) {
                            textColor = themeTA.getColor(
                                    NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_fonta_color, 0x0469e3);
                            refresh = themeTA
                                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_refresha_drawable);
                        } else if (mStyle == 2) {
                            int textBgColor = themeTA
                                    .getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_text_bg_color,
                                            0xd6e9f7);
                            res = BitmapUtil.createRoundedDrawable(getContext(),
                                    DensityUtil.dipToPx(getContext(), 13), 0, textBgColor, false);
                            textColor = themeTA.getColor(
                                    NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_fontb_color, 0x2a90d7);
                            refresh = themeTA
                                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_refreshb_drawable);
                        } else {
                            span = themeTA
                                    .getDrawable(
                                            NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_bg_drawable);
                            textColor = themeTA.getColor(
                                    NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_font_color, 0x278fd6);
                            refresh = themeTA
                                    .getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_just_read_refresh_drawable);
                        }
                    }
                    // Recycled after every attribute has been read and before the views are
                    // touched.
                    themeTA.recycle();
                    // A theme background drawable wins over the plain color. Styles 1 and 2, or a
                    // theme without the drawable, fall back to bgColor_l.
                    if (span != null) {
                        // setBackground exists only from API 16, so older devices use the
                        // deprecated setter.
                        if (Build.VERSION.SDK_INT < 16) {
                            mContentLayout.setBackgroundDrawable(span);
                        } else {
                            mContentLayout.setBackground(span);
                        }
                    } else {
                        mContentLayout.setBackgroundColor(bgColor_l);
                    }
                    // res is null for every style except 2, which clears a rounded background left
                    // from an earlier style-2 bind.
                    mTitleTV.setBackgroundDrawable(res);
                    mTitleTV.setTextColor(textColor);
                    // Places the refresh icon at the end of the label at its intrinsic size; a
                    // null icon removes it.
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, refresh, null);
                }
            }
        } catch (Exception e) {
        }

        // These run outside the try, so the dividers follow the theme even when the styling above
        // failed.
        ContainerNewsUtil.updateNarrowDivider(getContext(), mTopDividerView, sceneTheme);
        ContainerNewsUtil.updateNarrowDivider(getContext(), mBottomDividerView, sceneTheme);
    }
}
