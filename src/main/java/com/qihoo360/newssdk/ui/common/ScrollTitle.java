/*
 * Shows a horizontal row of channel titles, one ColorTextRedDotView child per ChannelInfo, with
 * one title highlighted and a small dot centered under it. Callers pass the list to setData and
 * then call reload to build the children; colors loaded before that are applied to each new child.
 * selectTitle jumps the highlight to one title, while onPageScrolled splits the highlight and dot
 * between two neighbouring titles as a page swipe progresses. Both paths scroll the parent view so
 * the selection stays inside its visible width. Red dots come from the update-channel map and are
 * counted in redDotCount.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelInfo;
import unnamed.ChannelManager2;
import unnamed.DensityUtil;
import unnamed.LayoutIds2;
import unnamed.NewsSdkResourceIds;
import unnamed.ScrollToSelectedRunnable;
import unnamed.SdkParams;
import unnamed.TitleItemCallback;
import unnamed.TitleItemClickListener;

public class ScrollTitle extends LinearLayout {
    private static final boolean debug = SdkParams.isDebug();
    /**
     * Width of the indicator dot, DensityUtil.dp of 16; every dot range below centers a span of
     * this width inside a title.
     */
    private final int dotSize = DensityUtil.dp(getContext(), 16.0F);

    /**
     * Scratch rectangles reused on every scroll frame; only their left and right are read, as the
     * highlighted span of the current and next title.
     */
    private Rect titleRect;
    private Rect nextTitleRect;

    /**
     * Gap kept between the selection's right end and the parent's right edge when scrolling
     * forward: right padding plus DensityUtil.dp of 30.
     */
    private int edgeMargin;

    private TitleItemCallback clickListener;
    private Rect scrollRect;
    private int normalTextColor;
    private int selectedTextColor;
    private int dimNormalTextColor;
    private int dimSelectedTextColor;
    private int themeResId;

    private List<ChannelInfo> titleNames;

    /**
     * Index of the selected title; onPageScrolled compares the pager position with it to choose a
     * direction.
     */
    private int focusPosition;
    /**
     * Number of dots turned on by rebuildTitles, lowered by clearRedDot; setChannelRedDot leaves
     * it as is.
     */
    private int redDotCount;

    /**
     * Static accessors that take the instance explicitly and read its fields.
     */
    public static TitleItemCallback getClickListener(ScrollTitle title) {
        return title.clickListener;
    }

    public static int getFocusPosition(ScrollTitle title) {
        return title.focusPosition;
    }

    public ScrollTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRects();
    }

    /**
     * edgeMargin is computed once here, so padding changed after construction does not affect it.
     */
    private void initRects() {
        titleRect = new Rect();
        nextTitleRect = new Rect();

        scrollRect = new Rect();
        edgeMargin = getPaddingRight() + DensityUtil.dp(getContext(), 30.0F);
    }

    public void setData(List<ChannelInfo> titleNames) {
        this.titleNames = titleNames;
    }

    public void setFocusPostion(int focus) {
        this.focusPosition = focus;
    }

    /**
     * Counts the data list, not the children, so the two can differ between setData and the next
     * reload.
     */
    public int getCount() {
        return titleNames != null ? titleNames.size() : 0;
    }

    public void reload() {
        rebuildTitles();
    }

    /**
     * Positions at or past the count are ignored; for any other position the dot is hidden and
     * redDotCount drops by one whether or not the dot was on.
     */
    public void clearRedDot(final int position) {
        if (getCount() > position) {
            ColorTextRedDotView redDotView = (ColorTextRedDotView) getTitleView(position);
            redDotView.setRedDotVisible(false);
            redDotCount--;
        }
    }

    /**
     * Returns false for positions at or past the count instead of reading a view.
     */
    public boolean isRedDotShown(final int position) {
        if (getCount() > position) {
            ColorTextRedDotView redDotView = (ColorTextRedDotView) getTitleView(position);
            return redDotView.isRedDotShown();
        }
        return false;
    }

    /**
     * getChildAt returns null for an index outside the children, which callers here pass on to
     * casts and null checks.
     */
    public View getTitleView(final int position) {
        return super.getChildAt(position);
    }

    /**
     * Scans the titles in order and changes only the first whose channel id equals id, returning
     * true; a null or empty id, or no match, returns false.
     */
    public boolean setChannelRedDot(final String id, boolean isShowRedDot) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < getCount(); i++) {
                final View view = getTitleView(i);
                final ColorTextRedDotView colorTextRedDotView = (ColorTextRedDotView) view;
                final ChannelInfo channel = colorTextRedDotView.getChannel();
                if (channel != null && id.equals(channel.id)) {
                    colorTextRedDotView.setRedDotVisible(isShowRedDot);
                    return true;
                }
            }
        }
        return false;
    }

    public int getRedDotCount() {
        return redDotCount;
    }

    /**
     * Clearing the views and the counter first keeps redDotCount matching the dots on the new
     * children only.
     */
    private void rebuildTitles() {
        removeAllViews();
        redDotCount = 0;
        if (getCount() > 0) {
            ColorTextRedDotView frameLayout;
            HashMap<String, ChannelInfo> updateChannelsMap = ChannelManager2.getUpdateChannelMap();

            for (int i = 0; i < getCount(); i++) {
                frameLayout = (ColorTextRedDotView) LayoutInflater.from(getContext()).inflate(LayoutIds2.newssdk_news_portal_title_item, this, false);
                frameLayout.setText(titleNames.get(i).name);
                // The name is set as the view's own text but painted transparent; the same name
                // goes to setShowText, and the channel is stored so setChannelRedDot can match it
                // by id later.
                frameLayout.setTextColor(Color.TRANSPARENT);
                frameLayout.setShowText(titleNames.get(i).name);
                frameLayout.setChannel(titleNames.get(i));

                //是否有更新标识
                if (updateChannelsMap.containsKey(titleNames.get(i).id)
                        && updateChannelsMap.get(titleNames.get(i).id) != null
                        && "1".equals(updateChannelsMap.get(titleNames.get(i).id).updateFlag)) {
                    // Reached only when the update map has a non-null entry for this channel id
                    // whose updateFlag is "1".
                    frameLayout.setRedDotVisible(true);
                    redDotCount++;
                } else {
                    frameLayout.setRedDotVisible(false);
                }

                // The tag holds the title's index; the click listener receives both this strip and
                // the view.
                frameLayout.setTag(i);
                frameLayout.setOnClickListener(new TitleItemClickListener(this, frameLayout));
                frameLayout.setColors(normalTextColor, selectedTextColor, dimNormalTextColor, dimSelectedTextColor);
                frameLayout.refresh();
                addView(frameLayout);
            }

            // Run 200 ms later instead of now, because the new children report widths and
            // positions of 0 until a layout pass has run.
            postDelayed(new ScrollToSelectedRunnable(this), 200);
        }
    }

    /**
     * Gives the chosen title its full width as highlight and a centered dot, and clears both on
     * every other title. With a 100 px title and a 16 px dot, dotStart is (100 - 16) / 2 = 42, so
     * the dot covers 42..58.
     */
    public void selectTitle(final int position) {
        this.focusPosition = position;

        for (int i = 0; i < Math.min(getCount(), getCount()); i++) {
            ColorTextRedDotView frameLayout = (ColorTextRedDotView) getTitleView(i);

            if (i == position) {
                int titleW = getTitleWidth(position);
                int dotStart = (titleW - dotSize) / 2;
                frameLayout.setTitleRange(0, titleW);
                frameLayout.setLineRange(dotStart, (dotStart + dotSize));
            } else {
                frameLayout.setTitleRange(0, 0);
                frameLayout.setLineRange(0, 0);
            }

            frameLayout.refresh();
        }

        // Parent width 400, edgeMargin 40, scrollX 0 and title right edge 500 give 500 - 0 - 360 =
        // 140 > 0, so the parent scrolls to 140 and the title ends 40 px before its right edge. A
        // title left of the visible area is scrolled to its left edge instead.
        ViewGroup parentView = (ViewGroup) getParent();
        scrollRect.set(getTitleView(position).getLeft(), 0, getTitleView(position).getRight(), 0);
        if (scrollRect.right - parentView.getScrollX() - (parentView.getWidth() - edgeMargin) > 0) {
            parentView.scrollTo(scrollRect.right - (parentView.getWidth() - edgeMargin), 0);
        } else if (scrollRect.left - parentView.getScrollX() < 0) {
            // The first title scrolls to 0 rather than to its own left, so any space before it is
            // shown too.
            if (position == 0) {
                parentView.scrollTo(0, 0);
            } else {
                parentView.scrollTo(scrollRect.left, 0);
            }
        }
        if (debug)
            Log.d("ScrollTitle", scrollRect.toString() + ",scrollx=" + parentView.getScrollX() + ",parentwidth=" + parentView.getWidth() + ",titlewidth" + getWidth());
    }

    /**
     * Treats position as the left of two adjacent pages and positionOffset as the fraction moved
     * toward position + 1. Moving on from the focused title animates forward; a position below the
     * focus means returning toward it. Zero pixel offset, the resting state, changes nothing.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == focusPosition && positionOffsetPixels > 0) {
            scrollToLeft(position, positionOffset, positionOffsetPixels);
        } else if (position < focusPosition && positionOffsetPixels > 0) {
            scrollToRight(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Moves highlight and dot from title position to position + 1 in proportion to positionOffset,
     * and only ever scrolls the parent forward.
     */
    private void scrollToLeft(int position, float positionOffset, int positionOffsetPixels) {
        if (debug) Log.d("ScrollTitle", "scroll to left");
        try {
            int preW = getTitleWidth(position);
            int nextW = getTitleWidth(position + 1);
            ColorTextRedDotView frameLayout = (ColorTextRedDotView) getTitleView(position);
            final ColorTextRedDotView nextLayout = (ColorTextRedDotView) getTitleView(position + 1);

            // With preW 100 and offset 0.75, titleLeft is 75, so the current title keeps only
            // 75..width highlighted; with nextW 60 the next title gets 0..45.
            int titleLeft = (int) (preW * positionOffset);
            int nextTitleRight = (int) (nextW * positionOffset);

            int formLeftMargin = (preW - dotSize) / 2;
            int toLeftMargin = (nextW - dotSize) / 2;
            // The dot's travel runs from its centered spot in the current title to its centered
            // spot in the next: the current title's right margin, one dot width, then the next
            // title's left margin. diff_left and diff_right split that travel by the offset.
            int margin = formLeftMargin + toLeftMargin + dotSize;
            int diff_left = (int) (margin * positionOffset);
            int diff_right = (int) (margin * (1 - positionOffset));

            // These are the dot's parts inside the current title (clipped to preW) and the next
            // title (clipped at 0). With preW 100, nextW 60, dot 16 and offset 0.75, the margins
            // are 42 and 22 and the travel is 80. So dotStart..dotEnd is 100..100 and nextDotStart..nextDotEnd is 2..18.
            int dotStart = formLeftMargin + diff_left > preW ? preW : formLeftMargin + diff_left;
            int dotEnd = formLeftMargin + diff_left + dotSize > preW ? preW : formLeftMargin + diff_left + dotSize;

            int nextDotStart = toLeftMargin - diff_right < 0 ? 0 : toLeftMargin - diff_right;
            int nextDotEnd = toLeftMargin - diff_right + dotSize < 0 ? 0 : toLeftMargin - diff_right + dotSize;

            // The current title keeps the selection from titleLeft to its right edge, and the next one
            // gets 0..nextTitleRight.
            titleRect.set(titleLeft, 0, frameLayout.getWidth(), getBottom());
            nextTitleRect.set(0, 0, nextTitleRight, getBottom());

            frameLayout.setTitleRange(titleRect.left, titleRect.right);
            frameLayout.setLineRange(dotStart, dotEnd);
            frameLayout.refresh();
            // After the last title getChildAt returns null, so the next view is only updated when
            // it exists.
            if (nextLayout != null) {
                nextLayout.setTitleRange(nextTitleRect.left, nextTitleRect.right);
                nextLayout.setLineRange(nextDotStart, nextDotEnd);
                nextLayout.refresh();
            }

            // The right end of the moving selection is the next title's left plus its highlighted
            // width, checked against the same edge limit as in selectTitle.
            scrollRect.set(frameLayout.getLeft() + titleLeft + 1, 0, nextLayout.getLeft() + nextTitleRight + 1, 0);
            ViewGroup parentView = (ViewGroup) getParent();
            if (scrollRect.right - parentView.getScrollX() - (parentView.getWidth() - edgeMargin) > 0) {
                parentView.scrollTo(scrollRect.right - (parentView.getWidth() - edgeMargin), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same dot and highlight arithmetic as scrollToLeft but has no null check on the next
     * view, and only ever scrolls the parent back toward the left.
     */
    private void scrollToRight(int position, float positionOffset, int positionOffsetPixels) {
        if (debug) Log.d("ScrollTitle", "scroll to right");

        int preW = getTitleWidth(position);
        int nextW = getTitleWidth(position + 1);
        ColorTextRedDotView frameLayout = (ColorTextRedDotView) getTitleView(position);
        ColorTextRedDotView nextLayout = (ColorTextRedDotView) getTitleView(position + 1);

        int titleLeft = (int) (preW * positionOffset);
        int nextTitleRight = (int) (nextW * positionOffset);
        int formMargin = (preW - dotSize) / 2;
        int toMargin = (nextW - dotSize) / 2;
        int margin = formMargin + toMargin + dotSize;
        int diff_left = (int) (margin * positionOffset);
        int diff_right = (int) (margin * (1 - positionOffset));

        int dotStart = formMargin + diff_left > preW ? preW : formMargin + diff_left;
        int dotEnd = formMargin + diff_left + dotSize > preW ? preW : formMargin + diff_left + dotSize;

        int nextDotStart = toMargin - diff_right < 0 ? 0 : toMargin - diff_right;
        int nextDotEnd = toMargin - diff_right + dotSize < 0 ? 0 : toMargin - diff_right + dotSize;

        titleRect.set(titleLeft, 0, frameLayout.getWidth(), getBottom());
        nextTitleRect.set(0, 0, nextTitleRight, getBottom());

        frameLayout.setTitleRange(titleRect.left, titleRect.right);
        frameLayout.setLineRange(dotStart, dotEnd);
        frameLayout.refresh();
        nextLayout.setTitleRange(nextTitleRect.left, nextTitleRect.right);
        nextLayout.setLineRange(nextDotStart, nextDotEnd);
        nextLayout.refresh();

        scrollRect.set(frameLayout.getLeft() + titleLeft + 1, 0, nextLayout.getRight() + nextTitleRight + 1, 0);

        ViewGroup parentView = (ViewGroup) getParent();
        // Scrolls only when the selection's left end has moved left of the visible area; position
        // 0 goes fully back to 0.
        if (scrollRect.left - parentView.getScrollX() < 0) {
            if (position == 0) {
                parentView.scrollTo(0, 0);
            } else {
                parentView.scrollTo(scrollRect.left, 0);
            }
        }
    }

    public void setOnTitleItemClickListener(TitleItemCallback listener) {
        clickListener = listener;
    }

    /**
     * Widths past the last title count as 0, and before layout every width reads 0.
     */
    private int getTitleWidth(int position) {
        return getCount() > position ? getTitleView(position).getWidth() : 0;
    }

    /**
     * Stores the colors for later use and does not touch children already built, so calling it
     * before reload lets rebuildTitles apply them. A themeId of -1 keeps the current colors while
     * still recording -1 as the theme.
     */
    public void loadThemeColors(int themeId) {
        this.themeResId = themeId;
        TypedArray themeTypedArray = null;
        int dColor = 0xff2c2c2c;
        int dColor4 = 0xff29a600;
        if (themeId != -1) {
            try {
                // A failed lookup is swallowed, leaving the array null and the colors unchanged.
                themeTypedArray = getContext().getResources().obtainTypedArray(themeId);
            } catch (Exception e) {
            }

            if (themeTypedArray != null) {
                normalTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_normal_color, dColor);
                selectedTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_select_color, dColor4);
                dimNormalTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_normal_color, 0xff666666);
                dimSelectedTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_select_color, 0xff4394eb);

                // The typed array is recycled only after all four colors are read from it.
                themeTypedArray.recycle();
            }
        }
    }

    /**
     * Does nothing when themeId is -1 or equals the theme already recorded, including one recorded
     * by loadThemeColors. Unlike loadThemeColors, it pushes the new colors to every existing title
     * at once.
     */
    public void applyTheme(int themeId) {
        if (this.themeResId != themeId && themeId != -1) {
            this.themeResId = themeId;
            TypedArray themeTypedArray = null;
            int dColor = 0xff777777;
            int dColor4 = 0xff222222;
            try {
                themeTypedArray = getContext().getResources().obtainTypedArray(themeId);
            } catch (Exception e) {
            }

            if (themeTypedArray != null) {
                normalTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_normal_color, dColor);
                selectedTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_select_color, dColor4);
                dimNormalTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_normal_color, dColor);
                dimSelectedTextColor = themeTypedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_select_color, dColor);

                themeTypedArray.recycle();

                for (int i = 0; i < getCount(); i++) {
                    ColorTextRedDotView frameLayout = (ColorTextRedDotView) getTitleView(i);
                    frameLayout.setColors(normalTextColor, selectedTextColor, dimNormalTextColor, dimSelectedTextColor);
                    frameLayout.refresh();
                }
            }
        }
    }
}
