/*
 * Hosts one web page on its own screen, taking the URL, title, title-bar visibility and status-bar
 * color from the launching intent. onCreate reads those extras, builds the title and progress
 * views, then creates a BrowserTab, adds its web view to the container hidden and starts the load
 * before attaching the single-tab web view and chrome clients. The handle methods drive the
 * progress bar and reveal the page once loading finishes. Console messages from the page can carry
 * commands that change the status-bar color or close the screen. Lifecycle events are forwarded to
 * the tab, and back goes through the tab's history before the screen closes.
 */
package com.qihoo.expressbrowser.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.UrlProgressBar;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.QwSdkManager;

import unnamed.BaseActivity2;
import unnamed.BrowserTab;
import unnamed.IntentUtils;
import unnamed.ScreenUtils;
import unnamed.SingleTabChromeClient;
import unnamed.SingleTabWebViewClient;
import unnamed.TabWebChromeClient;
import unnamed.TabWebViewClient;
import unnamed.ThemeManager;

public class SingleTabActivity extends BaseActivity2 implements View.OnClickListener {

    private ViewGroup webContainer;
    private UrlProgressBar progressBar;
    private TabWebChromeClient webChromeClient;
    private TabWebViewClient webViewClient;
    private TextView loadingTextView;
    private TextView titleView;
    private TextView backButton;
    /**
     * Public, and set once in onCreate; an absent extra becomes the empty string.
     */
    public String url = null;
    private String title = null;
    private boolean showTitleBar = true;
    /**
     * Status-bar color string; null or empty keeps the base class's color, otherwise
     * statusBarThemeChange parses and applies it.
     */
    private String titleBarColor;

    private BrowserTab tabController = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_tab_activity_my_center);
        // The extras must be read before initViews, which uses title and showTitleBar, and before
        // initWebView, which loads url.
        this.url = getUrlFromIntent();
        title = getTitleFromIntent();
        showTitleBar = isShowTitleFromIntent();
        titleBarColor = getTitleBarColorFromIntent();
        initViews();
        initWebView();
    }

    private void initWebView() {
        tabController = BrowserTab.create(this);
        CustomWebView mWebView = tabController.getWebView();
        mWebView.getSettings().setSupportMultipleWindows(false);
        webContainer.addView(mWebView);
        // Kept hidden until onPageFinished, so the loading text shows instead of a page that is
        // still loading.
        mWebView.setVisibility(View.INVISIBLE);
        if (QwSdkManager.useSystemWebView()) {
            // Only with the system web view, and only when the title equals the mine_my_bookmark
            // string, does the tab reapply its settings configuration.
            if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.mine_my_bookmark))) {
                tabController.configureSettings(tabController.getWebView().getSettings());
            }
        }
        tabController.loadUrl(url);

        // Both clients get this activity and the tab, so their callbacks can reach the handle
        // methods below.
        webViewClient = new SingleTabWebViewClient(this, this, tabController);
        webChromeClient = new SingleTabChromeClient(this, this, tabController);

        tabController.getWebView().setWebViewClient(webViewClient);
        tabController.getWebView().setWebChromeClient(webChromeClient);
    }

    public void onUrlChanged(String url) {

    }

    public void onPageStarted(WebView webView, String url, Bitmap bm) {
        progressBar.setProgress(1);
        loadingTextView.setText(getResources().getString(R.string.webview_loading_hint));
    }

    /**
     * Finishing hides the loading text for good and reveals the web view; a later page start
     * changes only the text, which stays GONE.
     */
    public void onPageFinished(WebView webView, String url) {
        progressBar.setProgress(100);
        loadingTextView.setVisibility(View.GONE);
        tabController.getWebView().setVisibility(View.VISIBLE);
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    public void onReceivedTitle(WebView webView, String title) {
        onPageTitleReceived(webView, title);
    }

    /** Hook for subclasses that show the page title. */
    protected void onPageTitleReceived(WebView webView, String title) {
    }

    /** Hook for console messages, which pages use to send commands. */
    protected boolean onJsCommand(String command, int lineNumber, String sourceId) {
        return handleCommand(command, lineNumber, sourceId);
    }

    // Entry points of the web view and chrome clients.
    public void handleProgress(WebView webView, int newProgress) {
        onProgressChanged(webView, newProgress);
    }

    public void handleTitle(WebView webView, String title) {
        onReceivedTitle(webView, title);
    }

    public boolean handleConsole(String message, int lineNumber, String sourceId) {
        return onJsCommand(message, lineNumber, sourceId);
    }

    public void handlePageStarted(WebView webView, String url, Bitmap favicon) {
        onPageStarted(webView, url, favicon);
    }

    public void handlePageFinished(WebView webView, String url) {
        onPageFinished(webView, url);
    }

    /** A failed load ends the progress; the page stays hidden behind the loading text. */
    public void handleLoadError(WebView webView) {
        progressBar.setProgress(100);
    }

    public void handleUrlOverride(String url) {
        onUrlChanged(url);
    }

    public void onWebViewUpdated(WebView webView) {
    }

    /**
     * The parameters carry the console message, line number and source id whatever their names
     * say, and only the message is read. "$setTitleBarColor:#FF0000" is stripped to "#FF0000",
     * checked with Color.parseColor, stored and applied to the status bar. A color that cannot be
     * parsed is dropped but still reported as handled, and so is an empty one.
     */
    public boolean handleCommand(String url, int titleCount, String operType) {
        if (url.startsWith("$setTitleBarColor:")) {
            url = url.replace("$setTitleBarColor:", "");
            if (!TextUtils.isEmpty(url)) {
                try {
                    Color.parseColor(url);
                } catch (IllegalArgumentException e) {
                    return true;
                }
                titleBarColor = url;
                // When there is no status bar view, the color is only stored.
                if (getStatusBarView() != null) {
                    statusBarThemeChange(getStatusBarView(), true);
                }
            }
            return true;
        } else if ("$close_page".equals(url)) {
            finish();
            return true;
        }
        return false;
    }

    protected String getTitleFromIntent() {
        String title = IntentUtils.getStringExtra(getIntent(),
                "extra_title");
        // An absent extra becomes the empty string, so title is never null.
        return title == null ? "" : title;
    }

    protected String getUrlFromIntent() {
        String url = IntentUtils.getStringExtra(getIntent(),
                "extra_url");
        // As with the title, an absent URL becomes the empty string, which is what gets loaded.
        return url == null ? "" : url;
    }

    protected boolean isShowTitleFromIntent() {
        // The title bar is shown unless the intent sets this extra to false.
        return IntentUtils.getBooleanExtra(getIntent(), "extra_show_title", true);
    }

    protected String getTitleBarColorFromIntent() {
        // Unlike the title and URL, a missing color stays null, which statusBarThemeChange treats
        // as having no color.
        return IntentUtils.getStringExtra(getIntent(), "extra_show_title_bar_color");
    }

    protected void setTitleText(String txt) {
        if (titleView != null)
            titleView.setText(txt);
    }

    public BrowserTab getTabController() {
        return tabController;
    }

    private void initViews() {
        View titleLayout = null;
        titleLayout = findViewById(R.id.single_tab_title_layout);
        titleView = (TextView) titleLayout.findViewById(R.id.title_main);
        backButton = (TextView) titleLayout.findViewById(R.id.customTitleBackButton);
        titleView.setText(title);
        webContainer = (ViewGroup) findViewById(R.id.container);

        progressBar = (UrlProgressBar) findViewById(R.id.progress_bar);

        loadingTextView = (TextView) findViewById(R.id.loadingTextView);
        loadingTextView.setTextColor(ThemeManager.getInstance().isNightMode() ? getResources().getColor(R.color.text_gray_night) : getResources().getColor(R.color.text_gray));
        backButton.setOnClickListener(this);
        // Without a title bar, the progress bar is detached from its parent, which is then hidden,
        // and re-added inside a new frame at the end of ll_container, so progress stays visible.
        if (!showTitleBar) {
            ViewGroup tmpContainer = (ViewGroup) progressBar.getParent();
            tmpContainer.removeView(progressBar);
            tmpContainer.setVisibility(View.GONE);
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
            FrameLayout progressFrame = new FrameLayout(this);
            // progress bar height is 2dp
            progressFrame.addView(progressBar, new FrameLayout.LayoutParams(-1, (int) (2.0F * ScreenUtils.getDensity())));
            container.addView(progressFrame);
        }
    }

    @Override
    protected void statusBarThemeChange(View statusBarView, boolean isTheme) {
        // A status-bar color from the intent or from a page command overrides the theme, and in
        // night mode it is drawn at 46% alpha.
        if (TextUtils.isEmpty(titleBarColor)) {
            super.statusBarThemeChange(statusBarView, isTheme);
        } else {
            statusBarView.setBackgroundColor(Color.parseColor(titleBarColor));
            if (ThemeManager.getInstance().isNightMode()) {
                statusBarView.setAlpha(0.46f);
            }
        }
    }

    @Override
    protected boolean isActivityFullScreen() {
        if (getIntent().getBooleanExtra("full:", false)) {
            return true;
        }
        return super.isActivityFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabController != null) {
            tabController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabController != null) {
            tabController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The tab is destroyed after the base teardown, and then both clients drop their hooks;
        // the clients are used with no null check, so this depends on initWebView having run in
        // onCreate.
        super.onDestroy();
        if (tabController != null) {
            tabController.destroy(true);
        }
        webChromeClient.releaseCallbacks();
        webViewClient.unregisterStateListener();
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the tab's history, and the screen closes only when no history is
        // left.
        if (null != tabController && tabController.canGoBack()) {
            tabController.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matching the back button's id sends the title-bar back click down the same path as the
        // system back key.
        if (id == backButton.getId()) {
            onBackPressed();
        }
    }
}
