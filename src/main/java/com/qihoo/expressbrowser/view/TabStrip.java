/*
 * Tab switcher panel that wraps a TabCenterContainer with new-tab and close-all buttons, two
 * dividers and a background. initViews must run first: it caches the child views and measures one
 * TabItemView to learn the row height. Every TabStripListener call is forwarded to the container.
 * Adding, removing or activating a tab, or a context change, also resizes the scroll view so it
 * shows at most five rows in portrait or two in landscape. While attached, the strip is registered
 * with ThemeManager and recolors itself on theme changes.
 */
package com.qihoo.expressbrowser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppConfig;
import unnamed.DimenUtils;
import unnamed.NightModeView;
import unnamed.TabActionListener;
import unnamed.TabItemView;
import unnamed.TabStripListener;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

/**
 * tab主界面
 */
public class TabStrip extends FrameLayout implements View.OnClickListener,
        NightModeView, TabStripListener, ThemeChangeListener3 {
    /**
     * Owns the tab views; every tab call below goes through it, so it is null until initViews.
     */
    private TabCenterContainer tabContainer;
    // TabItemView高
    private int tabHeight;
    // scrollView的底部margin
    private int bottomMargin;
    private View background;
    private TextView newTabButton;
    private TextView closeAllButton;
    private View divider, divider2;
    private View scrollView;

    public TabStrip(Context context, AttributeSet set) {
        super(context, set);
    }

    public TabStrip(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so theme callbacks reach the strip
        // only while it is attached.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }

    /**
     * Must run after inflation, since it looks up children by id, and before any TabStripListener call,
     * since those delegate to tabContainer. It returns this view as the listener.
     */
    public final TabStripListener initViews() {
        // Height of a bare TabItemView, measured once here and used by updateScrollHeight as the
        // row height.
        tabHeight = measureHeight(new TabItemView(getContext()));
        bottomMargin = DimenUtils.dp2px((Activity) getContext(),0);
        background = findViewById(R.id.tab_strip_bg);
        tabContainer = (TabCenterContainer) findViewById(R.id.tab_strip);
        newTabButton = (TextView) findViewById(R.id.new_tab);
        closeAllButton = (TextView) findViewById(R.id.close_all_tabs);
        divider = findViewById(R.id.line);
        divider2 = findViewById(R.id.line2);
        scrollView = findViewById(R.id.tab_scrollview);
        newTabButton.setOnClickListener(TabStrip.this);
        closeAllButton.setOnClickListener(TabStrip.this);
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No MotionEvent's may penetrate tabBar's
        return true;
    }

    /**
     * 测量看到的view高
     * 
     * @param v 需要测量的view
     * @return View的高
     */
    private int measureHeight(View v) {
        // Wrap-content params make the height branch below take UNSPECIFIED, since WRAP_CONTENT is
        // negative, so the view reports its natural height.
        v.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        // A parent spec and padding of 0 give an unconstrained width, so the measured height does
        // not depend on any available width.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int height;
        if (lpHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(width, height);

        return v.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // Both buttons are passed to the container, whose onClick matches them by the new_tab and
        // close_all_tabs ids they were found by.
        if (v.equals(newTabButton)) {
            tabContainer.onClick(v);
        } else if (v.equals(closeAllButton)) {
            tabContainer.onClick(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addTab(int id, int position, boolean attachInNewWindow) {
        tabContainer.addTab(id, position, attachInNewWindow);
        updateScrollHeight();
    }

    private void updateScrollHeight() {
        // tab总数
        int tabsCount = tabContainer.getTabsCount();

        // Example in portrait: 5 visible rows at a 120 px tab height give 600 px, below the 1152
        // px cap of a 1920 px tall screen.
        float visiableItemCount = getVisiableItemCount();
        LinearLayout.LayoutParams lp;
        // At or above the visible count the scroll view gets a fixed height so the list scrolls;
        // below it the view wraps its content.
        if (tabsCount >= visiableItemCount) {
            // 有滚动条的情况
            int height = (int) (tabHeight * visiableItemCount);
            // Caps the fixed height at 60% of the screen height.
            int maxHeight = (int) (AppConfig.screenHeight * 0.6);
            if (height > maxHeight) {
                height = maxHeight;
            }
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    height);
            lp.bottomMargin = bottomMargin;
            scrollView.setLayoutParams(lp);
        } else {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = bottomMargin;
            scrollView.setLayoutParams(lp);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private float getVisiableItemCount() {
        // Orientation comes from AppConfig's screen size, not from the configuration; a square
        // screen counts as portrait.
        int orientation = AppConfig.screenWidth > AppConfig.screenHeight ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
        float visiableItemCount = 5f;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visiableItemCount = 2f;
        }
        return visiableItemCount;
    }

    @Override
    public void onContextChanged(Context context) {
        // Recomputes the height, since the orientation and screen size it depends on may have
        // changed.
        updateScrollHeight();
    }

    @Override
    public void removeTab(int id, boolean fromNewWindow) {
        tabContainer.removeTab(id, fromNewWindow);
        updateScrollHeight();
    }

    @Override
    public void setActiveTab(int id) {
        tabContainer.setActiveTab(id);
        // Selection leaves the count unchanged, but the height is refreshed here as well.
        updateScrollHeight();
    }

    @Override
    public void updateProgress(int id, int progress) {
        tabContainer.updateProgress(id, progress);
    }

    @Override
    public void setActionListener(TabActionListener actionListener) {
        tabContainer.setActionListener(actionListener);
    }

    @Override
    public void setNoTraceState(boolean noTrace) {
    }

    @Override
    public void updateTitle(int id, String title) {
        tabContainer.updateTitle(id, title);
    }
    @Override
    public void updateUrl(int id, String url) {
        tabContainer.updateUrl(id, url);
    }

    @Override
    public void updateFavIcon(int id, Bitmap favicon) {
        tabContainer.updateFavIcon(id, favicon);
    }
    /**
     * 刷新滚动位置使选中tab居中
     */
    public void refreshTabs() {
        tabContainer.refreshScroll();
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        // Maps the theme model onto the night-mode callback, passing its display type and image
        // path.
        onNightModeChanged(themeModel.isNightTheme(), themeModel.getDisplayType(), themeModel.getImgpath());
    }

    @Override
    public void onNightModeChanged(boolean isNightMode, int maskColor,
            String prefix) {
        // Background, buttons and dividers each switch between night and light resources.
        int resColor = isNightMode ? getResources().getColor(
                R.color.popupmenu_bg_night) : getResources().getColor(
                R.color.popupmenu_bg_light);
        background.setBackgroundColor(resColor);

        int resId = isNightMode ? R.color.common_split_line_night
                : R.color.common_split_line_light;
        // resColor is reused for the divider color after the background has been set.
        resColor = getResources().getColor(resId);
        newTabButton
                .setBackgroundResource(isNightMode ? R.drawable.menu_container_item_bg_nightmode
                        : R.drawable.menu_container_item_bg);
        closeAllButton
                .setBackgroundResource(isNightMode ? R.drawable.menu_container_item_bg_nightmode
                        : R.drawable.menu_container_item_bg);
        divider.setBackgroundColor(resColor);
        divider2.setBackgroundColor(resColor);
    }
}
