/*
 * Lays out a row of toolbar buttons over a stretched background image view and turns button clicks
 * into numeric command ids for a dispatcher. Each button carries an Integer tag, which onClick and
 * onLongClick read only while the bar is not sliding. Theme and cloud-config changes call in
 * directly, while the tab, page and settings delegates reach back in through the static accessors
 * at the end. These updates change visibility, enabled state and themed images. A hidden toolbox
 * icon waits one bar height below the reload slot, and applyProgress raises it over that slot.
 * animateTranslation slides the whole bar, and displayMode tracks which of those states holds.
 */
package com.qihoo.expressbrowser.browser.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.BottomBarOperationModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.TabCountsImageView;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationCallback;
import unnamed.AppContext;
import unnamed.BackgroundBitmapDrawable;
import unnamed.BottomBarChromeClient;
import unnamed.BottomBarManager;
import unnamed.BottomMenuAnimationWrapper;
import unnamed.BottomMenuBarListener;
import unnamed.BottomMenuTabListener;
import unnamed.BottomMenuWebViewClient;
import unnamed.BottomOperationIconLoader;
import unnamed.BrowserSettingsAdapter;
import unnamed.BrowserTab;
import unnamed.ChangeListener;
import unnamed.CloudConfigSync;
import unnamed.DialogDisplayMode;
import unnamed.EmptyTabListener;
import unnamed.JsonResponseHandler;
import unnamed.MethodDispatcher;
import unnamed.PropertyAnimator;
import unnamed.PulseBadgeView;
import unnamed.RotatingWrapperDrawable;
import unnamed.ScreenUtils;
import unnamed.SearchEntry;
import unnamed.SearchScene;
import unnamed.ShareUtils;
import unnamed.StatisticsUtil;
import unnamed.TabManager;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.TransitionType;
import unnamed.UrlHelper;
import unnamed.AppSettings;
import unnamed.ViewUtils3;

/**
 * The background view is added before any button, so as child 0 it draws beneath them.
 */
public class BottomMenuBar extends ViewGroup implements View.OnClickListener,
        View.OnLongClickListener, ChangeListener, ThemeChangeListener3 {
    /**
     * Buttons in left-to-right layout order. Only VISIBLE ones take a slot, so home/back and
     * forward/reload can swap without leaving a gap. The toolbox icon is kept out of this list.
     */
    private List<View> menuItems;
    private ImageView backgroundView;
    private TabCountsImageView tabCountIcon;
    private PulseBadgeView themeIcon;
    private PulseBadgeView backIcon;
    private PulseBadgeView forwardIcon;
    private PulseBadgeView reloadIcon;
    private PulseBadgeView toolboxIcon;
    /**
     * Rotating wrapper shown by the toolbox icon. updateIcons rebuilds it on a theme change, and
     * while it runs, toolbox clicks are dropped.
     */
    private RotatingWrapperDrawable toolboxDrawable;
    private PulseBadgeView menuIcon;
    private PulseBadgeView homeIcon;
    /**
     * Receives command ids from onClick. While null, a click does nothing beyond starting the
     * toolbox rotation.
     */
    private MethodDispatcher menuListener;

    private PropertyAnimator animator;
    /**
     * Gates input and motion. InAnim makes both click handlers ignore input, ForceShow makes
     * animateTranslation refuse to move, and HideEnable lets it slide.
     */
    private DialogDisplayMode displayMode = DialogDisplayMode.ForceShow;

    /**
     * Width of one visible slot, computed in onMeasure and reused by onLayout for every button and
     * the toolbox.
     */
    private int itemWidth;
    private int barHeight;
    /**
     * Toolbox state, 0 or 1 once applyProgress has run. onLayout reapplies it so a relayout keeps
     * the translations.
     */
    private float progress = 0f;
    /**
     * Pixels cut off the right edge in dispatchDraw. Zero or less turns clipping off.
     */
    private int rightEdgeDis = 0;
    // Set when the operation icon is requested; its show event is tracked once per request.
    private boolean operationShowPending;

    /**
     * Each delegate holds this bar. The settings one is registered only while attached; the other
     * three are registered in init.
     */
    private BrowserSettingsAdapter settingsListener = new BottomMenuBarListener(this);
    private WebViewClient webViewClient = new BottomMenuWebViewClient(this);
    private WebChromeClient chromeClient = new BottomBarChromeClient(this);
    private EmptyTabListener tabListener = new BottomMenuTabListener(this);

    private boolean visibleFlag = true;

    public BottomMenuBar(Context context) {
        this(context, null);
    }

    public BottomMenuBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the background before the buttons so it stays child 0, then registers the tab
     * delegates and the theme listener. The ShareUtils calls log elapsed time between the steps.
     */
    private void init() {
        ShareUtils.logElapsedSince("BottomMenuBar init s1");
        menuItems = new ArrayList<View>();
        barHeight = getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0020);
        createBackground();
        createMenuItems();
        ShareUtils.logElapsedSince("BottomMenuBar init s2");
        TabManager.getInstance().addWebViewClient(webViewClient);
        TabManager.getInstance().addChromeClient(chromeClient);
        TabManager.getInstance().addTabListener(tabListener);
        ShareUtils.logElapsedSince("BottomMenuBar init s3");
        ThemeManager.getInstance().addListener(this, true);
        ShareUtils.logElapsedSince("BottomMenuBar init s4");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These two registrations are tied to attachment, so a detached bar gets no settings or
        // cloud-config callbacks. The same key is used for add and remove.
        AppSettings.getInstance().addListener(settingsListener);
        CloudConfigSync.addListener("bottombar_operation", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.getInstance().removeListener(settingsListener);
        CloudConfigSync.removeListener("bottombar_operation", this);
    }

    private void createBackground() {
        backgroundView = new ImageView(getContext());
        addView(backgroundView);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void createMenuItems() {
        // homeIcon doubles as the created flag, so a second call adds no duplicate children;
        // updateButtons and updateIcons check it the same way.
        if (homeIcon == null) {
            // Home starts hidden because back holds that position by default. updateButtons later
            // shows exactly one of the two.
            homeIcon = createMenuIcon(65536007);
            menuItems.add(homeIcon);
            homeIcon.setVisibility(View.GONE);

            backIcon = createMenuIcon(65536001);
            menuItems.add(backIcon);

            forwardIcon = createMenuIcon(65536003);
            menuItems.add(forwardIcon);
            forwardIcon.setVisibility(View.GONE);

            reloadIcon = createMenuIcon(65536002);
            menuItems.add(reloadIcon);

            // The toolbox icon is not part of the item row; it slides in over the reload icon
            toolboxIcon = createMenuIcon(65536020);
            // Starts transparent and hidden, and is not added to menuItems. So onMeasure sizes it
            // separately, applyProgress controls it, and it needs its own click listener since the
            // loop below covers only menuItems.
            toolboxIcon.setAlpha(0f);
            toolboxIcon.setOnClickListener(this);
            toolboxIcon.setVisibility(View.GONE);

            menuIcon = createMenuIcon(65536006);
            menuItems.add(menuIcon);

            tabCountIcon = createTabCountIcon(65536005);
            menuItems.add(tabCountIcon);

            themeIcon = createMenuIcon(65536004);
            menuItems.add(themeIcon);
            // Back and reload start disabled until refreshOperation and updateButtons apply the
            // current tab state.
            backIcon.setEnabled(false);
            reloadIcon.setEnabled(false);

            for (int i = 0; i < menuItems.size(); i++) {
                menuItems.get(i).setOnClickListener(this);
            }
            // Only these two buttons react to a long press; onLongClick maps their tags.
            tabCountIcon.setOnLongClickListener(this);
            menuIcon.setOnLongClickListener(this);
        }
    }

    /**
     * The tag is the command id read by both click handlers. The view is added at once so it takes
     * part in measure and layout.
     */
    private PulseBadgeView createMenuIcon(int tagId) {
        PulseBadgeView item = new PulseBadgeView(getContext());
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setTag(tagId);
        addView(item);
        return item;
    }

    private TabCountsImageView createTabCountIcon(int tagId) {
        TabCountsImageView item = new TabCountsImageView(getContext());
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setTag(tagId);
        addView(item);
        int count = TabManager.getInstance().getTabCount();
        // Shows at least 1 even when the manager reports no tabs: a count of 0 displays 1.
        item.setText(count > 0 ? count : 1);
        // Traceless styling is the inverse of the tracing setting.
        item.setTraceless(!AppSettings.getInstance().isTracingEnabled());
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the bar's own measured size from the specs. The loops below only size the
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        int itemCount = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getVisibility() == VISIBLE) {
                itemCount++;
            }
        }

        // Visible buttons split the full width evenly: 1080 px with 5 visible gives 216 each. With
        // none visible, one slot spans the whole width.
        itemWidth = Math.round(itemCount > 0 ? (float) maxWidth / itemCount
                : maxWidth);

        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getVisibility() == VISIBLE) {
                // Buttons get the bar's height spec unchanged, but onLayout still forces them to
                // barHeight.
                menuItems.get(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        // The toolbox gets one slot's width although it is not counted, so it matches the reload
        // slot it covers.
        if (toolboxIcon != null) {
            toolboxIcon.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }

        if (backgroundView != null) {
            // Measured with the bar's own specs but laid out only barHeight tall.
            backgroundView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int leftSide, int top,
            int rightSide, int bottom) {

        if (backgroundView != null) {
            // Spans the full width and the first bar height, whatever top and bottom are passed
            // in.
            backgroundView.layout(leftSide, 0, rightSide, barHeight);
        }

        // Visible buttons are packed from x = 0; GONE ones take no space.
        int linePosition = 0;
        int start = 0;
        for (int i = start; i < menuItems.size(); i++) {
            if (menuItems.get(i).getVisibility() == VISIBLE) {
                // The toolbox icon is placed below the reload icon's slot
                if (toolboxIcon != null && menuItems.get(i).getTag() != null
                        && menuItems.get(i).getTag().equals(65536002)) {
                    // Placed one bar height below the reload slot, and only while reload is
                    // visible. At progress 1, applyProgress shifts it up by barHeight onto the
                    // slot: with barHeight 144 it moves from y 144..288 to 0..144.
                    toolboxIcon.layout(linePosition, barHeight,
                            linePosition + itemWidth, barHeight * 2);
                }
                menuItems.get(i).layout(linePosition, 0, linePosition + itemWidth, barHeight);
                linePosition = linePosition + itemWidth;
            }
        }

        // Reapplies alpha and translations after the children get their new positions.
        applyProgress(progress);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clips every child, the background image view included, to the width minus rightEdgeDis.
        // With width 1080 and 200, only 0..880 is drawn. save and restore are paired on the same
        // condition.
        if (rightEdgeDis > 0) {
            canvas.save();
            Rect rc = new Rect(0, 0, getWidth() - rightEdgeDis, getHeight());
            canvas.clipRect(rc);
        }
        super.dispatchDraw(canvas);
        if (rightEdgeDis > 0) {
            canvas.restore();
        }
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setRightEdgeDis(int disWidth) {
        if (rightEdgeDis != disWidth) {
            rightEdgeDis = disWidth;
            invalidate();
        }
    }

    public int getRightEdgeDis() {
        return rightEdgeDis;
    }

    public void setWebMenuListener(MethodDispatcher listener) {
        this.menuListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handle = false;
        // Ignored during a slide and for views without an Integer tag. Returns true only when a
        // controller existed to act, so otherwise the long press stays unhandled.
        if ((v.getTag() instanceof Integer) && displayMode != DialogDisplayMode.InAnim) {
            int id = (Integer) v.getTag();

            if (65536005 == id) {
                if (AppContext.controller != null) {
                    AppContext.controller.showTabSwitcher();
                    StatisticsUtil.trackEvent(AppContext.context, "Tab_Llabel_LongPress");
                    handle = true;
                }

            } else if (65536006 == id) {
                if (AppContext.controller != null) {
                    AppContext.controller.openSearch(TransitionType.Fade,
                            SearchEntry.BASESEARCH, SearchScene.MAIN);
                    StatisticsUtil.trackEvent(AppContext.context, "Tab_MenuIcon_LongPress");
                    handle = true;
                }
            }
        }
        return handle;
    }

    @Override
    public void onClick(View v) {
        if ((v.getTag() instanceof Integer) && displayMode != DialogDisplayMode.InAnim) {
            int id = (Integer) v.getTag();

            // A toolbox click first clears the first-show flag, then starts the rotation. A click
            // while it still rotates returns without dispatching, so repeated taps are dropped
            // until it stops.
            if (v.equals(toolboxIcon)) {
                AppSettings.getInstance().setFirstShowRefreshAnimation(false);
                if (toolboxDrawable != null) {
                    if (toolboxDrawable.isRunning()) {
                        return;
                    }
                    toolboxDrawable.start();
                }
            }

            // A view tagged 68288517 is dispatched as though it were the menu icon with the menu
            // icon's id.
            if (id == 68288517) {
                v = menuIcon;
                id = 65536006;
            }

            // Only ids in the menu command range are dispatched
            if ((~0xffff & id) == 65536000 && menuListener != null) {
                // The mask clears the low 16 bits. 65536006 reduces to 65536000 and passes, while
                // 68288517 reduces to 68288512 and would not, so only the remap above lets it
                // through.
                menuListener.dispatch(id, v);
            }
        }
    }

    /**
     * No-op until the tab count icon exists.
     */
    private void setTabCount(int value) {
        if (tabCountIcon != null) {
            tabCountIcon.setText(value);
        }
    }

    public void setShowState(int state, boolean anim) {
        // Only an animated call with state 1 raises the toolbox; every other combination lowers
        // it.
        if (anim && state == 1) {
            applyProgress(1f);
        } else {
            applyProgress(0f);
        }
        if (anim) {
            // Animated calls pin the bar shown: they cancel any running slide and snap back to
            // translation 0.
            displayMode = DialogDisplayMode.ForceShow;
            if (animator != null) {
                animator.cancel();
            }
            clearAnimation();
            setTranslationY(0f);
        } else {
            // HideEnable must be set first, because animateTranslation does nothing under
            // ForceShow. In app fullscreen, outside video fullscreen, the bar then slides down one
            // bar height over 200 ms.
            displayMode = DialogDisplayMode.HideEnable;
            if (AppSettings.getInstance().getFullscreenState() && !AppSettings.getInstance().isVideoFullscreen()) {
                clearAnimation();
                animateTranslation(true, 200, null);
            }
        }
    }

    /**
     * Does nothing until the controller exists.
     */
    public void applyProgress(float value) {
        if (AppContext.controller != null) {
            // Snaps to 0 or 1 with no partial state: 0.99 becomes 0 and 1.0 stays 1.
            value = value < 1f ? 0 : 1;

            // Raising the toolbox first closes the bottom bar manager's popup.
            if (value != 0f) {
                BottomBarManager bar = AppContext.controller.getBottomBarManager();
                if (bar != null) {
                    bar.hidePopup(false);
                }
            }

            progress = Math.min(1f, Math.max(0f, value));
            // At 0 the toolbox is hidden and disabled. At 1 it is visible, opaque and enabled, and
            // moved up by barHeight while reload fades out and moves up by the same amount.
            int visibility = progress == 0 ? View.GONE : View.VISIBLE;
            toolboxIcon.setVisibility(visibility);
            toolboxIcon.setAlpha(progress);
            toolboxIcon.setTranslationY(-barHeight * progress);
            toolboxIcon.setEnabled(progress == 1f);

            reloadIcon.setAlpha(1f - progress);
            reloadIcon.setTranslationY(-barHeight * progress);

            if (backgroundView != null && backgroundView.getBackground() != null) {
                // Background alpha is inverted: 255 at 0 and fully transparent at 1. mutate keeps
                // the change off other drawables sharing the same state.
                backgroundView.getBackground().mutate().setAlpha(Math.round(255 * (1f - value)));
            }
            if (progress == 0 || progress == 1) {
                postInvalidate();
            }
        }
    }

    public boolean animateTranslation(boolean snapDown, int duration, AnimationCallback callback) {
        boolean changed = false;
        // Slides the whole bar to barHeight when snapDown, or back to 0. Returns true only when a
        // slide started, and false under ForceShow or when already at the target.
        if (displayMode != DialogDisplayMode.ForceShow) {
            int y = snapDown ? barHeight : 0;
            if (getTranslationY() != y) {
                // bringToFront keeps the bar above its siblings during the slide, and InAnim
                // blocks clicks while it runs. The listener wrapper gets this bar and the caller's
                // callback.
                bringToFront();
                animator = ViewUtils3.animate(this).translationY((float) y)
                        .setDuration(duration);
                animator.setListener(new BottomMenuAnimationWrapper(
                        BottomMenuBar.this, callback)).start();
                displayMode = DialogDisplayMode.InAnim;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void onThemeChanged(ThemeModel t) {
        // Refreshes the badge and menu icon, then the other icons and the back button through
        // refreshOperation, then the background.
        updateMenuAlert(hasUnread());
        updateIcons();
        updateBackground();
    }

    public boolean hasUnread() {
        // True if either a download or a setting is unread.
        return AppSettings.getInstance().hasUnreadDownload()
                || AppSettings.getInstance().hasUnreadSetting();
    }

    /**
     * Returns early before the buttons exist. Forward replaces reload when the tab has an override
     * URL and is off the new-tab page. Back replaces home when the tab can go back or the URL is
     * the new-tab page. With no tab and a non-new-tab URL, reload and home show.
     */
    private void updateButtons() {
        if (homeIcon != null) {
            BrowserTab tab = TabManager.getInstance().getCurrentTab();
            String curUrl = TabManager.getInstance().getCurrentUrl();
            reloadIcon.setEnabled(tab != null ? tab.canGoForward() : false);
            refreshOperation();
            tabCountIcon.setVisibility(View.VISIBLE);
            themeIcon.setVisibility(View.VISIBLE);
            if (tab != null && tab.hasOverrideUrl()
                    && !UrlHelper.isNewTabUrl(curUrl)) {
                forwardIcon.setVisibility(View.VISIBLE);
                reloadIcon.setVisibility(View.GONE);
            } else {
                forwardIcon.setVisibility(View.GONE);
                reloadIcon.setVisibility(View.VISIBLE);
                if (tab != null && !tab.hasOverrideUrl()
                        && !UrlHelper.isNewTabUrl(curUrl)
                        && !tab.canGoForward()) {
                    showReloadIcon();
                }
            }
            if ((tab != null && tab.canGoBack())
                    || UrlHelper.isNewTabUrl(curUrl)) {
                backIcon.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.GONE);
            } else {
                backIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Night mode overrides the theme's display type. Only types 1 and 3 have image sets here; any
     * other type keeps the previous images and toolbox drawable.
     */
    private void updateIcons() {
        if (homeIcon != null) {
            ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
            if (ThemeManager.getInstance().isNightMode()) {
                homeIcon.setImageResource(R.drawable.drawable_7f020334);
                reloadIcon.setImageResource(R.drawable.drawable_7f02033b);
                forwardIcon.setImageResource(R.drawable.drawable_7f020353);
                themeIcon.setImageResource(R.drawable.drawable_7f020345);
                toolboxDrawable = new RotatingWrapperDrawable(getContext()
                        .getResources().getDrawable(R.drawable.drawable_7f02034b));
            } else {
                switch (theme.getDisplayType()) {
                    case 1:
                        homeIcon.setImageResource(R.drawable.drawable_7f020333);
                        reloadIcon.setImageResource(R.drawable.drawable_7f020339);
                        forwardIcon.setImageResource(R.drawable.drawable_7f020351);
                        themeIcon.setImageResource(R.drawable.drawable_7f020343);
                        toolboxDrawable = new RotatingWrapperDrawable(getContext()
                                .getResources().getDrawable(R.drawable.drawable_7f02034a));
                        break;

                    case 3:
                        homeIcon.setImageResource(R.drawable.drawable_7f020335);
                        reloadIcon.setImageResource(R.drawable.drawable_7f02033e);
                        forwardIcon.setImageResource(R.drawable.drawable_7f020354);
                        themeIcon.setImageResource(R.drawable.drawable_7f020347);
                        toolboxDrawable = new RotatingWrapperDrawable(getContext()
                                .getResources().getDrawable(R.drawable.drawable_7f02034c));
                        break;

                    default:
                        break;
                }
            }
            // A new rotating wrapper is made per theme, so a rotation running on the old drawable
            // does not carry over to the new one.
            toolboxIcon.setImageDrawable(toolboxDrawable);
            refreshOperation();
        }
    }

    /**
     * Resets the back button to its themed, centered image with any color filter cleared, enabled
     * only when the tab has back history.
     */
    private void refreshOperation() {
        if (backIcon != null) {
            ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
            BrowserTab tab = TabManager.getInstance().getCurrentTab();
            boolean night = ThemeManager.getInstance().isNightMode();
            backIcon.setEnabled(tab != null ? tab.canGoBack() : false);
            backIcon.clearColorFilter();
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            if (night) {
                backIcon.setImageResource(R.drawable.drawable_7f02032f);
            } else {
                switch (theme.getDisplayType()) {
                    case 1:
                        backIcon.setImageResource(R.drawable.drawable_7f02032d);
                        break;

                    case 3:
                        backIcon.setImageResource(R.drawable.drawable_7f020331);
                        break;

                    default:
                        break;
                }
            }

            // With no tab, or on the new-tab page with no back history, requests the operation
            // icon for the back button's position.
            if (tab == null
                    || (UrlHelper.isNewTabUrl(tab.getCurrentUrl()) && !tab
                            .canGoBack())) {
                loadOperationIcon();
            }
        }
    }

    private void loadOperationIcon() {
        // Set before the request so the response can tell that a show event is still to be
        // tracked. The accessors below expose the flag.
        operationShowPending = true;
        BottomBarOperationModel.request((JsonResponseHandler) new BottomOperationIconLoader(this)
                .toHandler());
    }

    /**
     * Chooses the badge by night mode, and for day display types 1 or 3 also resets the menu icon
     * image. Passing false clears the badge.
     */
    public void updateMenuAlert(boolean needAlert) {

        Drawable alertDrawable;
        if (ThemeManager.getInstance().isNightMode()) {
            alertDrawable = getContext().getResources().getDrawable(
                    R.drawable.drawable_7f0202d6);

            if (menuIcon != null) {
                menuIcon.setImageResource(R.drawable.drawable_7f02035e);
            }
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                case 1:
                    if (menuIcon != null) {
                        menuIcon.setImageResource(R.drawable.drawable_7f02035c);
                    }
                    break;

                case 3:
                    if (menuIcon != null) {
                        menuIcon.setImageResource(R.drawable.drawable_7f020360);
                    }
                    break;

                default:
                    break;
            }
            alertDrawable = getContext().getResources().getDrawable(
                    R.drawable.drawable_7f0202d5);
        }
        if (menuIcon != null) {
            menuIcon.setAlertDrawable(needAlert ? alertDrawable : null);
        }
    }

    /**
     * Night mode and type 1 use fixed resources. Other day types keep the previous background.
     */
    private void updateBackground() {
        if (backgroundView != null) {
            if (ThemeManager.getInstance().isNightMode()) {
                backgroundView.setBackgroundResource(R.drawable.drawable_7f020332);
            } else {
                switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                    case 1:
                        backgroundView.setBackgroundResource(R.drawable.drawable_7f02006e);
                        break;

                    case 3:
                        // Type 3 draws the theme bitmap cropped to the bounds passed here, screen
                        // height minus barHeight up to screen height. For a 1920 px screen and a
                        // bar of 144, those are 1776 and 1920.
                        Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                        Rect rect = ThemeManager.getBlurCropRect(true, ScreenUtils.getScreenHeight()
                                - barHeight, ScreenUtils.getScreenHeight());
                        backgroundView.setBackground(new BackgroundBitmapDrawable(getResources(),
                                bitmap, rect));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onChanged(String key) {
        refreshOperation();
    }

    private void showReloadIcon() {
        reloadIcon.setVisibility(View.VISIBLE);
    }

    // Accessors for the listener and callback classes of this bar.

    public static void setTabCount(BottomMenuBar bar, int value) {
        bar.setTabCount(value);
    }

    public static void updateNavigation(BottomMenuBar bar) {
        // Runs the full visibility update; every visible-count change it makes is picked up on the
        // next measure.
        bar.updateButtons();
    }

    public static void refreshViews(BottomMenuBar bar) {
        bar.updateIcons();
    }

    /** The tab count button, which shows the no-trace state. */
    public static TabCountsImageView getMenuButton(BottomMenuBar bar) {
        return bar.tabCountIcon;
    }

    /** The operation icon takes the back button's place while there is no history. */
    public static PulseBadgeView getOperationButton(BottomMenuBar bar) {
        // Returns the back button view itself, so changes made through it show on back.
        return bar.backIcon;
    }

    public static boolean isOperationShowPending(BottomMenuBar bar) {
        return bar.operationShowPending;
    }

    public static void setOperationShowPending(BottomMenuBar bar, boolean pending) {
        bar.operationShowPending = pending;
    }

    public static DialogDisplayMode getBarState(BottomMenuBar bar) {
        return bar.displayMode;
    }

    public static void setBarState(BottomMenuBar bar, DialogDisplayMode mode) {
        // Setting InAnim here blocks clicks just as a running slide does.
        bar.displayMode = mode;
    }

    public static void setBarAnimator(BottomMenuBar bar, PropertyAnimator animator) {
        // Stored so setShowState can cancel it.
        bar.animator = animator;
    }
}
