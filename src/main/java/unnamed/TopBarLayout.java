/*
 * Builds and drives the browser's main content area: a vertical layout whose content frame holds a
 * nested layout with the current tab's web view, while the URL bar and a find-toolbar stub are
 * added to the home root instead. The constructor registers client and listener objects with tab,
 * activity and settings singletons, and these call back into this layout. In turn it moves the URL
 * bar vertically, pushes a top-controls height to the web view and adds or removes floating
 * page-switcher, exit-fullscreen and stop-loading buttons. Delayed runnables are posted on the
 * view after 1.5 seconds and on a private Handler after 2 seconds. Page-supplied custom views are
 * shown in the content frame; enterFullscreen saves background, bottom-bar visibility and
 * rotation, which exitFullscreen restores.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.qihoo.expressbrowser.browser.BrowserMenu;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;
import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;
import com.qihoo.expressbrowser.homepage.HomeRootView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.PageSwitcher;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo.webkit.extension.WebViewExtension;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provide custom view to manage the content of current page and tab
 */
@SuppressWarnings("ALL")
public class TopBarLayout extends LinearLayout implements View.OnClickListener, View.OnCreateContextMenuListener, PageCallback, Resettable, ThemeChangeListener3 {

    /**
     * Static, so every instance shares it and the last layout built sets it. It is read from a
     * dimension in initViews and serves as the base top-controls height, the hide distance of the
     * search box and the animation distance unit.
     */
    public static int topGap;
    BrowserTab currentTab;
    NewUrlBar urlBar;
    View pageSwitcherButton;
    View fullScreenButton;
    View stopLoadingButton;
    ConfirmDialog tipsDialog;
    ConfirmDialog playDataDialog;
    /**
     * Animation distance unit used instead of topGap when the current URL is a search-engine URL.
     */
    public static int searchBoxOffset;
    /**
     * At most one translation runs at a time: a running animator is cancelled before a new one
     * starts, and again in reset.
     */
    ValueAnimator translationAnimator;
    /**
     * Set to 0 in initViews. updateSearchBarTranslation declares a local of the same name, so the
     * target computed there is not stored in this field.
     */
    float transY;
    private HomeRootView homeRoot;
    private FrameLayout contentFrame;
    private NestedLinearLayout nestedContent;
    /**
     * A non-null value means a page-supplied view is already shown. Both show methods reject a
     * second request while it is set, and hideCustomView clears it.
     */
    private View customView;
    /**
     * Kept only when the custom view's focused child is a VideoView, so that hideCustomView can
     * stop its playback.
     */
    private VideoView customVideoView;
    /**
     * First TextureView found inside the custom view. updateOrientation compares its width and
     * height to pick landscape or portrait.
     */
    private View customViewTarget;
    /**
     * Told onCustomViewHidden by hideCustomView, then cleared, so the page is notified only once.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * In this class it is only invoked, in reset, and never assigned.
     */
    WebChromeClient.CustomViewCallback fullscreenCallback;
    BroadcastReceiver statusReceiver;
    private Drawable savedBackground;
    /**
     * Overwritten by every touch that passes onInterceptTouchEvent. showPageContextMenu uses it as
     * the menu position.
     */
    private Point touchPoint = new Point();//touch position
    HomeTabPager tabPageFlipper;
    private Handler handler;
    /**
     * -1 means no player id is recorded, in which case startMediaPlayback does nothing.
     */
    int mediaPlayerId = -1;
    int savedOrientation = -100;
    boolean fullscreenPending = false;
    /**
     * Bottom menu bar visibility captured by enterFullscreen and restored by exitFullscreen.
     */
    private int savedVisibility = View.VISIBLE;
    /**
     * Copy of the full-screen preference taken on entering video fullscreen. exitFullscreen uses
     * it to keep or clear the full-screen status bar.
     */
    private boolean savedAutoRotate = false;
    /**
     * Last height sent to the web view. -1 can never equal a computed height, because those are 0
     * or positive, so resetting to -1 forces the next updateTopControlsHeight to push its value.
     */
    int topControlsHeight = -1;
    private AccelerometerObserver orientationListener;
    long lastClickTime = 0;
    int rotationDegrees = 90;
    int sideMargin = 14;
    /**
     * Display rotation captured on entering fullscreen. It is used on exit when the rotation
     * helper has no orientation to report.
     */
    private int savedRotation = 0;
    private ScreenRotationProcessor orientationHelper = null;
    /**
     * Created and registered lazily on the first barcode-capable image menu, reused afterwards,
     * and unregistered in reset.
     */
    private BrowserMenu.BarcodeCheckReceiver barcodeReceiver;
    /**
     * Bottom bar height in pixels. It serves as the content frame's bottom margin whenever the
     * bottom bar takes up space.
     */
    public static int bottomGap;

    /**
     * Field initializers such as tabListener, the two runnables and tabViewCallback run after
     * super(context) and before this body, so they are ready when the body and initViews use them.
     * homeRoot and tabPageFlipper must be set before initViews, which adds the URL bar to homeRoot
     * and configures the pager.
     */
    public TopBarLayout(Context context, HomeRootView homeRoot) {
        super(context);
        this.homeRoot = homeRoot;
        tabPageFlipper = homeRoot.getTabPageFlipper();

        TabManager.getInstance().addExtensionClient(new ExtensionEventClient(this));
        ActivityStackManager.getInstance().addLifecycleListener(this);
        TabManager.getInstance().addWebViewClient(new BrowserWebViewClient2(this));
        TabManager.getInstance().addChromeClient(new BrowserChromeClient(this));
        TabManager.getInstance().addExtensionClient(new ContentsPaintClient(this));
        AppSettings.getInstance().addListener(new NetworkChangeListener(this));

        // tabListener is the same instance that reset later removes, so that removal needs this
        // exact reference.
        ActivityLifecycleManager.getInstance().addListener(context, tabListener);

        // Views are built after the clients are registered, so any callback that fires during
        // initViews already reaches a registered client.
        initViews(context);
        setupFloatWindow(context);
    }


    /**
     * Registers the listener through a static setter, so it is set per layout built rather than
     * per tab.
     */
    private void setupFloatWindow(Context context) {
        WebViewStaticsExtension.setFloatWindowListener(new FullScreenListener(this));
    }

    /**
     * The field is cleared only when the dialog is showing. A dialog that was already dismissed
     * some other way stays referenced until the next showPlayByDataTips replaces it.
     */
    void dismissPlayDialog() {
        if (this.playDataDialog != null && this.playDataDialog.isShowing()) {
            this.playDataDialog.dismiss();
            this.playDataDialog = null;
        }
    }

    /**
     * The new dialog replaces any earlier reference, so dismissPlayDialog always acts on the
     * latest one. Confirm and cancel actions go to the two listener objects, which receive this
     * layout.
     */
    void showPlayByDataTips() {
        MediaPlayConfirmListener confirmListener = new MediaPlayConfirmListener(this);
        MediaPlayCancelListener cancelListener = new MediaPlayCancelListener(this);

        this.playDataDialog = DialogUtil.createConfirmDialog(AppContext.activity,
                R.string.menu_item_video_playing_by_data_tip,
                R.string.menu_item_setting_title_save_flow_open,
                getResources().getString(R.string.close),
                confirmListener,
                cancelListener);
        this.playDataDialog.setTag("PlayingByDataTipsDialog");
    }


    /**
     * Resumes the recorded media player on the current tab's web view. It needs both a current tab
     * and a recorded id.
     */
    void startMediaPlayback() {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if (tab != null && this.mediaPlayerId != -1) {
            tab.getWebView().getWebViewExtension().mediaPlayerStart(this.mediaPlayerId);
        }
    }

    /**
     * Built with this layout, registered in the constructor and removed in reset.
     */
    private ActivityCallbackBase tabListener = new SearchBoxConfigListener(this);

    /**
     * Returns true only when a rule matched and a dialog or jump was started. Example: url "a/b",
     * with a rule whose regex is "a/.*", whose trigger equals triggerType and whose target URL
     * differs. With result 1 a notice dialog shows; with any other result a jump runnable is
     * posted. Empty or new-tab URLs fall through to false. Without an override URL, new-tab or
     * chrome-scheme URLs and tabs with forward history return false before any rule is tried.
     */
    boolean handleSpecialDialog(String url, int triggerType, List<SpecialDialogData.SpecialDialogModel> models) {
        boolean handled = false;
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if (tab != null) {
            if (TextUtils.isEmpty(url) || UrlHelper.startsWithNewTabUrl(url)) {
            } else {
                if (!tab.hasOverrideUrl()) {
                    if (UrlHelper.isNewTabUrl(url) || UrlHelper.isChromeScheme(url)) {
                        return false;
                    }
                    if (tab.canGoForward()) {
                        return false;
                    }
                }

                try {
                    if (models != null && models.size() > 0) {
                        Iterator iterator = models.iterator();

                        while (iterator.hasNext()) {
                            SpecialDialogData.SpecialDialogModel model = (SpecialDialogData.SpecialDialogModel) iterator.next();
                            Pattern p;
                            try {
                                p = Pattern.compile(model.getInterceptRegular());
                            } catch (Exception e) {
                                // An invalid or null pattern is printed and its model skipped.
                                e.printStackTrace();
                                continue;
                            }
                            // matches() needs the whole URL to match the pattern, not just a part
                            // of it.
                            Matcher m = p.matcher(url);
                            if (m.matches() && triggerType == model.getTrigger()) {
                                // Returning false when the URL is the rule's own target means that
                                // landing on the target page does not fire the rule again.
                                if (url.equals(model.getUrl())) {
                                    return false;
                                }

                                if (1 == model.getResult()) {
                                    String resultText = model.getResultText();
                                    int solution = model.getSolution();
                                    String fishBoneUrl = model.getUrl();
                                    DialogUtil.showSpecialNoticeDialog(AppContext.activity, AppContext.activity, tab, resultText, solution, fishBoneUrl);
                                } else {
                                    // Posting defers the jump until after this method returns.
                                    // handler is created in initViews, so this path needs
                                    // initViews to have run.
                                    handler.post(new SpecialDialogJumpRunnable(this, tab, model));
                                }
                                handled = true;
                                // Only the first matching rule acts; later rules are not tried.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other exception above is only printed, and the method then returns false.
                    e.printStackTrace();
                }
            }
        }

        return handled;
    }

    /**
     * Posted on this view, not on handler. That is why scheduleAutoHide, setBarVisible and reset
     * remove it with this.removeCallbacks.
     */
    Runnable hideBarRunnable = new DelayedSearchShowRunnable(this);


    /**
     * Order matters here. The dimensions go first because later steps read them. nestedContent
     * must exist before replaceTabView inserts the web view, and the URL bar must exist before
     * showTopBar, onStateChanged or updateTopControlsHeight, which all read it. handler is created
     * first because showTopBar uses it.
     */
    private void initViews(Context context) {
        handler = new Handler();
        topGap = this.getResources().getDimensionPixelSize(R.dimen.search_box_item_start);
        searchBoxOffset = this.getResources().getDimensionPixelSize(R.dimen.search_box_item_start_offset);
        bottomGap = getResources().getDimensionPixelSize(R.dimen.browser_bottombar_height);
        this.setOrientation(LinearLayout.VERTICAL);

        this.contentFrame = new FrameLayout(this.getContext());
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.TOP;
        // The bottom bar height is reserved at first. updateContentMargins later moves it to 0 or
        // back as full-screen state changes.
        frameParams.bottomMargin = bottomGap;

        this.addView(this.contentFrame, frameParams);

        this.nestedContent = new NestedLinearLayout(this.getContext());
        this.nestedContent.setOrientation(LinearLayout.VERTICAL);

        this.contentFrame.addView(this.nestedContent);

        // With currentTab still null, index stays -1 and the web view is appended to
        // nestedContent.
        this.replaceTabView(TabManager.getInstance().getCurrentTab());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        this.urlBar = new NewUrlBar(this.getContext());
        this.urlBar.setTabViewCallBack(this.tabViewCallback);
        this.homeRoot.addView(this.urlBar, lp);
        // Placeholder that FindToolbarController inflates into the find toolbar, over the URL bar's
        // row, which immersive mode pushes below the status bar.
        ViewStub findStub = new ViewStub(context, R.layout.find_toolbar);
        findStub.setId(R.id.find_stub);
        // Copies width, height and top gravity from the URL bar's params; only the top margin
        // differs.
        FrameLayout.LayoutParams findParams = new FrameLayout.LayoutParams(lp);
        findParams.topMargin = DisplayUtils.isImmersiveMode() ? DisplayUtils.getStatusBarHeight(context) : 0;
        this.homeRoot.addView(findStub, findParams);

        this.setPageSwitcherVisible(AppSettings.getInstance().isFastPage());

        // Starts in whichever bar layout the saved full-screen setting asks for. Both paths end in
        // setBarVisible, which places the search box.
        if (AppSettings.getInstance().getFullscreenState()) {
            this.showTopBar(true);
        } else {
            this.onStateChanged(true, false);
        }

        new SelectionController(this.getContext());

        ThemeManager.getInstance().addListener(this, true);

        transY = 0;
        // Pushes the initial height. topControlsHeight is -1 at this point, so a value is always
        // sent unless the URL is a new-tab URL.
        updateTopControlsHeight();
        tabPageFlipper.setNewUrlBar(urlBar);
        tabPageFlipper.setWebViewListener(new SearchBoxScrollListener(this));
    }


    /**
     * Posted on handler with a 2-second delay by showTopBar, restartAutoHide and onStateChanged,
     * and removed through handler as well.
     */
    private Runnable hideUrlBarRunnable = new ShowSearchRunnable(this);


    /**
     * Schedules hideBarRunnable after a short delay unless in full screen state
     */
    void scheduleAutoHide() {
        if (AppSettings.getInstance().getFullscreenState()) {
            return;
        }
        // Removing before posting keeps at most one pending copy, so repeated calls restart the
        // 1.5-second delay instead of stacking.
        this.removeCallbacks(hideBarRunnable);
        // Not scheduled on the new tab page
        if (!UrlHelper.startsWithNewTabUrl(TabManager.getInstance().getCurrentUrl())) {
            this.postDelayed(this.hideBarRunnable, 1500);
        }
    }

    /**
     * Show or hide the top bar
     *
     * @param show set true to show bar, or false to hide bar
     */
    public void setBarVisible(boolean show, boolean needAni) {
        // Cancels a pending delayed runnable so it cannot undo this explicit change. true maps to
        // state 1 and false to state 2, and isSingleTab is always false here.
        this.removeCallbacks(this.hideBarRunnable);
        int state = show ? 1 : 2;
        updateSearchBarTranslation(state, false, needAni);
    }

    /**
     * Sets the search box translation for the current URL and does nothing on new-tab URLs. For a
     * search-engine URL the vertical search translation is driven toward 0, or toward the web
     * view's top content offset minus topControlsHeight when isSingleTab. For other URLs the URL
     * bar content moves toward 0 for search URLs or state 1, toward that offset when isSingleTab,
     * and toward -topGap otherwise.
     */
    void updateSearchBarTranslation(int state, boolean isSingleTab, boolean needAni) {

        float transY = 0;
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        if (!UrlHelper.startsWithNewTabUrl(TabManager.getInstance().getCurrentUrl())) {
            int scrollIndex = topGap;
            boolean isSearchIndicatorShow = UrlHelper.isSearchEngineUrl(TabManager.getInstance().getCurrentUrl().trim());
            boolean isSearchUrl = UrlHelper.isSearchUrl(TabManager.getInstance().getCurrentUrl().trim());
            float initialY = 0;
            if (isSearchIndicatorShow) {
                scrollIndex = searchBoxOffset;
                // Clears the plain search box translation so that only the vertical search
                // translation is moved on this path.
                urlBar.setTransSearchBoxY(0.0f);
                initialY = urlBar.getVerticalSearchTransY();
                if (isSingleTab) {
                    transY = TabManager.getInstance().getCurrentTab().getWebView().getWebViewExtension().getTopContentOffsetY() - this.topControlsHeight;
                } else {
                    transY = 0;
                }
            } else {
                initialY = urlBar.getContent().getTranslationY();
                if (isSearchUrl) {
                    transY = 0;
                } else {
                    if (isSingleTab) {
                        transY = TabManager.getInstance().getCurrentTab().getWebView().getWebViewExtension().getTopContentOffsetY() - this.topControlsHeight;
                    } else {
                        if (state == 1) {
                            transY = 0;
                        } else {
                            transY = -TopBarLayout.topGap;
                        }
                    }
                }
            }

            if (initialY != transY) {
                if (needAni) {
                    translationAnimator = ValueAnimator.ofFloat(initialY, transY);
                    // The duration scales linearly with distance, at 210 ms per distance unit.
                    // Example: with a unit of 120 px, hiding from 0 to -120 takes 210 ms, while
                    // moving 60 px takes 105 ms.
                    translationAnimator.setDuration((long) (Math.abs(transY - initialY) / scrollIndex * 210.0f));
                    translationAnimator.setInterpolator(new LinearInterpolator());
                    // The listener receives isSearchIndicatorShow so it can update the same
                    // translation that the instant branch below would set.
                    translationAnimator.addUpdateListener(new SearchBoxAnimatorListener(this, isSearchIndicatorShow));
                    translationAnimator.start();

                } else {
                    // Without animation the target is written at once to whichever translation
                    // this URL type uses.
                    if(isSearchIndicatorShow){
                        urlBar.setTransVerticalSearchY(transY);
                    }else{
                        urlBar.setTransSearchBoxY(transY);

                    }
                }
            }

        }
    }

    /**
     * Builds the floating page-switcher container once. Later calls reuse it until
     * setPageSwitcherVisible(false) removes it and clears the field.
     */
    private void ensurePageSwitcher() {
        if (this.pageSwitcherButton == null) {
            PageSwitcher pageSwitcher = new PageSwitcher(this.getContext());
            FloatingButtonContainer container = new FloatingButtonContainer(this.getContext(),
                    FloatingButtonContainer.getPageSwitcherDefaultParams(), "page_button", this);
            container.addView(pageSwitcher);
            this.contentFrame.addView(container);
            this.pageSwitcherButton = container;
        }
    }

    /**
     * Lazily builds the exit-fullscreen floating button. Its clicks reach onClick through the
     * R.id.fullscreen_btn id, and it is given topGap as its gap to the top.
     */
    private void ensureFullScreenButton() {
        if (this.fullScreenButton == null) {
            ImageView fullScreenBtn = new ImageView(this.getContext());
            fullScreenBtn.setImageResource(R.drawable.fullscreen_exit_button);
            fullScreenBtn.setId(R.id.fullscreen_btn);
            fullScreenBtn.setOnClickListener(this);
            FloatingButtonContainer container = new FloatingButtonContainer(this.getContext(),
                    FloatingButtonContainer.getFullScreenBtnDefaultParams(), "full_screen", this);
            container.setGapToTop(topGap);
            container.addView(fullScreenBtn);
            this.contentFrame.addView(container);
            this.fullScreenButton = container;
        }
    }

    /**
     * Lazily builds the floating stop-loading button. Its clicks reach onClick through the
     * R.id.stopLoadingBtn id.
     */
    private void ensureStopLoadingButton() {
        if (this.stopLoadingButton == null) {
            ImageView fullScreenBtn = new ImageView(this.getContext());
            fullScreenBtn.setId(R.id.stopLoadingBtn);
            fullScreenBtn.setImageResource(R.drawable.ic_stop_large);
            fullScreenBtn.setOnClickListener(this);
            FloatingButtonContainer container = new FloatingButtonContainer(this.getContext(),
                    FloatingButtonContainer.getFullScreenStopLoadingBtnDefaultParams(),
                    "full_screen_stop_loading", this);
            container.addView(fullScreenBtn);
            this.contentFrame.addView(container);
            this.stopLoadingButton = container;
        }
    }

    /**
     * Showing also raises the button above the web view and any later children of contentFrame.
     * Hiding removes it and clears the field, so the next show builds a new one.
     */
    void setPageSwitcherVisible(boolean visible) {
        if (visible) {
            this.ensurePageSwitcher();
            this.pageSwitcherButton.bringToFront();
        } else if (this.pageSwitcherButton != null) {
            this.contentFrame.removeView(this.pageSwitcherButton);
            this.pageSwitcherButton = null;
        }

    }

    /**
     * Same lazy show and remove-then-clear pattern as the page switcher, for the exit-fullscreen
     * button.
     */
    private void setFullScreenButtonVisible(boolean visible) {
        if (visible) {
            this.ensureFullScreenButton();
            this.fullScreenButton.bringToFront();
        } else if (this.fullScreenButton != null) {
            this.contentFrame.removeView(this.fullScreenButton);
            this.fullScreenButton = null;
        }
    }

    /**
     * Same pattern for the stop-loading button. onStateChanged hides it when the bar layout is
     * restored.
     */
    void setStopLoadingVisible(boolean visible) {
        if (visible) {
            ensureStopLoadingButton();
            stopLoadingButton.bringToFront();
        } else if (stopLoadingButton != null) {
            contentFrame.removeView(stopLoadingButton);
            stopLoadingButton = null;
        }
    }


    /**
     * The full-screen button calls onStateChanged(true, true), which keeps a zero bottom margin
     * and schedules the delayed runnable. The stop button closes through the current tab, creating
     * one if none exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen_btn:
                this.onStateChanged(true, true);
                break;
            case R.id.stopLoadingBtn:
                TabManager.getInstance().getCurrentTabOrCreate(true).notifyClose();
                break;
        }
    }


    /**
     * The menu Android built is closed so that the browser's own popup takes its place. The popup
     * shows only for web view hits that are neither edit text nor unknown.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (menu != null) {
            menu.close();
        }
        if (v instanceof CustomWebView) {
            CustomWebView webView = (CustomWebView) v;
            com.qihoo.webkit.WebView.HitTestResult result = webView.getHitTestResult();
            if (result != null && result.getType() != com.qihoo.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE
                    && result.getType() != com.qihoo.webkit.WebView.HitTestResult.UNKNOWN_TYPE) {
                showPageContextMenu();
            }
        }
    }

    /**
     * Tries three handlers in order and stops at the first that consumes the press: an open news
     * detail page, then the pager's history, then the tab's own history. It returns false when
     * there is no tab or none of them consumes it.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if(tab!=null){
            ViewGroup currentShowPage=tab.getPageView(tab.getCurrentUrl());
            if(currentShowPage instanceof NewsDetailPage){
                if( ((NewsDetailPage)currentShowPage).onViewBackPressed()){
                    return true;
                }
            }
            if (tabPageFlipper.goBack()) {
                handled = true;
            } else if (tab.goBack()) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Despite its name, this handles a back action in steps. It closes a showing tips dialog, else
     * hides a custom view, else closes an override-URL tab unless it shows a new-tab URL. Failing
     * that it tries history navigation, then closes a non-new-tab tab, then reloads the guess
     * page. Only when every step fails does it return false.
     */
    @Override
    public boolean isLoading() {
        boolean handled = true;
        if (this.tipsDialog != null && this.tipsDialog.isShowing()) {
            this.tipsDialog.dismiss();
            this.tipsDialog = null;
        } else if (!this.hideCustomView()) {
            BrowserTab tab = TabManager.getInstance().getCurrentTab();
            if (tab != null && tab.hasOverrideUrl()) {
                if (!UrlHelper.isNewTabUrl(tab.getCurrentUrl())) {
                    tab.notifyClose();
                }
            } else if (this.handleBackPressed()) {
            } else if (tab != null && !UrlHelper.isNewTabUrl(tab.getCurrentUrl())) {
                TabManager.getInstance().closeTab(tab);
            } else if (this.tabPageFlipper.isOnGuessPage() && tab != null && UrlHelper.isNewTabUrl(tab.getCurrentUrl())) {
                this.tabPageFlipper.reloadCurrentPage();
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * Forward mirror of handleBackPressed: the pager's history is tried before the tab's. It
     * returns false without a tab.
     */
    @Override
    public boolean isFinished() {
        boolean handled = false;
        TabManager tabManager = TabManager.getInstance();
        BrowserTab tab = tabManager != null ? tabManager.getCurrentTab() : null;
        if (tab != null) {
            if (this.tabPageFlipper.goForward()) {
                handled = true;
            } else if (tab.goForward()) {
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Ignores null so callers such as setPageSwitcherVisible cannot pass a missing view to the
     * framework.
     */
    @Override
    public void bringChildToFront(View child) {
        if (child != null) {
            super.bringChildToFront(child);
        }

    }

    /**
     * While a bottom-bar popup or the sidebar is showing, this only reposts the delayed runnable
     * for 2 seconds later and changes no layout. Otherwise it recomputes the top height, shows the
     * exit button unless GlobalState is enabled, and removes the content margins. It also moves
     * the URL bar below a portrait notch, animates the bottom bar and drives the search box to
     * state 2.
     */
    void showTopBar(boolean needAni) {
        this.handler.removeCallbacks(this.hideUrlBarRunnable);

        if ((AppContext.activity.getBottomBarManager() != null
                && AppContext.activity.getBottomBarManager().isPopupShowing())
                || AppContext.activity.isSidebarShowing()) {
            this.handler.postDelayed(this.hideUrlBarRunnable, 2000L);
        } else {
            this.updateTopControlsHeight();
            if (!GlobalState.getEnabled()) {
                this.setFullScreenButtonVisible(true);
            }

            // Passing true removes the bottom margin and puts the content top at the status bar
            // height on a portrait notch, or at 0 otherwise.
            this.updateContentMargins(true, false);

            if (this.urlBar.getContent().getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams urlParams = (FrameLayout.LayoutParams) this.urlBar.getContent().getLayoutParams();
                if (NotchUtil.isNotchPortrait(getContext())) {
                    urlParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
                } else {
                    urlParams.topMargin = 0;
                }

                this.urlBar.getContent().setLayoutParams(urlParams);
            }

            if (AppContext.activity.getBottomBarManager() != null) {
                AppContext.activity.getBottomBarManager().getBottomMenuBar().animateTranslation(true, needAni ? 200 : 0, null);
            }

            this.setBarVisible(false, needAni);
        }
    }

    /**
     * Mutates the content frame's params in place, then sets them again so the change is laid out.
     * With null params nothing happens. When showMargin is true the top is the status bar height
     * on a portrait notch, else 0, and the bottom is 0. When showUrlbarInFullscreen is true only
     * the bottom becomes 0. Otherwise the top is the status bar height when it is visible and the
     * bottom is bottomGap.
     */
    void updateContentMargins(boolean showMargin, boolean showUrlbarInFullscreen) {
        if (showMargin) {
            if (this.contentFrame.getLayoutParams() == null) {
            } else {
                if (NotchUtil.isNotchPortrait(getContext())) {
                    ((LayoutParams) this.contentFrame.getLayoutParams()).topMargin = DisplayUtils.getStatusBarHeight(getContext());
                } else {
                    ((LayoutParams) this.contentFrame.getLayoutParams()).topMargin = 0;
                }
                ((LayoutParams) this.contentFrame.getLayoutParams()).bottomMargin = 0;
                this.contentFrame.setLayoutParams(this.contentFrame.getLayoutParams());
            }
        } else if (this.contentFrame.getLayoutParams() == null) {
        } else {
            if (showUrlbarInFullscreen) {
                ((LayoutParams) this.contentFrame.getLayoutParams()).bottomMargin = 0;
            } else {

                if (DisplayUtils.isStatusBarVisible()) {
                    ((LayoutParams) this.contentFrame.getLayoutParams()).topMargin = DisplayUtils.getStatusBarHeight(getContext());
                } else {
                    ((LayoutParams) this.contentFrame.getLayoutParams()).topMargin = 0;
                }
                ((LayoutParams) this.contentFrame.getLayoutParams()).bottomMargin = bottomGap;
            }

            this.contentFrame.setLayoutParams(this.contentFrame.getLayoutParams());
        }
    }

    /**
     * Cancels only the handler runnable; the view-posted runnable is left alone.
     */
    public void cancelAutoHide() {
        this.handler.removeCallbacks(this.hideUrlBarRunnable);
    }

    /**
     * Removes before posting, so each call restarts the full 2-second delay.
     */
    public void restartAutoHide() {
        this.handler.removeCallbacks(this.hideUrlBarRunnable);
        this.handler.postDelayed(this.hideUrlBarRunnable, 2000L);
    }

    /**
     * Both paths animate the bottom bar, over 200 ms when state is true and instantly otherwise,
     * raise the URL bar and finish in state 1. With show true the bottom margin becomes 0 and the
     * delayed runnable is posted. With show false the margins and URL bar top follow the status
     * bar, the top height is recomputed, both floating buttons are removed and the runnable is
     * cancelled.
     */
    @Override
    public void onStateChanged(boolean state, boolean show) {
        this.updateContentMargins(false, show);
        if (AppContext.activity.getBottomBarManager() != null) {
            AppContext.activity.getBottomBarManager().getBottomMenuBar().animateTranslation(false,
                    state ? 200 : 0, null);
        }
        this.urlBar.bringToFront();
        if (show) {
            this.handler.postDelayed(this.hideUrlBarRunnable, 2000L);
        } else {
            if (this.urlBar.getContent().getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams urlParams = (FrameLayout.LayoutParams) this.urlBar.getContent().getLayoutParams();
                if (DisplayUtils.isStatusBarVisible()) {
                    urlParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
                } else {
                    urlParams.topMargin = 0;
                }

                this.urlBar.getContent().setLayoutParams(urlParams);
            }

            this.updateTopControlsHeight();
            this.setFullScreenButtonVisible(false);

            this.setStopLoadingVisible(false);
            this.handler.removeCallbacks(this.hideUrlBarRunnable);
        }
        setBarVisible(true, state);

    }

    /**
     * replaceTabView resets topControlsHeight to -1, so the following update always pushes a
     * height to the new tab's web view.
     */
    public void setCurrentTab(BrowserTab tab) {
        this.replaceTabView(tab);
        this.updateTopControlsHeight();
    }

    /**
     * Works out how much space the top bar covers and does nothing on new-tab URLs. Example with
     * topGap 120: a search-engine URL with a 40 px indicator container gives 160. Full-screen
     * state with a non-search URL gives 0, otherwise 120. Video fullscreen forces 0 on every
     * non-search-engine URL.
     */
    final void updateTopControlsHeight() {
        String url = TabManager.getInstance().getCurrentUrl().trim();
        if (!UrlHelper.startsWithNewTabUrl(url)) {
            int height = 0;

            if (UrlHelper.isSearchEngineUrl(url)) {
                height = topGap + this.urlBar.getSearchTypeIndicatorContainerHeight();
            } else {
                if (AppSettings.getInstance().getFullscreenState() && !UrlHelper.isSearchUrl(url)) {
                    height = 0;
                } else {
                    height = topGap;
                }

                if (AppSettings.getInstance().isVideoFullscreen()) {
                    height = 0;
                }
            }

            // With the system web view the space is reserved through padding on every call.
            // Otherwise the height goes to the engine only when it changed, or always while in
            // full-screen state, and that path needs currentTab to be set.
            if (QwSdkManager.useSystemWebView()) {
                if (this.nestedContent != null) {
                    this.nestedContent.setPadding(0, height, 0, 0);
                }
            } else if (this.topControlsHeight != height || AppSettings.getInstance().getFullscreenState()) {
                this.topControlsHeight = height;
                this.currentTab.getWebView().getWebViewExtension().setTopControlsHeight(height, false);
            }
        }
    }

    public NestedLinearLayout getNestedLinearLayout() {
        return nestedContent;
    }

    public FrameLayout getContentView() {
        return this.contentFrame;
    }

    /**
     * Forwards to the URL bar so it can refresh its favorite state for the new URL.
     */
    @Override
    public void onUrlChanged(String url, boolean clearSiteData) {
        this.urlBar.updateFavoriteState(url, clearSiteData);
    }

    /**
     * Returns true if a custom view or a pending callback existed. The view is removed before the
     * callback is notified. exitFullscreen runs on every call, and beyond stopping the orientation
     * helpers it acts only while video fullscreen is flagged.
     */
    public boolean hideCustomView() {
        boolean hiddenVideo = false;
        if (this.customView != null) {
            if (this.customVideoView != null) {
                this.customVideoView.stopPlayback();
            }
            if (this.customViewTarget != null) {
                this.customViewTarget = null;
            }

            this.contentFrame.removeView(this.customView);
            this.customView = null;
            this.customVideoView = null;

            hiddenVideo = true;
        }

        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
            hiddenVideo = true;
        }

        this.exitFullscreen();
        if (this.tabPageFlipper.isForceShowWebPage()) {
            this.tabPageFlipper.setForceShowWebPage(false);
        }
        return hiddenVideo;
    }

    /**
     * Teardown: notifies the stored fullscreen callback, stops rotation tracking, cancels both
     * runnables and any animation, and removes all child views. It then detaches the URL bar
     * callback and the theme and lifecycle listeners. An exception from unregistering the barcode
     * receiver is printed, not thrown.
     */
    @Override
    public void reset() {
        if (this.fullscreenCallback != null) {
            this.fullscreenCallback.onCustomViewHidden();
        }

        if (orientationHelper != null) {
            orientationHelper.stop();
        }

        this.handler.removeCallbacks(this.hideUrlBarRunnable);
        this.removeCallbacks(this.hideBarRunnable);

        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        this.tipsDialog = null;
        this.removeAllViews();
        this.urlBar.clearTabViewCallback();
        this.fullScreenButton = null;
        ThemeManager.removeListener(this);
        ActivityLifecycleManager.getInstance().removeListener(this.getContext(), this.tabListener);
        try {
            if (barcodeReceiver != null) {
                this.getContext().unregisterReceiver(barcodeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the touch point before children handle the event. The framework result is returned
     * unchanged, so interception does not change.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchPoint.set((int) ev.getX(), (int) ev.getY());
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Passed to the URL bar in initViews and detached from it in reset.
     */
    private ProgressListener2 tabViewCallback = new ActiveTabListener(this);

    /**
     * Re-themes the nested content, then picks one of two background colors depending on night
     * mode.
     */
    @Override
    public void onThemeChanged(ThemeModel model2) {
        this.nestedContent.applyTheme();
        if (ThemeManager.getInstance().isNightMode()) {
            this.setBackgroundResource(R.color.color_7f0e02d1);
        } else {
            this.setBackgroundResource(R.color.color_7f0e02d0);
        }
    }

    /**
     * Swaps the shown web view while keeping its position among nestedContent's children. Example:
     * an old view at index 0 puts the new one at index 0. With no previous tab, or an old view
     * that was not a child, the index is -1 and the view is appended. The context-menu listener
     * moves from the old view to the new one.
     */
    private void replaceTabView(BrowserTab tab2) {
        int index = -1;
        if (this.currentTab != null) {

            if (this.currentTab.getWebView() != null) {
                this.currentTab.getWebView().setOnCreateContextMenuListener(null);
            }
            index = this.nestedContent.indexOfChild(this.currentTab.getWebView());
            this.nestedContent.removeView(this.currentTab.getWebView());
        }

        // -1 forces the next updateTopControlsHeight to push a height to the new web view.
        this.topControlsHeight = -1;
        this.currentTab = tab2;
        if (this.currentTab != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.nestedContent.addView(this.currentTab.getWebView(), index, lp);

            if (this.currentTab.getWebView() != null) {
                this.currentTab.getWebView().setOnCreateContextMenuListener(this);
            }
        }
    }


    /**
     * Creates a tab if none exists. It returns early without a web view or on an edit-text hit,
     * and otherwise opens the popup at the last intercepted touch.
     */
    public void showPageContextMenu() {
        BrowserTab currentTab = TabManager.getInstance().getCurrentTabOrCreate(true);
        View view = currentTab.getWebView();
        if (view == null) {
            return;
        }
        CustomWebView webView = (CustomWebView) view;
        com.qihoo.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null || result.getType() == com.qihoo.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return;
        }

        Point offset = touchPoint;

        if (offset == null) {
            return;
        }
        // Create popup menu
        BrowserMenu menu = new BrowserMenu(webView);
        // The current time in milliseconds gives each menu a distinct tag.
        menu.setTag(String.valueOf(System.currentTimeMillis()));
        menu.showMenuAt(offset.x, offset.y);
        // Runs after the menu is shown; the barcode check adds to a menu that is already visible.
        this.showBarcodeMenu(currentTab, result, menu);
    }

    /**
     * Proceeds only when every check passes: an image hit, the barcode plugin installed, storage
     * write permission granted, a web view extension present and external storage in the "mounted"
     * state. The receiver is registered once and then re-pointed to the newest menu, and the image
     * data for the hit's URL is requested asynchronously.
     */
    private void showBarcodeMenu(final BrowserTab tab, com.qihoo.webkit.WebView.HitTestResult result, final BrowserMenu menu) {
        if (result.getType() != com.qihoo.webkit.WebView.HitTestResult.IMAGE_TYPE && result.getType() != com.qihoo.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return;
        }

        if (!PluginLauncher.isPluginInstalled("com.qihoo.barcodescan")) {
            return;
        }

        if (AppContext.activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        final WebViewExtension webViewExtension = tab.getWebView().getWebViewExtension();
        if (webViewExtension == null) {
            return;
        }

        if (!Environment.getExternalStorageState().equals("mounted")) {
            return;
        }

        if (barcodeReceiver == null) {
            barcodeReceiver = new BrowserMenu.BarcodeCheckReceiver();
            this.getContext().registerReceiver(barcodeReceiver, new IntentFilter("com.qihoo.barcodescan.check"));
        }
        barcodeReceiver.setMenu(menu);
        menu.setBarcodeReceiver(barcodeReceiver);
        String url = result.getExtra();
        webViewExtension.asyncQueryImagesBegin(120, 120, 25600, false);
        webViewExtension.asyncGetImageDataForUrl(url);
        // The result arrives through this tab listener, not as a return value, which is why menu
        // is passed along.
        tab.addImageQueryListener(new BarcodeImageCallback(this, menu));
    }

    /**
     * A second request while a view is shown is refused by telling its callback the view is
     * hidden, so the page does not wait for it. A null view returns before any state is stored. A
     * FrameLayout view gets a black background and is made clickable so that touches stop at it
     * instead of reaching the web view beneath.
     */
    void showCustomView(View view, int requestedOrientation,
                        WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }

        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            frame.setBackgroundColor(this.getResources().getColor(R.color.black));
            frame.setClickable(true);
            if (frame.getFocusedChild() instanceof VideoView) {
                VideoView videoView = (VideoView) frame.getFocusedChild();
                customVideoView = videoView;
            }
        } else {
            if (view == null) {
                return;
            }
        }

        this.customView = view;
        customViewCallback = callback;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added last among contentFrame's children, so it is drawn above the web view content.
        this.contentFrame.addView(this.customView, params);
    }


    /**
     * Same acceptance rules as showCustomView, but an accepted view also enters video fullscreen,
     * with rotation handling.
     */
    void showCustomViewAndRotate(View view, WebChromeClient.CustomViewCallback callback) {
        if (this.customView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
        } else {
            if (view instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) view;
                frame.setBackgroundColor(this.getResources().getColor(R.color.black));
                frame.setClickable(true);
                if (frame.getFocusedChild() instanceof VideoView) {
                    VideoView videoView = (VideoView) frame.getFocusedChild();
                    this.customVideoView = videoView;
                }
            } else {
                if (view == null) {
                    return;
                }
            }

            this.customView = view;
            this.customViewCallback = callback;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.contentFrame.addView(this.customView, params);
            this.enterFullscreen();
        }

    }

    /**
     * The video-fullscreen flag is set first, so the updateTopControlsHeight below yields 0 for
     * non-search-engine URLs. It saves the web view background, the bottom bar visibility and the
     * display rotation, and hides both bars. It keeps the screen on, then starts the rotation
     * helper and accelerometer observer, each created once and reused, and applies an orientation.
     */
    private void enterFullscreen() {
        AppSettings.getInstance().setVideoFullscreen(true);
        GlobalState.setEnabled(true);
        savedAutoRotate = AppSettings.getInstance().isFullscreenPref();
        BrowserTab currentTab = tabPageFlipper.getCurrentTab();
        if (currentTab != null) {
            this.savedBackground = currentTab.getWebView().getBackground();
            currentTab.getWebView().setBackgroundColor(Color.TRANSPARENT);
        }

        this.updateContentMargins(true, false);
        this.urlBar.setVisibility(INVISIBLE);

        if (AppContext.activity.getBottomBarManager() != null && AppContext.activity
                .getBottomBarManager().getBottomMenuBar() != null) {
            this.savedVisibility = AppContext.activity.getBottomBarManager().getBottomMenuBar().getVisibility();
            AppContext.activity.getBottomBarManager().getBottomMenuBar().setVisibility(INVISIBLE);
        }
        DisplayUtils.setFullscreenStatusBar(AppContext.activity);
        DisplayUtils.hideNavigationBar(AppContext.activity);

        TabBackgroundManager.refreshAll();
        this.updateTopControlsHeight();
        AppContext.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        savedRotation = AppContext.activity.getWindowManager().getDefaultDisplay().getRotation();
        savedOrientation = -100;
        if (orientationHelper == null) {
            orientationHelper = new ScreenRotationProcessor(AppContext.activity);
        }
        orientationHelper.start();
        if (orientationListener == null) {
            orientationListener = new AccelerometerObserver(this, new Handler());
        }
        orientationListener.register();
        // A target not yet laid out reports 0 by 0, which takes the portrait branch; later updates
        // can choose again.
        updateOrientation();
    }

    /**
     * Depth-first search that returns the first TextureView in child order. A nested group is
     * searched fully before its later siblings. If the argument itself is a TextureView or not a
     * ViewGroup, the result is null.
     */
    private View findTextureView(View v) {
        View view = null;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    View textureView = findTextureView(child);
                    if (textureView != null) {
                        view = textureView;
                        break;
                    }
                } else if (child instanceof TextureView) {
                    view = child;
                    break;
                }
            }
        }
        return view;
    }

    /**
     * Rotation tracking is always stopped. Everything else runs only while video fullscreen is
     * flagged, so repeated calls such as those from hideCustomView do nothing beyond that. It
     * restores the background, margins, URL bar, bottom bar, status and navigation bars and the
     * keep-screen-on flag, then sets orientation and brightness.
     */
    final void exitFullscreen() {
        if (orientationHelper != null) {
            orientationHelper.stop();
        }
        if (orientationListener != null) {
            orientationListener.unregister();
        }
        if (AppSettings.getInstance().isVideoFullscreen()) {
            AppSettings.getInstance().setVideoFullscreen(false);
            GlobalState.setEnabled(false);
            BrowserTab currentTab = tabPageFlipper.getCurrentTab();
            if (currentTab != null && savedBackground != null) {
                currentTab.getWebView().setBackground(savedBackground);
            }

            // When full-screen browsing is on, margins stay removed; otherwise the status-bar top
            // and bottomGap margins return.
            this.updateContentMargins(AppSettings.getInstance().getFullscreenState(), false);
            this.urlBar.setVisibility(VISIBLE);

            if (AppContext.activity.getBottomBarManager() != null && AppContext
                    .activity.getBottomBarManager().getBottomMenuBar() != null) {
                AppContext.activity.getBottomBarManager().getBottomMenuBar().setVisibility(savedVisibility);
            }
            if (savedAutoRotate) {
                DisplayUtils.setFullscreenStatusBar(AppContext.activity);
            } else {
                DisplayUtils.clearFullscreenStatusBar(AppContext.activity);
            }
            DisplayUtils.showNavigationBar(AppContext.activity);

            TabBackgroundManager.refreshAll();
            this.updateTopControlsHeight();
            AppContext.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The helper's orientation is preferred. Without a helper, or when it reports -1, the
            // rotation saved on entry is applied.
            int rot = orientationHelper == null ? -1 : orientationHelper.getOrientation();
            if (rot == -1) {
                rot = savedRotation;
            }
            OrientationUtils.applyOrientation(AppContext.activity, rot);
            // Resets brightness when the night-mode tip setting is on; otherwise it applies the
            // stored night-mode brightness.
            if (AppSettings.getInstance().isShowNightModeChangeTip()) {
                BrowserUtils.resetBrightness(AppContext.activity);
            } else {
                BrowserUtils.setBrightness(AppContext.activity, false, AppSettings.getInstance().getNightModeBrightness());

            }

        }
    }

    /**
     * Looks for the TextureView again whenever the custom view is a ViewGroup; otherwise the
     * previous target is kept. A wider target gives landscape, or reverse landscape when the
     * helper reports 3, while the accelerometer rotation is 0, and sensor landscape otherwise. A
     * taller or square target gives portrait. Without a target the screen goes to landscape.
     */
    public void updateOrientation() {
        if (this.customView instanceof ViewGroup) {
            this.customViewTarget = this.findTextureView(this.customView);
        }

        if (this.customViewTarget != null) {
            int targetWidth = this.customViewTarget.getWidth();
            int targetHeight = this.customViewTarget.getHeight();
            boolean isVideoWider = targetWidth > targetHeight;
            int accelerometerRotation = OrientationUtils.getAccelerometerRotation();
            if (isVideoWider) {
                if (accelerometerRotation == 0) {
                    if (orientationHelper != null && orientationHelper.getOrientation() == 3) {
                        OrientationUtils.setReverseLandscape(AppContext.activity);
                    } else {
                        OrientationUtils.setLandscape(AppContext.activity);
                    }
                } else {
                    OrientationUtils.setSensorLandscape(AppContext.activity);
                }
            } else {
                OrientationUtils.setPortrait(AppContext.activity);

            }
        } else {
            OrientationUtils.setLandscape(AppContext.activity);
        }
    }

    /**
     * Hands the title and URL to HostFilter; the callback, built with this layout, receives the
     * recommendation result.
     */
    void showInfoDialog(final String title, final String url) {
        HostFilter.requestTitleRecommend(title, url, new GuessYouLikeCallback(this));
    }

    /**
     * Captures this layout together with the URL bar, passing the heights and scale through to
     * BitmapUtil unchanged.
     */
    public Bitmap captureBitmap(int topHeight, int bottomHeight, float scale) {
        return BitmapUtil.captureViews(topHeight, bottomHeight, scale, this, this.urlBar);
    }

    public NewUrlBar getUrlBar() {
        return this.urlBar;
    }

}
