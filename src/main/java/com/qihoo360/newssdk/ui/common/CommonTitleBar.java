/*
 * Title bar for the news pages: it inflates a fixed layout into a vertical LinearLayout, caches
 * the child views it needs in fields, and exposes setters that toggle visibility, text, images and
 * click listeners of those children. setShowStyle picks one of two layouts. Style 0 has a
 * transparent background, a logo sized 24 or 32 and margins that depend on other state. Style 1
 * has a boxed background, a size-20 logo and fixed margins. applyTheme colors every part from a
 * theme typed array and sets nightMode and searchTheme, which later visibility updates read. Flags
 * such as nightMode, searchMode, solidTextShown, centerRightShown, centerShowAtLeft,
 * centerLeftLarge and leftInset are shared by several setters, so the order of calls matters. A
 * weak web view reference, its tag and a click debounce are reachable through static accessors.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;

import java.lang.ref.WeakReference;

import unnamed.CenterClickListener;
import unnamed.DensityUtil;
import unnamed.DisplayOptions;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ErrorTypes;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.ImageLoader;
import unnamed.RoundedDisplayer;
import unnamed.LayoutIds2;
import unnamed.Logger;
import unnamed.NewsSdkResourceIds;
import unnamed.ResourceIds3;
import unnamed.SdkLogger;
import unnamed.SdkParams;
import unnamed.StyleResources;
import unnamed.ThemeManager2;

/**
 * Every constructor calls initViews, so the cached child fields are set before any setter below
 * can run.
 */
public class CommonTitleBar extends LinearLayout {

    private static final String TAG = "CommonTitleBar";

    /**
     * Read once when the class loads; it gates only the moveUp and moveDown log lines.
     */
    private static final boolean debug = SdkParams.isDebug();

    //当前的样式
    private int showStyle = 0;

    /**
     * Set by setShowStyle and applyTheme. It decides whether the logo cover may show and which
     * style 1 background is used.
     */
    private boolean nightMode = false;
    /**
     * True only for the two transparent themes. It selects the transparent search box background,
     * icon and text color in applyTheme.
     */
    private boolean searchTheme = false;

    //标题的根布局
    private ViewGroup rootLayout;
    /**
     * Its background is swapped by setShowStyle: transparent in style 0, a day or night drawable
     * in style 1.
     */
    private ViewGroup contentLayout;

    private ViewGroup searchLayout;

    private View searchBg;
    private ImageView searchIcon;
    private TextView searchText;

    /**
     * When true, showTitle, moveDown, showDivider1, setCenterBelowTextView and setSolidTextView
     * refuse to show title parts, and style 0 hides the title area behind the search box.
     */
    private boolean searchMode = false;

    //左侧按钮
    private ImageView leftButton = null;
    //关闭按钮
    private ImageView closeButton = null;
    //中间左侧图片
    private ImageView centerLeftImg = null;
    /**
     * Overlay on the center logo. It is shown only in night mode and only when the logo already
     * holds a drawable, and is hidden whenever the logo is hidden.
     */
    private ImageView centerLeftImgCover = null;
    //中间左侧图片是否使用大尺寸
    private boolean centerLeftLarge = false;
    //标题文字放在左侧
    private boolean centerShowAtLeft = false;
    //中间右侧图片
    private ImageView centerRightImg = null;
    //中间右侧图片是否展示
    private boolean centerRightShown = false;
    //右侧的ImageView
    private ImageView rightButton = null;
    private ViewGroup titleBarCenter = null;
    private TextView leftTextView = null;
    private TextView centerTextView = null;
    private TextView centerBelowTextView = null;
    //固定标题文字
    private TextView solidTextView = null;
    /**
     * Set by setSolidTextView. While true, moveUp and moveDown leave the center area untouched.
     */
    private boolean solidTextShown = false;

    //对应WebView的tag
    private String webViewTag = null;
    //WebView的弱引用
    private WeakReference<NewsWebView> webView = null;

    /**
     * Three dividers colored by applyTheme. hideDividers hides all of them, while showDivider1
     * shows only the middle one.
     */
    private View divider0 = null;
    private View divider1 = null;
    private View divider2 = null;

    /**
     * Uptime of the last click accepted by checkClickDebounce; it starts at 0.
     */
    private long lastClickTime;

    /**
     * Still null when initViews attaches it to the search layout, because field values are
     * assigned only after the superclass constructor. setSearchLayoutListener installs the real
     * listener later.
     */
    private View.OnClickListener searchListener;
    private LinearLayout rightButtonLeftLayout;
    private ImageView rightButtonLeftImg;

    /**
     * 快速点击判定的时间间隔(毫秒)
     */
    private long clickIntervalMs = 500;

    /**
     * 左侧按钮隐藏后中间区域的左边距
     */
    private int leftInset = -1;

    /**
     * Created during field initialization, before initViews runs, so it already exists when
     * initViews attaches it to the center area. setTitleBarCenterOnClickListener can replace it.
     */
    private View.OnClickListener centerClickListener = new CenterClickListener(this);

    /**
     * Static access to the private debounce check. It returns true for a click inside the interval
     * and otherwise records the click as accepted.
     */
    public static boolean isDebounced(CommonTitleBar bar) {
        return bar.checkClickDebounce();
    }

    /**
     * Null until setWebView succeeds.
     */
    public static String getWebViewTag(CommonTitleBar bar) {
        return bar.webViewTag;
    }

    /**
     * The referent may already be collected, so callers must check what get() returns. The
     * reference is also null until setWebView succeeds.
     */
    public static WeakReference getWebView(CommonTitleBar bar) {
        return bar.webView;
    }

    public CommonTitleBar(Context context) {
        super(context);
        initViews();
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonTitleBar(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below search its own
        // children.
        inflate(getContext(), LayoutIds2.newssdk_common_titlebar, this);
        setOrientation(LinearLayout.VERTICAL);

        rootLayout = (ViewGroup) findViewById(ResourceIds3.common_titlebar_root);

        contentLayout = findViewById(ResourceIds3.common_titlebar_content);

        searchLayout = findViewById(ResourceIds3.common_titlebar_search_layout);
        // Passes the still-null searchListener, so no real listener is installed yet.
        searchLayout.setOnClickListener(searchListener);

        searchBg = findViewById(ResourceIds3.common_titlebar_search_bg);
        searchIcon = findViewById(ResourceIds3.common_titlebar_search_icon);
        searchText = findViewById(ResourceIds3.common_titlebar_search_text);


        leftButton = (ImageView) findViewById(ResourceIds3.common_titlebar_left_backimg);
        closeButton = (ImageView) findViewById(ResourceIds3.common_titlebar_close);

        leftTextView = (TextView) findViewById(ResourceIds3.common_titlebar_left_textview);
        titleBarCenter = (ViewGroup) findViewById(ResourceIds3.common_titlebar_center);
        centerLeftImg = (ImageView) findViewById(ResourceIds3.common_titlebar_center_left_img);
        centerLeftImgCover = (ImageView) findViewById(ResourceIds3.common_titlebar_center_left_img_cover);
        centerTextView = (TextView) findViewById(ResourceIds3.common_titlebar_center_textview);
        centerBelowTextView = (TextView) findViewById(ResourceIds3.common_titlebar_center_textview_below);

        centerRightImg = (ImageView) findViewById(ResourceIds3.common_titlebar_center_right_img);

        solidTextView = (TextView) findViewById(ResourceIds3.common_titlebar_title_solid);

        rightButton = (ImageView) findViewById(ResourceIds3.common_titlebar_right_img);
        rightButtonLeftImg = (ImageView) findViewById(ResourceIds3.common_titlebar_right_img_left_img);
        rightButtonLeftLayout = (LinearLayout) findViewById(ResourceIds3.common_titlebar_right_img_left_layout);

        divider0 = findViewById(ResourceIds3.common_titlebar_divider0);
        divider1 = findViewById(ResourceIds3.common_titlebar_divider1);
        divider2 = findViewById(ResourceIds3.common_titlebar_divider2);

        // The share button starts hidden when neither share version is supported.
        // setRightButtonVisible later checks SdkParams.isSupportShare on its own.
        if (!SdkParams.isSupportShareV1() && !SdkParams.isSupportShareV2()) {
            rightButton.setVisibility(GONE);
        }

        titleBarCenter.setOnClickListener(centerClickListener);

        // Applies style 0 in day mode, so sizes and margins are set before any caller picks a
        // style.
        setShowStyle(showStyle, nightMode);
    }

    /**
     * 设置样式显示
     *
     * @param style 显示的样式
     */
    public void setShowStyle(int style, boolean isNightMode) {
        // nightMode is stored first for any style value. A value other than 0 or 1 changes nothing
        // except the cover pass at the end, and showStyle stays as it was.
        nightMode = isNightMode;
        if (style == 0) {
            contentLayout.setBackgroundResource(ColorResIds.transparent);
            // Size and margins change only when the params are LinearLayout ones; otherwise the
            // inflated values remain. The logo is a square of 24, or 32 when centerLeftLarge,
            // passed through dp2px, with side margins of 10.
            if (centerLeftImg.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 10);
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).setMargins(dp, 0, dp, 0);
                int size = centerLeftLarge ? DensityUtil.dp2px(getContext(), 32) : DensityUtil.dp2px(getContext(), 24);
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).width = size;
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).height = size;
            }
            if (centerLeftImgCover.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 10);
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).setMargins(dp, 0, dp, 0);
                int size = centerLeftLarge ? DensityUtil.dp2px(getContext(), 32) : DensityUtil.dp2px(getContext(), 24);
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).width = size;
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).height = size;
            }
            // Both styles use a 14 dip title; only the right margin differs, 10 here and 8 in
            // style 1.
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (centerTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 10);
                ((LinearLayout.LayoutParams) centerTextView.getLayoutParams()).setMargins(0, 0, dp, 0);
            }

            // Style 0 derives the center area's width and margins from the close button, leftInset
            // and centerShowAtLeft, unlike the fixed margins of style 1.
            updateCenterLayoutMargins();

            // Must come after the margin update. In search mode it hides the title parts and
            // dividers that the lines above have sized.
            updateSearchLayoutVisibility();

            showStyle = style;
        } else if (style == 1) {
            contentLayout.setBackgroundResource(
                nightMode ? DrawableResources2.newssdk_titlebar_content_bg_night : DrawableResources2.newssdk_titlebar_content_bg);
            if (centerLeftImg.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 8);
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).setMargins(dp, 0, dp, 0);
                int size = DensityUtil.dp2px(getContext(), 20);
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).width = size;
                ((LinearLayout.LayoutParams) centerLeftImg.getLayoutParams()).height = size;
            }
            if (centerLeftImgCover.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 8);
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).setMargins(dp, 0, dp, 0);
                int size = DensityUtil.dp2px(getContext(), 20);
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).width = size;
                ((LinearLayout.LayoutParams) centerLeftImgCover.getLayoutParams()).height = size;
            }
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (centerTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 8);
                ((LinearLayout.LayoutParams) centerTextView.getLayoutParams()).setMargins(0, 0, dp, 0);
            }

            titleBarCenter.setVisibility(View.VISIBLE);
            if (titleBarCenter.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                int dp = DensityUtil.dp2px(getContext(), 44);
                ((RelativeLayout.LayoutParams) titleBarCenter.getLayoutParams()).setMargins(dp, 0, dp, 0);
            }

            if (centerLeftImg != null && centerTextView != null) {
                centerLeftImg.setVisibility(View.VISIBLE);
                // Cover shows only when nightMode is on and the logo has a drawable; e.g. night
                // mode with no image loaded yet leaves it GONE.
                centerLeftImgCover
                    .setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
                getLogger().debug(TAG, "#setShowStyle : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
                    new Throwable[0]);
                centerTextView.setVisibility(View.VISIBLE);
            }

            // Hidden even when centerRightShown is true; showTitle can bring it back.
            if (centerRightImg != null) {
                centerRightImg.setVisibility(View.GONE);
            }

            if (rightButtonLeftImg != null) {
                rightButtonLeftImg.setVisibility(GONE);
            }
            showStyle = style;

            // Style 1 hides the search box whatever searchMode is.
            searchLayout.setVisibility(View.GONE);
        }

        // Final pass for every style: the cover follows the logo, so it shows only over a visible
        // logo with a drawable in night mode.
        if (centerLeftImg.getVisibility() == View.VISIBLE) {
            centerLeftImgCover
                .setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
            getLogger().debug(TAG, "#setShowStyle : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
                new Throwable[0]);
        } else {
            centerLeftImgCover.setVisibility(View.GONE);
            getLogger().debug(TAG, "#setShowStyle : mCenterLeftImgCover GONE", new Throwable[0]);
        }
    }

    /**
     * 根据标题位置和关闭按钮状态更新中间区域的宽度和边距
     */
    private void updateCenterLayoutMargins() {
        // Without layout params nothing is changed.
        if (titleBarCenter == null) return;
        ViewGroup.LayoutParams layoutParams = titleBarCenter.getLayoutParams();
        if (layoutParams == null) return;
        // A left-aligned title wraps its content; otherwise the area spans the parent between the
        // margins set below.
        if (centerShowAtLeft) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParam = (RelativeLayout.LayoutParams) layoutParams;
            int dp44 = DensityUtil.dp2px(getContext(), 44);
            // With the close button visible the margins are 78 left and 62 right through dp2px.
            // Otherwise they are 44 left, or leftInset once it is positive, and 62 right. For
            // example, after setLeftButtonShown(false) the left margin is the px value of 12. The
            // params are edited in place.
            if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
                relativeLayoutParam
                    .setMargins(DensityUtil.dp2px(getContext(), 78), 0, DensityUtil.dp2px(getContext(), 62), 0);
            } else {
                if (leftInset <= 0) {
                    relativeLayoutParam.setMargins(dp44, 0, DensityUtil.dp2px(getContext(), 62), 0);
                } else {
                    relativeLayoutParam.setMargins(leftInset, 0, DensityUtil.dp2px(getContext(), 62), 0);
                }
            }
        }
    }

    /**
     * Search mode hides the logo, cover, main title, center area, right image and the image left
     * of the right button, plus all dividers. Leaving search mode only hides the search box and
     * restores none of these.
     */
    private void updateSearchLayoutVisibility() {
        searchLayout.setVisibility(searchMode ? VISIBLE : GONE);

        if (searchMode) {
            if (centerLeftImg != null) {
                centerLeftImg.setVisibility(GONE);
            }
            if (centerLeftImgCover != null) {
                centerLeftImgCover.setVisibility(GONE);
            }
            if (centerTextView != null) {
                centerTextView.setVisibility(GONE);
            }
            if (titleBarCenter != null) {
                titleBarCenter.setVisibility(GONE);
            }
            if (centerRightImg != null) {
                centerRightImg.setVisibility(GONE);
            }
            if (rightButtonLeftImg != null) {
                rightButtonLeftImg.setVisibility(GONE);
            }

            hideDividers();
        }
    }

    /** The default (non-search) mode of the detail pages shows the button left of the right one. */
    public void setDefaultMode(boolean defaultMode) {
        // Only forwards to setRightButtonLeftVisible; no other state changes.
        setRightButtonLeftVisible(defaultMode);
    }

    /** Normal style: the bottom divider shows. */
    public void showNormalStyle() {
        showDivider1();
    }

    /** Transparent style: no divider shows. */
    public void showTransparentStyle() {
        hideDividers();
    }

    public int getShowStyle() {
        return showStyle;
    }

    /**
     * Every listener setter ignores a null listener, so none of them can clear a listener once it
     * is set.
     */
    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (leftButton == null) {
            return;
        }
        leftButton.setOnClickListener(listener);
    }

    public void setCloseButtonOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (closeButton == null) {
            return;
        }
        closeButton.setOnClickListener(listener);
    }

    /**
     * Replaces the default centerClickListener attached in initViews.
     */
    public void setTitleBarCenterOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (titleBarCenter == null) {
            return;
        }
        titleBarCenter.setOnClickListener(listener);
    }

    public void setCenterLeftImgOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (centerLeftImg == null) {
            return;
        }
        centerLeftImg.setOnClickListener(listener);
    }

    public void setCenterRightImgOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (centerRightImg == null) {
            return;
        }
        centerRightImg.setOnClickListener(listener);
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (rightButton == null) {
            return;
        }
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonLeftOnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            //listener can not be null
            return;
        }
        if (rightButtonLeftImg == null) {
            return;
        }
        rightButtonLeftImg.setOnClickListener(listener);
    }

    /**
     * 是否隐藏左侧按钮
     *
     * @param shown false隐藏
     */
    public void setLeftButtonShown(boolean shown) {
        if (leftButton == null) {
            return;
        }
        if (shown) {
            leftButton.setVisibility(VISIBLE);
            // -1 makes updateCenterLayoutMargins fall back to the left margin of 44.
            leftInset = -1;
        } else {
            leftButton.setVisibility(GONE);
            // Stored in px. It takes effect only at the next updateCenterLayoutMargins call, which
            // comes from style 0, setCloseButtonVisible, setTitleBarCenterShowAtLeft or
            // setCenterLeftLarge.
            leftInset = DensityUtil.dp2px(getContext(), 12);
        }
    }

    /**
     * 是否显示右侧button
     *
     * @param visible false隐藏
     */
    public void setRightButtonVisible(boolean visible) {
        if (rightButton == null) {
            return;
        }
        // Showing also needs SdkParams.isSupportShare, so visible true can still leave the button
        // hidden.
        if (visible && SdkParams.isSupportShare()) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
    }

    /**
     * 是否显示右侧Left button
     *
     * @param visible false隐藏
     */
    public void setRightButtonLeftVisible(boolean visible) {
        if (rightButtonLeftImg == null) {
            return;
        }

        if (visible) {
            rightButtonLeftImg.setVisibility(VISIBLE);
        } else {
            rightButtonLeftImg.setVisibility(GONE);
        }
    }

    /**
     * 是否显示右侧Left button layout
     *
     * @param visible false隐藏
     */
    public void setRightButtonLeftLayoutVisible(boolean visible) {
        if (rightButtonLeftLayout == null) {
            return;
        }

        if (visible) {
            rightButtonLeftLayout.setVisibility(VISIBLE);
        } else {
            rightButtonLeftLayout.setVisibility(GONE);
        }
    }

    /**
     * 是否显示close button
     *
     * @param visible false隐藏
     */
    public void setCloseButtonVisible(boolean visible) {
        if (closeButton == null) {
            return;
        }
        if (visible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
        // The close button changes the center area's left margin (78 against 44 or leftInset), so
        // margins are recomputed at once.
        updateCenterLayoutMargins();
    }

    /**
     * 是否显示中间左侧Img
     *
     * @param visible false隐藏
     */
    public void setCenterLeftImgVisible(boolean visible) {
        if (centerLeftImg == null) {
            return;
        }
        if (visible) {
            centerLeftImg.setVisibility(VISIBLE);
            // Same cover rule as in setShowStyle: night mode and a loaded drawable.
            centerLeftImgCover.setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
            getLogger().debug(TAG, "#showCenterLeftImg : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
                new Throwable[0]);
        } else {
            centerLeftImg.setVisibility(GONE);
            centerLeftImgCover.setVisibility(View.GONE);
            getLogger().debug(TAG, "#showCenterLeftImg : mCenterLeftImgCover GONE", new Throwable[0]);
        }
    }

    /**
     * 是否显示中间右侧Img
     *
     * @param shown false隐藏
     */
    public void setCenterRightImgVisible(boolean shown) {
        // Stored before the null check, so showTitle can restore the right image after hideTitle.
        centerRightShown = shown;
        if (centerRightImg == null) {
            return;
        }
        if (shown) {
            centerRightImg.setVisibility(VISIBLE);
        } else {
            centerRightImg.setVisibility(GONE);
        }
    }

    /**
     * 是否显示中间主标题
     *
     * @param visible false隐藏
     */
    public void setCenterTextVisible(boolean visible) {
        if (centerTextView == null) {
            return;
        }
        if (visible) {
            centerTextView.setVisibility(VISIBLE);
        } else {
            centerTextView.setVisibility(GONE);
        }
    }

    public void setLeftButton(Drawable leftImg) {
        if (leftImg == null) {
            //leftImg can not be null
            return;
        }
        if (leftButton == null) {
            return;
        }
        leftButton.setImageDrawable(leftImg);
    }

    public void setCloseButton(Drawable closeImg) {
        if (closeImg == null) {
            return;
        }
        if (closeButton == null) {
            return;
        }
        closeButton.setImageDrawable(closeImg);
    }

    public void setCenterLeftImg(String imageUrl) {
        if (imageUrl == null) {
            return;
        }
        if (centerLeftImg == null) {
            return;
        }
        try {
            // Displayed through ImageLoader with a RoundedDisplayer of 360, and any Throwable is
            // swallowed. The night cover is not updated here, so it follows the new drawable only
            // at the next visibility pass.
            DisplayOptions opts = new ImageDisplayOptionsBuilder().setDisplayer(new RoundedDisplayer(360)).build();
            ImageLoader.getInstance().displayImage(imageUrl, centerLeftImg, opts);
        } catch (Throwable ex) {
            //ignore
        }
    }

    public void setCenterRightImg(Drawable image) {
        if (image == null) {
            //image can not be null
            return;
        }
        if (centerRightImg == null) {
            return;
        }
        centerRightImg.setImageDrawable(image);
    }

    public void setRightButtonImgLeft(Drawable img) {
        // Unlike the other image setters it accepts null, which clears the image.
        if (rightButtonLeftImg == null) {
            return;
        }
        rightButtonLeftImg.setImageDrawable(img);
    }

    public void setLeftTextView(String mLeftText) {
        if (mLeftText == null) {
            //text can not be null
            return;
        }
        if (leftTextView == null) {
            return;
        }
        leftTextView.setText(mLeftText);
    }

    public void setCenterTextView(String mCenterText) {
        if (mCenterText == null) {
            //text can not be null
            return;
        }
        if (centerTextView == null) {
            return;
        }
        centerTextView.setText(mCenterText);
    }

    public void setCenterBelowTextView(String belowText) {
        if (belowText == null) {
            //text can not be null
            return;
        }
        if (centerBelowTextView == null) {
            return;
        }

        // Empty text or search mode hides the subtitle; a null value was already ignored above.
        if (TextUtils.isEmpty(belowText) || searchMode) {
            centerBelowTextView.setVisibility(View.GONE);
        } else {
            centerBelowTextView.setVisibility(View.VISIBLE);

            // Cut to the first 10 characters: a 14-character text shows characters 0 to 9, and a
            // text of exactly 10 is kept whole.
            if (belowText.length() >= 10) {
                centerBelowTextView.setText(belowText.substring(0, 10));
            } else {
                centerBelowTextView.setText(belowText);
            }
        }
    }

    public void setSolidTextView(String mSolidText) {
        // Null or empty text, or search mode, clears and hides the solid title and unsets
        // solidTextShown. Non-empty text shows it and sets the flag that freezes moveUp and
        // moveDown.
        if (TextUtils.isEmpty(mSolidText) || searchMode) {
            solidTextShown = false;
            solidTextView.setText("");
            solidTextView.setVisibility(View.GONE);
        } else {
            solidTextShown = true;
            solidTextView.setText(mSolidText);
            solidTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftTextViewColor(int color) {
        if (leftTextView == null) {
            return;
        }
        leftTextView.setTextColor(color);
    }

    public void setCenterTextViewColor(int color) {
        if (centerTextView == null) {
            return;
        }
        centerTextView.setTextColor(color);
    }

    public void setTitleSolidTextViewColor(int color) {
        if (solidTextView == null) {
            return;
        }
        solidTextView.setTextColor(color);
    }

    public void setRightButton(Drawable rightImg) {
        if (rightImg == null) {
            //rightImg can not be null
            return;
        }
        if (rightButton == null) {
            return;
        }
        rightButton.setImageDrawable(rightImg);
    }

    public void hideTitle() {
        // Hides the logo, cover, right image, main title and subtitle. centerRightShown is left as
        // it was, so showTitle can restore the right image.
        if (centerLeftImg == null || centerRightImg == null || centerTextView == null) {
            return;
        }
        centerLeftImg.setVisibility(GONE);
        centerLeftImgCover.setVisibility(View.GONE);
        getLogger().debug(TAG, "#hideTitle : mCenterLeftImgCover GONE", new Throwable[0]);
        centerRightImg.setVisibility(GONE);
        centerTextView.setVisibility(GONE);
        centerBelowTextView.setVisibility(GONE);
    }

    public void showTitle() {
        // Ignored in search mode.
        if (centerLeftImg == null || centerRightImg == null || centerTextView == null || searchMode) {
            return;
        }
        centerLeftImg.setVisibility(View.VISIBLE);
        centerLeftImgCover.setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
        getLogger().debug(TAG, "#showTitle : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
            new Throwable[0]);
        // The right image comes back only if setCenterRightImgVisible(true) was the last request.
        if (centerRightShown) {
            centerRightImg.setVisibility(View.VISIBLE);
        }
        centerTextView.setVisibility(View.VISIBLE);
        centerBelowTextView.setVisibility(View.VISIBLE);
    }

    public void hideDividers() {
        // Does nothing unless all three dividers were found.
        if (divider0 == null || divider1 == null || divider2 == null) {
            return;
        }
        divider0.setVisibility(GONE);
        divider1.setVisibility(GONE);
        divider2.setVisibility(GONE);
    }

    /**
     * Shows only the middle divider and leaves the other two as they are; ignored in search mode.
     */
    public void showDivider1() {
        if (searchMode) {
            return;
        }
        divider1.setVisibility(VISIBLE);
    }

    @Override
    public ViewGroup getRootView() {
        return rootLayout;
    }

    public ImageView getLeftButtonView() {
        return leftButton;
    }

    public ImageView getCloseButtonView() {
        return closeButton;
    }

    public ImageView getCenterLeftImageView() {
        return centerLeftImg;
    }

    public ImageView getCenterLeftImageCover() {
        return centerLeftImgCover;
    }

    public ImageView getCenterRightImageView() {
        return centerRightImg;
    }

    public ImageView getRightButtonView() {
        return rightButton;
    }

    public ImageView getRightButtonLeftView() {
        return rightButtonLeftImg;
    }

    public LinearLayout getRightButtonLeftLayout() {
        return rightButtonLeftLayout;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getSolidTextView() {
        return solidTextView;
    }

    public ViewGroup getTitleBarCenter() {
        return titleBarCenter;
    }

    public void setTitleBarCenterShowAtLeft(boolean isShowAtLeft) {
        // A change of alignment changes the width rule, so margins are recomputed at once.
        centerShowAtLeft = isShowAtLeft;
        updateCenterLayoutMargins();
    }

    public void setCenterLeftLarge(boolean large) {
        // Reapplies the current style so the new logo size takes effect; only style 0 reads this
        // flag.
        this.centerLeftLarge = large;
        setShowStyle(showStyle, nightMode);
    }

    /**
     * 建立weakreference映射
     *
     * @param newsWebView newsWebView
     */
    public void setWebView(NewsWebView newsWebView, String tag) {
        // A null view or an empty tag keeps the earlier reference and tag.
        if (newsWebView == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // Held weakly, so this bar does not keep the web view from being collected.
        webView = new WeakReference<>(newsWebView);
        webViewTag = tag;
    }

    public void setSearchLayoutText(String text) {
        if (searchText != null) {
            searchText.setText(text);
        }
    }

    public void setSearchLayoutListener(View.OnClickListener listener) {
        // Stored as well as applied, so the field holds the latest listener.
        searchListener = listener;

        if (searchLayout != null) {
            searchLayout.setOnClickListener(searchListener);
        }
    }

    /**
     * 隐藏中间标题区域
     */
    public void moveUp() {
        if (CommonTitleBar.debug) {
            SdkLogger.debug("CommonTitleBar", "moveUp");
        }
        // A shown solid title pins the center area. Otherwise it is hidden at once with INVISIBLE,
        // which keeps its space in the layout.
        if (solidTextShown || titleBarCenter == null) {
            return;
        }
        // Cancels a fade-in still running from moveDown before hiding.
        titleBarCenter.clearAnimation();
        titleBarCenter.setVisibility(INVISIBLE);
    }

    /**
     * 渐显中间标题区域
     */
    public void moveDown() {
        if (CommonTitleBar.debug) {
            SdkLogger.debug("CommonTitleBar", "moveDown");
        }
        if (solidTextShown || titleBarCenter == null || searchMode) {
            return;
        }
        // Clears any earlier animation so the fade restarts from alpha 0.
        titleBarCenter.clearAnimation();


        // Fades from 0 to 1 over 300 ms; fillAfter keeps full alpha after it ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);

        titleBarCenter.startAnimation(alphaAnimation);

        titleBarCenter.setVisibility(VISIBLE);

        // Also forces the logo and main title visible, which undoes hideTitle for those two but
        // not for the right image or subtitle.
        if (centerLeftImg != null && centerTextView != null) {
            centerLeftImg.setVisibility(View.VISIBLE);
            centerLeftImgCover
                .setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
            getLogger().debug(TAG, "#moveDown : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
                new Throwable[0]);
            centerTextView.setVisibility(View.VISIBLE);
        }
    }


    public void applyTheme(int theme) {

        // theme is used as the id of a typed array resource.
        TypedArray typedArray = getResources().obtainTypedArray(theme);

        // Without an array only this view's background is set; the child colors, nightMode and
        // searchTheme stay unchanged.
        if (typedArray == null) {
            setBackgroundColor(Color.parseColor("#fffafafa"));
            return;
        }

        // Each color falls back to the given value when the array lacks that entry, and one text
        // color goes to all four text views.
        int titleBgColor = typedArray.getColor(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_bg,
            0xfffafafa);

        rootLayout.setBackgroundColor(titleBgColor);

        int titleDivider0Color = typedArray.getColor(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_divider0, 0xffffffff);
        divider0.setBackgroundColor(titleDivider0Color);

        int titleDivider1Color = typedArray.getColor(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_divider1, 0xffdddddd);
        divider1.setBackgroundColor(titleDivider1Color);

        int titleDivider2Color = typedArray.getColor(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_divider2, 0xffc7c7c7);
        divider2.setBackgroundColor(titleDivider2Color);

        int textColor = typedArray.getColor(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_text, 0xff222222);
        centerTextView.setTextColor(textColor);
        centerBelowTextView.setTextColor(textColor);
        leftTextView.setTextColor(textColor);
        solidTextView.setTextColor(textColor);

        // Images are replaced with whatever the array holds; an entry that is not defined gives a
        // null drawable, which clears the image.
        leftButton.setImageDrawable(typedArray.getDrawable(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_left_button));

        closeButton.setImageDrawable(typedArray.getDrawable(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_close_button));

        rightButton.setImageDrawable(typedArray.getDrawable(
            NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_title_right_button));

        // Recycled after the last read; it must not be used past this point.
        typedArray.recycle();

        // nightMode is true only for the night theme id. searchTheme takes precedence over it in
        // the search box styling below.
        nightMode = theme == StyleResources.Newssdk_NightTheme;

        searchTheme = theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme;

        searchBg.setBackgroundResource(searchTheme ? DrawableResources2.newssdk_rect_search_bg_trans
            : nightMode ? DrawableResources2.newssdk_rect_search_bg_night
                : DrawableResources2.newssdk_rect_search_bg);
        searchIcon.setImageResource(searchTheme ? DrawableResources2.feed_search_skin : nightMode ? DrawableResources2.feed_search_night : DrawableResources2.feed_search_day);
        // ColorUtil.G3 is indexed 2 for the transparent themes, 1 for night and 0 otherwise.
        searchText.setTextColor(ColorUtil.G3[searchTheme ? 2 : nightMode ? 1 : 0]);


        //判断原来有没有logo
        if (centerLeftImg.getVisibility() == View.VISIBLE) {
            // The cover is refreshed because nightMode may have just changed.
            centerLeftImgCover.setVisibility(nightMode && centerLeftImg.getDrawable() != null ? View.VISIBLE : View.GONE);
            getLogger().debug(TAG, "#initTheme : mCenterLeftImgCover " + (nightMode ? "VISIBLE" : "GONE"),
                new Throwable[0]);
        } else {
            centerLeftImgCover.setVisibility(View.GONE);
            getLogger().debug(TAG, "#initTheme : mCenterLeftImgCover GONE", new Throwable[0]);
        }
    }

    private boolean checkClickDebounce() {
        long nowTime = SystemClock.uptimeMillis();
        //间隔内的再次点击视为快速点击
        if (Math.abs(nowTime - lastClickTime) < clickIntervalMs) {
            return true;
        } else {
            lastClickTime = nowTime;
        }
        return false;
    }

    private static Logger getLogger() {
        // A logger is fetched on every call with the DEFAULT type and a 13-entry flag array of all
        // true; every cover-visibility log line goes through it.
        return Logger
            .getInstance(ErrorTypes.DEFAULT, new boolean[] {true, true, true, true, true, true, true, true, true, true, true,
                true, true});
    }
}
