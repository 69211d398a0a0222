/*
 * Routes bottom-bar button presses and popup-menu choices to the actions they start, and owns the
 * popup menu dialog those choices come from. BottomMenuBar calls back into dispatch with an
 * integer event. The upper 16 bits of that event pick a handler, which reads the current tab from
 * TabManager and app-wide flags from AppSettings. The dialog is created lazily by showPopup. The
 * dialog and the Handler are shared with the helper runnables and listeners in this package
 * through package-visible fields. Most actions record a statistics event before they act.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;
import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;
import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;
import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;
import com.qihoo.expressbrowser.cloudconfig.items.BottomBarOperationModel;
import com.qihoo.expressbrowser.view.NightModeContainer;
import com.qihoo.webkit.extension.WebViewExtension;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

/**
 * Serves as the bar's menu listener, which delivers events to dispatch, and as an overlay listener
 * whose dismissal can trigger the one-time night-mode tip.
 */
public class BottomBarManager implements MethodDispatcher,OverlayListener {
    /**
     * Read by ShareImageTask2 and ToolboxAnimationListener through their reference to this
     * manager.
     */
    protected final BrowserActivity activity;

    private BottomMenuBar bottomMenuBar;

    /**
     * Null until the first showPopup call. It is package-visible so ShowToolboxPoller and
     * NightModeCallback can read it. isPopupShowing and hidePopup treat null as no popup.
     */
    BottomMenuDialog menu;
    /**
     * Created the first time the night-mode tip is shown and reused after that.
     */
    private NightModeContainer nightModeContainer;
    /**
     * When false, bottom-bar buttons do nothing except hide an open popup. Events from the popup
     * menu itself are not gated by this flag.
     */
    private boolean menuEnabled = true;

    public BottomBarManager(BrowserActivity activity) {
        this.activity = activity;
        // The bar is built here and registers this manager as its listener, so events can reach
        // dispatch as soon as the constructor returns.
        this.bottomMenuBar = new BottomMenuBar(activity);
        this.bottomMenuBar.setWebMenuListener(this);
    }

    public BottomMenuBar getBottomMenuBar(){
        return this.bottomMenuBar;
    }

    public BottomMenuBar getMenuBar() {
        return this.bottomMenuBar;
    }

    public BottomMenuBar getView() {
        return this.bottomMenuBar;
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space while it is hidden.
     */
    public void setVisible(boolean visible) {
        this.bottomMenuBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resyncs after outside changes. The open menu, if any, is given the current unread-setting
     * flag and closed without animation, and then the bar's navigation state is redrawn.
     */
    public void refresh() {
        if (menu != null) {
            menu.animateSlide(AppSettings.getInstance().hasUnreadSetting());
            menu.dismissImmediately();
        }

        if (bottomMenuBar != null) {
            BottomMenuBar.updateNavigation(bottomMenuBar);
        }
    }

    public boolean isPopupShowing() {
        return menu != null && menu.isShowing();
    }

    /**
     * Returns true only when a popup was open. With animate, it goes through showPopup, which
     * calls toggleMenu(true) on a showing menu. Without animate, it calls toggleMenu(false)
     * directly. The return value does not depend on toggleMenu's result.
     */
    public boolean hidePopup(boolean animate) {
        boolean success = false;
        if (isPopupShowing()) {
            if (animate) {
                showPopup(null);
            } else {
                if (menu.toggleMenu(false)) {

                }
            }
            success = true;
        }
        return success;
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this manager. ShowToolboxPoller re-posts itself on it.
     */
    Handler handler = new Handler();

    /**
     * Waits a fixed 350 ms and then opens the toolbox, with no check of the menu's animation
     * state.
     */
    private void showToolboxDelayed() {
        handler.postDelayed(new ShowToolboxTask(this), 350);
    }

    /**
     * Posts ShowToolboxPoller right away. The poller re-posts itself every 200 ms while the menu
     * is animating and opens the toolbox once the animation has stopped.
     */
    private void showToolboxWhenReady() {
        handler.post(new ShowToolboxPoller(this));
    }

    public boolean hideMenu() {
        return hidePopup(true);
    }

    /**
     * Flips the no-trace setting, reading the old value first. When the one-time flag is set and
     * tracing was on, a dialog is shown once and the flag is cleared; otherwise a toast reports
     * the change. The WebView static switches receive the value read before the flip. The current
     * tab's settings are then synced so the open page picks up the change.
     */
    private void toggleNoTrace() {
        boolean tracing = AppSettings.getInstance().isTracingEnabled();
        if (AppSettings.getInstance().isEnableTraceShow() && tracing) {
            DialogUtil.showNoTraceDialogOnce(activity);
            AppSettings.getInstance().setEnableTraceShow(false);
        } else {
            ToastManager.getInstance().show(activity, tracing ? R.string.trace_open : R.string.trace_close);
        }
        AppSettings.getInstance().setTracingEnabled(!tracing);
        WebViewStaticsExtension.setEphemeralCookie(tracing);
        WebViewStaticsExtension.setIncognitoMode(tracing);
        final BrowserTab current = TabManager.getInstance().getCurrentTab();
        if (null != current) {
            current.getWebView().getWebSettingsExtension().syncSettings();
        }
    }

    /**
     * Creates the dialog and its animation listener on first use. A menu that is already showing
     * is toggled rather than reopened, so type only matters when the menu is closed. hidePopup
     * passes null because it reaches this method only while the menu is showing.
     */
    public void showPopup(MenuType type) {
        if (this.menu == null) {
            this.menu = new BottomMenuDialog(this.activity, this);
            this.menu.setAnimationListener(new ToolboxAnimationListener(this));
        }

        if (this.menu.isShowing()) {
            this.menu.toggleMenu(true);
        } else {
            this.menu.showMenu(type);
        }
    }

    /**
     * Shows the night-mode tip at most once. It appears only while the first-show flag is set and
     * night mode is on, and the flag is cleared right after. The tip is anchored to the bottom
     * bar.
     */
    private void applyNightMode() {
        if (AppSettings.getInstance().isFirstShowNightModeTip() && ThemeManager.getInstance().isNightMode()) {
            if (nightModeContainer == null) {
                nightModeContainer = new NightModeContainer(activity, ThemeManager.getInstance().isNightMode());
            }
            nightModeContainer.applyNightMode();
            nightModeContainer.showPopup(bottomMenuBar, false, new NightModeCallback(this));
            AppSettings.getInstance().setFirstShowNightModeTip(false);
        }
    }

    /**
     * Receives the 0x03FD0000 event group and returns null for every event in it.
     */
    private final Object handleReserved(int event, Object... params) {
        return null;
    }

    /**
     * Every overlay dismissal re-checks whether the night-mode tip is due.
     */
    @Override
    public void onOverlayDismissed() {
        applyNightMode();
    }

    /**
     * Returns null for every event, since all three handlers return null and events outside the
     * groups fall through. Example: 66125825 is 0x03F10001, so masking gives 0x03F10000 and the
     * event goes to handleMenuAction. 65536001 is 0x03E80001 and goes to handleBottomAction.
     */
    @Override
    public Object dispatch(int event, Object... params) {
        Object result = null;

        // the upper 16 bits of the event select its group
        switch (event & 0xFFFF0000) {
            case 0x03E80000:
                result = handleBottomAction(event, params);
                break;

            case 0x03F10000:
                result = handleMenuAction(event, params);
                break;

            case 0x03FD0000:
                result = handleReserved(event, params);
                break;
        }

        return result;
    }

    /**
     * Handles bar buttons. A press while the popup is open only hides the popup, with animation.
     * Otherwise nothing happens unless menuEnabled is true. The current tab may be null, and the
     * cases check for that where they dereference it.
     */
    private Object handleBottomAction(int event, Object... params) {
        if (isPopupShowing()) {
            hidePopup(true);
        } else {
            if (menuEnabled) {

                final BrowserTab current = TabManager.getInstance().getCurrentTab();

                switch (event) {
                    case 65536001:
                        // isFrequentPageShowing returns what dismissFolder returns, and the back
                        // action is skipped when that result is true.
                        if (!isFrequentPageShowing()) {
                            StatisticsUtil.trackEvent(activity, "Bottombar_bottom_back");
                            // With no tab or no back history, the press requests the bar's
                            // operation model instead of going back. BottomBarOperationCallback
                            // opens the model's target on success.
                            if (current != null && current.canGoBack()) {
                                activity.onBackPressed();
                            } else {
                                BottomBarOperationModel.request((JsonResponseHandler) new BottomBarOperationCallback(this).onMainThread());
                            }
                        }
                        break;

                    case 65536002:
                        if (!isFrequentPageShowing()) {
                            StatisticsUtil.trackEvent(activity, "Bottombar_bottom_forward");

                            // The keyboard is hidden before the tab goes forward.
                            KeyboardUtil.hideKeyboard(activity);
                            if (current != null) {
                                current.goForward();
                            }
                        }
                        break;

                    // close the current page
                    case 65536003:
                        if (current != null) {
                            current.notifyClose();
                        }
                        break;

                    case 65536004:
                        // Tracked before the frequent-page check, so the statistic counts presses
                        // even when the action is then skipped.
                        StatisticsUtil.trackEvent(activity, "Bottombar_bottom_home");

                        if (!isFrequentPageShowing()) {
                            if (activity.getCurrentTabPage() != null) {
                                // On an ordinary web page, the new-tab URL is opened and the page
                                // switches to screen 0. The home-click statistic is recorded only
                                // if screen 0 was already showing.
                                if (null != current && !UrlHelper.isNewTabUrl(current.getCurrentUrl())) {
                                    // 首页被点击的统计
                                    if (activity.getCurrentTabPage().getCurrentScreen() == 0) {
                                        LlqClickStats.trackHome(activity);
                                    }
                                    TabManager.getInstance().openUrl(UrlHelper.getNewTabUrl(), false);
                                    activity.getCurrentTabPage().switchScreen(0);
                                } else {
                                    // This branch covers the new-tab page and the no-tab case. A
                                    // flipper already on the Home page type scrolls back to home.
                                    // Otherwise the flipper is pointed at the current tab, which
                                    // is created if needed.
                                    if (activity.getHomeRootView().getTabPageFlipper().getCurPageType() == PageType.Home) {
                                        activity.getCurrentTabPage().backToHome();
                                    } else {
                                        activity.getHomeRootView().getTabPageFlipper().setCurrentTab(TabManager.getInstance().getCurrentTabOrCreate(true));
                                    }
                                }
                                // Runs after both branches so the news view regains focus.
                                activity.getCurrentTabPage().notifyNewsFocus();
                            } else {
                                // With no tab page, only the new-tab URL is opened.
                                TabManager.getInstance().openUrl(UrlHelper.getNewTabUrl(), false);
                            }
                        }
                        break;

                    case 65536005:
                        StatisticsUtil.trackEvent(activity, "Bottombar_bottom_switc");

                        activity.showTabSwitcher();
                        break;

                    case 65536006:
                        StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu");

                        if (!isFrequentPageShowing()) {
                            // Any text selection in the page is cleared before the menu opens in
                            // its Search type.
                            if (current != null && current.getWebView() != null) {
                                WebViewExtension extension = current.getWebView().getWebViewExtension();
                                if (extension != null) {
                                    extension.unSelect();
                                }
                            }
                            showPopup(MenuType.Search);
                        }
                        break;


                    // close the current tab
                    case 65536007:
                        TabManager.getInstance().closeTab(current);
                        break;


                    case 65536010:
                        StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Share");
                        // Calls handleMenuAction directly with the share event. That case records
                        // its own Share statistic and runs the final hide logic of that method.
                        handleMenuAction(66125831);
                        break;

                    case 65536012:
                        StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Set");
                        Intent settingIntent = new Intent(activity, SettingActivity.class);
                        AppContext.activity.startActivity(settingIntent);
                        break;

                    case 65536020:
                        StatisticsUtil.trackEvent(activity, "MainNav_news_refresh");
                        // Each link of the chain down to the news view is null-checked, and
                        // refresh(true, false) runs only when all of them exist.
                        if (activity != null && activity.getCurrentTabPage() != null && activity.getCurrentTabPage().getSearchScrollView() != null
                                && activity.getCurrentTabPage().getSearchScrollView().getNewsView() != null) {
                            activity.getCurrentTabPage().getSearchScrollView().getNewsView().refresh(true, false);
                        }
                        break;
                }
            }
        }

        return null;
    }

    /**
     * Handles choices from the popup. hidePopup starts true, and if it is still true after the
     * switch the menu closes without animation. Cases that hand off to their own follow-up, or
     * that should leave the menu open, set it to false. The current tab may be null.
     */
    private Object handleMenuAction(int event, Object... params) {
        BrowserTab current = TabManager.getInstance().getCurrentTab();

        boolean hidePopup = true;
        switch (event) {
            case 66125826:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Download");
                Intent downloadIntent = new Intent(this.activity, DownloadActivity.class);
                this.activity.startActivity(downloadIntent);
                break;
            case 66125825:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Exit");
                // With downloads running, exit goes through a confirmation dialog instead of
                // happening at once.
                if (DownloadDatabase.hasDownloading(activity)) {
                    DialogUtil.showExitDownloadingDialog(activity);
                } else {
                    activity.handleBackExit(false);
                }
                break;
            case 66125849:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FindInpage");
                // Shows the top bar with animation, then the sidebar.
                if (activity != null) {
                    activity.getTopBar().setBarVisible(true, true);
                    activity.showSidebar();
                }
                break;

            case 66125828:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FullScreen");
                // The menu closes first. The new state is the inverse of the stored one; a toast
                // announces it and then it is saved.
                hidePopup(false);
                boolean fullscreen = !AppSettings.getInstance().getFullscreenState();
                if (fullscreen) {
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.full_on));
                } else {
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.full_off));
                }
                AppSettings.getInstance().setFullscreen(fullscreen);
                break;
            case 66125831:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Share");
                if (null != current) {
                    if (current.getCurrentUrl().startsWith("file://")) {
                        ToastManager.getInstance().showMessage(activity, "该页面不可分享");
                    } else {
                        hidePopup(true);
                        String url;
                        String title;
                        String summary;
                        Bitmap captureBitmap = null;
                        // The new-tab page is shared with fixed strings and no screenshot. Other
                        // pages use their own title and URL plus a full-page capture.
                        if (UrlHelper.isNewTabUrl(current.getCurrentUrl())) {
                            url = activity.getString(R.string.default_share_url);
                            title = activity.getString(R.string.share_360_browser);
                            summary = activity.getString(R.string.search_from_browser);
                        } else {
                            summary = activity.getString(R.string.search_real_from_browser, current.getTitle());
                            url = current.getCurrentUrl();
                            title = current.getTitle();

                            captureBitmap = current.captureFullBitmap();
                        }
                        // A null capture, which includes every new-tab share, falls back to the
                        // app icon so the share always carries an image.
                        if (null == captureBitmap) {
                            captureBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app);
                        }
                        final NativeUrlHelper bitmap = new NativeUrlHelper(activity, captureBitmap);
                        Runnable runnable = new ShareImageTask2(this, title, summary, url, bitmap);

                        // Posted 400 ms later on the main thread, after the animated hide has
                        // started. hidePopup is cleared because the menu is already closing.
                        ThreadPoolManager.getInstance().postMainDelayed(runnable, 400);
                        hidePopup = false;
                    }
                }
                break;
            case 66125840:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Pages_Report");
                DialogUtil.showWarningReportDialog(activity);
                break;
            case 66125860:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_SmartNoPic");
                AppSettings settings = AppSettings.getInstance();
                // When images are in the Enable state, the menu closes and a dialog takes over.
                // Otherwise the state is set to Enable and a toast confirms it.
                if (settings.getImageState() == MobileDataPolicy.Enable) {
                    hidePopup(false);
                    DialogUtil.showNoImageModeDialog(activity);
                } else {
                    settings.saveImageState(MobileDataPolicy.Enable);
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.save_image_str));
                }
                break;

            case 66125841:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FontDecrease");
                hidePopup = false;
                // The size is a percentage. At 80 or below, a toast is shown and break leaves the
                // switch with the menu still open. A multiple of 10 drops by 10, and any other
                // value is rounded down to a multiple of 10: 100 becomes 90, 95 becomes 90, and 85
                // becomes 80.
                int fontSize = AppSettings.getInstance().getTextSizeFloat();
                if (fontSize <= 80) {
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.font_size_smallest));
                    break;
                }
                if (fontSize % 10 == 0) {
                    fontSize -= 10;
                } else {
                    fontSize -= (fontSize % 10);
                }
                AppSettings.getInstance().setTextSizeFloat(fontSize);
                ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.font_size_changed) + fontSize + "%");
                break;

            case 66125842:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FontIncrease");
                hidePopup = false;
                // At 160 or above, a toast is shown and nothing changes. Otherwise the size moves
                // to the next multiple of 10 above it: 150 becomes 160, 155 becomes 165 and then
                // 160, and 72 becomes 82 and then 80.
                int fontSize2 = AppSettings.getInstance().getTextSizeFloat();
                if (fontSize2 >= 160) {
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.font_size_lagest));
                    break;
                }
                if (fontSize2 % 10 == 0) {
                    fontSize2 += 10;
                } else {
                    fontSize2 += 10;
                    fontSize2 -= (fontSize2 % 10);
                }
                AppSettings.getInstance().setTextSizeFloat(fontSize2);
                ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.font_size_changed) + fontSize2 + "%");
                break;

            case 66125843:
                // Resets the size to 100 percent and leaves the menu open.
                AppSettings.getInstance().setTextSizeFloat(100);
                ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.font_size_default));
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FontDefault");
                hidePopup = false;
                break;

            case 66125847:
                // The menu closes immediately, and the Toolbox menu type is then opened later. On
                // the "Pixel 2" model this uses a fixed delay; on other models it polls the menu's
                // animation state.
                hidePopup(false);
                if (Build.MODEL.equals("Pixel 2")) {
                    showToolboxDelayed();
                } else {
                    showToolboxWhenReady();
                }
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Toolbox");
                hidePopup = false;
                break;

            case 66125858:
                PluginLauncher.warmUp(AppContext.activity);
                StatisticsUtil.trackEvent(AppContext.context, "Menu_Wallet_Click");
                break;
            case 66125852:
                // Hides only the top bar; the menu stays open.
                if (activity.getTopBar() != null)
                    activity.getTopBar().setBarVisible(false, true);
                hidePopup = false;
                break;

            case 66125833:
            // Both event codes run the same no-trace toggle, followed by an animated hide.
            case 66125861:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_NoTrace");
                toggleNoTrace();
                hidePopup(true);
                break;

            case 66125834:
                StatisticsUtil.trackEvent(activity, "Menu_HeadPortrait_Click");
                Intent intent = new Intent(activity, UserCenterActivity.class);
                activity.startActivity(intent);
                break;

            case 66125862:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Set_lockScreen");
                // Toggles the stored orientation between 2 and 1, with any other value moving to
                // 2, and then applies it to the activity.
                if (2 == AppSettings.getInstance().getScreenOrientation()) {
                    AppSettings.getInstance().setScreenOrientation(1);
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.no_follow_rotate));
                } else {
                    AppSettings.getInstance().setScreenOrientation(2);
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.lock_landscape));
                }
                OrientationUtils.lockOrientation(activity);
                break;

            case 66125836:
                hidePopup(false);
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Night");
                // The target is the inverse of the stored night-mode flag. The current tab is
                // repainted and its history snapshot dropped before BrowserUtils applies the
                // change with this manager.
                boolean enable = !AppSettings.getInstance().isNightMode();
                if (null != current) {
                    current.getWebView().getWebViewExtension().forceRedraw(true);
                    current.getWebView().getWebViewExtension().invalidateHistorySnapshot();
                }
                BrowserUtils.setNightMode(activity, this, enable);
                break;

            case 66125827:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Addbookmark");
                break;
            case 66125850:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Addbookmark_new");
                // Defaults come from the current tab, or are empty strings when there is no tab. A
                // params array of exactly three entries overrides the title and URL with its first
                // two entries, and the casts require them to be Strings.
                String url2 = current == null ? "" : current.getCurrentUrl();
                String title2 = current == null ? "" : current.getTitle();
                if (params != null && params.length == 3) {
                    title2 = (String) params[0];
                    url2 = (String) params[1];
                }
                RecordInfo info2 = new RecordInfo(title2, url2);
                AddFavCard card2 = new AddFavCard(AppContext.activity);
                card2.setSite(info2);
                break;

            case 66125832:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_FavoriteHistory");
                Intent favoritesIntent = new Intent(this.activity, FavoritesAndHistoryActivity.class);
                this.activity.startActivity(favoritesIntent);
                break;

            case 66125830:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Set");
                AppContext.activity.startActivity(new Intent(activity, SettingActivity.class));
                break;

            case 66125848:
                Intent settingIntent = new Intent(this.activity, SettingActivity.class);
                this.activity.startActivity(settingIntent);
                break;

            case 66125863:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_PC_Version");
                AppSettings appSettings = AppSettings.getInstance();
                // Only the exact stored value "phone" switches to the override key; any other
                // value switches to the no-override key.
                if (appSettings.getBrowserUa().equals("phone")) {
                    appSettings.setBrowserUa(activity.getResources().getString(R.string.ua_override_json_key));
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.open_ua));
                } else {
                    appSettings.setBrowserUa(activity.getResources().getString(R.string.ua_no_override_json_key));
                    ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.close_ua));
                }
                break;

            case 66125829:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_Reload");
                hidePopup(true);
                if (null != current) {
                    // Reloads the current tab after the animated hide, if there is a tab.
                    current.reload();
                }
                break;

            case 66125854:
                StatisticsUtil.trackEvent(activity, "Bottombar_bottom_menu_About");
                // The feedback address is the fixed base with ShareUtils' query parameters
                // appended. It opens in SingleTabActivity with its title hidden.
                StringBuffer buffer = new StringBuffer();
                String paramsFeedBack = ShareUtils.getFeedbackParams(activity);
                buffer.append("http://h5.browser.example/feedback.html");
                buffer.append(paramsFeedBack);
                AppLogger.info("BottomBarManager", "ABOUT_AND_FEED_BACK url : " + buffer.toString());
                Intent singleBrowserIntent = new Intent(activity, SingleTabActivity.class);
                singleBrowserIntent.putExtra("extra_url", buffer.toString());
                singleBrowserIntent.putExtra("extra_title", activity.getResources().getString(R.string.mine_feedback));
                singleBrowserIntent.putExtra("extra_show_title", false);
                activity.startActivity(singleBrowserIntent);
                break;
            case 66125856:
                StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_back");
                // Only hides the menu, with animation.
                hidePopup(true);
                break;
        }
        if (hidePopup) {
            hidePopup(false);
        }

        return null;
    }

    /**
     * Returns the result of dismissFolder(false, true, true) on the current tab page's
     * frequent-page view, or false when either of them is null. Callers skip their action when
     * this returns true.
     */
    private boolean isFrequentPageShowing() {
        HomePageView homeRoot = activity.getCurrentTabPage();
        if (null != homeRoot && null != homeRoot.getFrequentPageView()) {
            return homeRoot.getFrequentPageView().dismissFolder(false, true, true);
        }
        return false;
    }

    /**
     * Gates only handleBottomAction.
     */
    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }
}
