/*
 * Runs the browser's address bar: it inflates the location bar layout and shows the page text, a
 * status icon, a favorite star, a load progress bar, a right-side action button and, on search
 * result pages, a row of search-type channels. The constructor registers web view, extension,
 * chrome, adapter and tab listener objects with the shared TabManager, each built with this bar.
 * Those objects drive updates through the static accessors at the end, which forward to private
 * updaters such as updateUrlText, updateVerifyStatus and updateProgress. Theme changes arrive
 * through onThemeChanged, which restyles the views and then recomputes the background, status
 * icon, right button and search-type row. verifyType and the status icon's tag together decide
 * which status image is drawn.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeIndicator;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.FavLoginGuiderView;
import com.qihoo.expressbrowser.view.RotateProgress;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonResponseHandler;
import unnamed.NetworkUtils;
import unnamed.DisplayUtils;
import unnamed.AppContext;
import unnamed.TopBarLayout;
import unnamed.WebConsoleHandler;
import unnamed.CreditPopupWindow;
import unnamed.CreditRequester;
import unnamed.UrlTextUpdateListener;
import unnamed.SearchSubmitListener;
import unnamed.UrlBarDismissListener;
import unnamed.PopupDismissListener2;
import unnamed.ChannelClickListener;
import unnamed.SearchTypeListener;
import unnamed.CreditCallback2;
import unnamed.FilterOptionListener;
import unnamed.BookmarkToggleListener;
import unnamed.UrlBarPopupDismissListener;
import unnamed.UrlBarTabListener;
import unnamed.ProgressListener2;
import unnamed.UrlBarSuggestListener;
import unnamed.UrlBarChromeClient;
import unnamed.UrlBarWebViewClient;
import unnamed.UrlBarExtensionClient;
import unnamed.UrlBarMode;
import unnamed.UrlBarModeListener;
import unnamed.SearchFilterPopup;
import unnamed.SearchKeyUtils;
import unnamed.SearchTypeManager;
import unnamed.SearchBarManager;
import unnamed.TabManager;
import unnamed.BrowserTab;
import unnamed.WarnUrlCache;
import unnamed.RecordInfo;
import unnamed.BookmarkUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundBitmapDrawable;
import unnamed.AppSettings;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.AppLogger;
import unnamed.ShareUtils;
import unnamed.TabBackgroundManager;
import unnamed.TabType;
import unnamed.ScreenUtils;
import unnamed.UrlHelper;
import unnamed.SearchAction;
import unnamed.SearchEntry;
import unnamed.SearchChannel;
import unnamed.SearchScene;

/**
 * 地址栏
 */
public class NewUrlBar extends FrameLayout implements View.OnClickListener, UrlBarModeListener, ThemeChangeListener3 {

    private static final ArrayList ITEMS = new ArrayList<>();

    private View contentView;   //竖搜框content

    private RelativeLayout barContainer; //竖搜框背景
    private View backgroundView;    //地址栏背景

    private TextView channelNameText;
    private RotateProgress statusIcon;//安全状态
    private TextView urlText;//地址栏文本
    private ImageView favoriteButton;//收藏按钮
    private UrlProgressBar progressBar;//进度条

    private View favoriteContainer; // 收藏按钮点击区域
    private RightFunctionBtn rightFunctionButton;
    private Context context;

    private SearchTypeIndicator searchTypeIndicator; //竖搜搜索框
    private LinearLayout searchTypeContainer;
    private View verticalSearchDivider;//竖搜框分隔

    /**
     * Seeded in the constructor from the JavaScript-enabled setting; outside code reads and
     * changes it only through getShowCredit and setShowCredit.
     */
    private Boolean showCredit;
    private CreditPopupWindow suggestPopup;
    /**
     * Time in milliseconds of the last accepted tap, used by isRapidClick. It is updated only when
     * a tap is accepted, so taps at 0, 300 and 600 ms give: 300 rejected (300 after 0), 600
     * accepted (600 after 0).
     */
    private long lastClickTime;
    private FavLoginGuiderView favLoginGuider;
    /**
     * When false, updateStatusIcon leaves the icon alone while its tag is -100, so the spinning
     * loader is not started.
     */
    private boolean shouldShowProgressBar = true;
    /**
     * Holds the raw repUrl passed to updateUrlText, not the shortened or keyword text shown in
     * urlText.
     */
    private String currentUrl = "";
    /**
     * The last status applied by updateVerifyStatus, which acts only when a new status differs
     * from it; updateSearchTypeView forces it to 88, so any later status other than 88 counts as a
     * change.
     */
    private int verifyType = 0;
    private boolean suppressFlag = false;
    private PopupWindow popupWindow;
    private ProgressListener2 tabViewCallback;
    /**
     * Pixels cut off the right edge when children are drawn; any value of zero or more clips, and
     * a negative value turns clipping off.
     */
    private int rightEdgeDis = 0;
    /**
     * Kept within the range from minus the addr_srhtype_height dimension up to 0 by
     * setTransVerticalSearchY.
     */
    private float verticalSearchTransY;

    public NewUrlBar(Context context) {
        this(context, null);
    }

    public NewUrlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads the JavaScript setting once; later changes to the setting reach this bar only
        // through setShowCredit.
        showCredit = AppSettings.getInstance().isJavascriptEnabled();

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In immersive mode the bar is pushed down by the status bar height so it is not drawn
        // under the status bar.
        if (DisplayUtils.isImmersiveMode()) {
            params.topMargin = DisplayUtils.getStatusBarHeight(getContext());
        }
        // The layout is inflated with no root and then added with explicit params, so these
        // params, not the layout root's, size it.
        addView(inflate(context, R.layout.location_bar, null), params);
        // Must run after the inflation above, because every view it looks up comes from that
        // layout.
        initViews();

        // Each listener gets this bar and later calls back into it through the static accessors
        // below.
        TabManager.getInstance().addWebViewClient(new UrlBarWebViewClient(this, null));
        TabManager.getInstance().addExtensionClient(new UrlBarExtensionClient(this, null));
        TabManager.getInstance().addChromeClient(new UrlBarChromeClient(this, null));
        TabManager.getInstance().addAdapterClient(new UrlBarSuggestListener(this, null));
        TabManager.getInstance().addTabListener(new UrlBarTabListener(this, null));

        if (DisplayUtils.isImmersiveMode()) {
            // 在tab中增加背景
            View topBarBackground = TabBackgroundManager.getOrCreateTabView((BrowserActivity) getContext(),
                    TabType.WebPage);
            // A view can have only one parent, so the shared tab background is detached from any
            // earlier parent first; addView would throw IllegalStateException otherwise.
            if (topBarBackground.getParent() != null) {
                ((ViewGroup) topBarBackground.getParent()).removeView(topBarBackground);
            }
            // Added after the inflated layout, so the FrameLayout draws it above the bar's
            // content.
            addView(topBarBackground);
        }
    }

    /**
     * Changes the star only when currentUrl matches the current tab's URL. A bookmark result that
     * arrives after the user has moved to another page therefore leaves the star alone; an empty
     * tab URL or a null currentUrl changes nothing.
     */
    public void updateFavoriteState(final String currentUrl, boolean isFavorite) {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        String urlText = tab == null ? "" : tab.getCurrentUrl();

        if (!TextUtils.isEmpty(urlText) && currentUrl != null && currentUrl.equals(urlText)) {
            if (isFavorite) {
                favoriteButton.setSelected(true);
            } else {
                favoriteButton.setSelected(false);
            }
        }
    }

    /**
     * A null url changes nothing. Search URLs hide both the star and its tap area. Other URLs show
     * them, but new tab, about, file and javascript pages, and the two warning page prefixes, show
     * the star disabled.
     */
    private void setFavoriteBtnVisible(String url) {
        if (url != null) {
            if (UrlHelper.isSearchUrl(url)) {
                favoriteButton.setVisibility(View.GONE);
                favoriteContainer.setVisibility(View.GONE);
            } else {
                favoriteButton.setVisibility(View.VISIBLE);
                favoriteContainer.setVisibility(View.VISIBLE);
                if (UrlHelper.isNewTabUrl(url) || UrlHelper.isAboutUrl(url) ||
                        UrlHelper.isFileUrl(url) || UrlHelper.isJavascriptUrl(url) ||
                        url.startsWith("http://warn.browser.example/warn/")
                        || url.startsWith("http://h5.browser.example/warn/warn.html")) {
                    favoriteButton.setEnabled(false);
                } else {
                    favoriteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Returns what the bar displays, which may be a 50-character prefix or a search keyword, not
     * the full URL.
     */
    public String getHintText() {
        return urlText.getText().toString();
    }

    /**
     * Checked in priority order: STOP while the tab has an override URL and is not a new tab page,
     * then FILTER on a search result URL when the network is up, otherwise REFRESH. Each time
     * FILTER is picked, a show event is recorded.
     */
    private void updateRightButtonMode() {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        String currUrl = TabManager.getInstance().getCurrentUrl();
        if (tab != null && tab.hasOverrideUrl() && !UrlHelper.isNewTabUrl(currUrl)) {
            rightFunctionButton.setMode(UrlBarMode.MODE_STOP);
        } else if (UrlHelper.isSoSearchUrl(currUrl) && NetworkUtils.isNetworkAvailable(context)) {
            rightFunctionButton.setMode(UrlBarMode.MODE_FILTER);
            StatisticsUtil.trackEvent(AppContext.applicationContext, "SearchResult_Filter_Show");
        } else {
            rightFunctionButton.setMode(UrlBarMode.MODE_REFRESH);
        }
    }

    /**
     * 显示当前网页的信用弹窗
     */
    private void showSuggestPopup(String type) {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if (tab != null && NetworkUtils.isNetworkAvailable(getContext())) {
            String url = tab.getCurrentUrl();
            if (suggestPopup == null) {
                suggestPopup = new CreditPopupWindow(getContext());
            }
            suggestPopup.show(url, type, new UrlTextUpdateListener(this));
            // In fullscreen the bar first leaves fullscreen and installs a different dismiss
            // listener from the one used in the normal case.
            if (AppSettings.getInstance().getFullscreenState()) {
                if (AppContext.browserController != null) {
                    AppContext.browserController.changeFullScreen(false);
                }
                suggestPopup.setOnDismissListener(new UrlBarDismissListener(this));
            } else {
                suggestPopup.setOnDismissListener(new PopupDismissListener2(this));
            }
            // Must follow show() above, since positioning reads and sets the popup's height.
            showPopupAtAnchor();
        }
        // Cleared on every call, even when no popup was shown because there was no tab or no
        // network.
        WebConsoleHandler.mobileSafeMissing = false;
    }

    private void dismissSuggestPopup() {
        if (suggestPopup != null) {
            suggestPopup.dismiss();
        }
    }

    /**
     * Looks up every child of the inflated layout and wires click handling; it must run before any
     * updater, since all of them use these fields.
     */
    private void initViews() {
        contentView = findViewById(R.id.content);
        backgroundView = findViewById(R.id.background);
        barContainer = (RelativeLayout) findViewById(R.id.bar_container);
        channelNameText = (TextView) findViewById(R.id.channel_name_text);
        statusIcon = (RotateProgress) findViewById(R.id.status_icon_rotate);
        urlText = (TextView) findViewById(R.id.url_text);
        favoriteButton = (ImageView) findViewById(R.id.favorite_icon);
        favoriteContainer = findViewById(R.id.favorite_container);

        progressBar = (UrlProgressBar) findViewById(R.id.progress_bar);
        rightFunctionButton = (RightFunctionBtn) findViewById(R.id.action_icon);

        progressBar.setBackgroundColor(AppContext.applicationContext.getResources().getColor(R.color.urlbar_progress_bg_color));

        favoriteButton.setOnClickListener(this);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // container around the star are consumed with no action.
        favoriteContainer.setOnClickListener(null);
        urlText.setOnClickListener(this);
        statusIcon.setOnClickListener(this);
        rightFunctionButton.setListener(this);
        channelNameText.setOnClickListener(this);
        // The lookups below set up the vertical search row, whose channel taps go to a
        // ChannelClickListener built with this bar.
        searchTypeIndicator = (SearchTypeIndicator) findViewById(R.id.search_type_indicator);
        verticalSearchDivider = findViewById(R.id.top_divider);
        searchTypeContainer = (LinearLayout) findViewById(R.id.typeindicator_container);
        searchTypeIndicator.setOnSearchTypeClickListener(new ChannelClickListener(this));
        registerSearchTypeListener();


        // Registers for theme changes; onThemeChanged then styles every view found above.
        ThemeManager.getInstance().addListener(this, true);
    }


    /**
     * Limits children to a rectangle narrowed on the right. For example, with a width of 1080 and
     * rightEdgeDis 200, children draw only in x 0 to 880. save and restore are guarded by the same
     * test so they always pair up.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (rightEdgeDis >= 0) {
            canvas.save();
            canvas.clipRect(new Rect(0, 0, getWidth() - rightEdgeDis, getHeight()));
        }
        super.dispatchDraw(canvas);
        if (rightEdgeDis >= 0) {
            canvas.restore();
        }
    }

    public void setRightEdgeDis(int i) {
        // Redraws only when the value changes, since the clip is applied only in dispatchDraw.
        if (rightEdgeDis != i) {
            rightEdgeDis = i;
            invalidate();
        }
    }


    private void registerSearchTypeListener() {
        SearchTypeManager.getInstance().addListener(new SearchTypeListener(this));
    }


    /**
     * Text size defaults to 16. A non-numeric textSize string is caught and keeps 16, and a null
     * model does nothing at all.
     */
    private void setSearchModel(SearchTypeModel models) {
        int textSize = 16;

        if (models != null) {
            if (!TextUtils.isEmpty(models.textSize)) {
                try {
                    textSize = Integer.parseInt(models.textSize);
                } catch (NumberFormatException e) {
                }
            }
            if (searchTypeIndicator != null) {
                searchTypeIndicator.setModel(models, textSize);
            }
        }
    }

    private void updateUrlText(final String repUrl, String newUrl) {
        // URLs that start with the new tab URL leave the text, currentUrl and the right button
        // unchanged.
        if (!UrlHelper.startsWithNewTabUrl(newUrl)) {
            String shortText = null;
            // Longer URLs are cut to their first 50 characters; an 80-character URL shows
            // characters 0 to 49.
            if (!TextUtils.isEmpty(newUrl) && newUrl.length() > 50) {
                shortText = newUrl.substring(0, 50);
            } else {
                shortText = newUrl;
            }

            // When repUrl carries a search keyword, the keyword replaces the URL text, so a result
            // page shows the query instead.
            if (!TextUtils.isEmpty(SearchKeyUtils.getSearchKeyword(repUrl))) {
                shortText = SearchKeyUtils.getSearchKeyword(repUrl);
            }
            currentUrl = repUrl;
            urlText.setText(shortText);
            updateRightButtonMode();
        }
    }

    /**
     * Applies a status only when it differs from verifyType and the URL is not a search engine URL
     * (engine type -1). The status goes both into verifyType and the icon's tag, which
     * updateStatusIcon reads. secure_info plays no part.
     */
    private void updateVerifyStatus(int status, int secure_info, String calledUrl) {
        AppLogger.verboseFormatted("updateUrlVerifyStatus", "verifyType=" + status + ";url=" + calledUrl,
                new Object[0]);

        if (verifyType != status && UrlHelper.getSearchEngineType(calledUrl) == -1) {
            verifyType = status;
            statusIcon.setTag(verifyType);
            updateStatusIcon(calledUrl);
        }
    }

    /**
     * Progress never goes backwards and never exceeds 100. With the bar at 60, an input of 40
     * keeps 60, and an input of 130 gives 100.
     */
    private void updateProgress(int progress) {
        int crtPro = progressBar.getCurrentProgress();
        crtPro = Math.max(crtPro, progress);
        crtPro = Math.min(crtPro, 100);
        progressBar.setProgress(crtPro);
    }

    /**
     * The image depends on the integer in the icon's tag. With a null tag nothing changes. With
     * -100 the loader is shown and spun, unless shouldShowProgressBar is false. Any other value
     * stops the spinner and clears the loader background before choosing a static image.
     */
    private void updateStatusIcon(String calledUrl) {
        if (statusIcon.getTag() == null) {
            return;
        }
        int iconType = (Integer) statusIcon.getTag();
        if (iconType == -100 && !shouldShowProgressBar) {
            return;
        }
        if (iconType == -100) {
            if (ThemeManager.getInstance().isNightMode()) {
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_bt_refersh_icon_loading_n));
                statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bt_refersh_icon_loader_n));
            } else {
                statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_bt_refersh_icon_loading));
                statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bt_refersh_icon_loader));
            }
            // Stopping first restarts an animation that is already running rather than leaving it
            // mid-turn.
            if (statusIcon.isSpinning()) {
                statusIcon.stop();
                statusIcon.start();
            } else {
                statusIcon.start();
            }
        } else {
            statusIcon.stop();
            statusIcon.setBackgroundDrawable(null);
            // A positive tag shows the OK image. The 88 set by updateSearchTypeView, for example,
            // lands here.
            if (iconType > 0) {
                if (ThemeManager.getInstance().isNightMode()) {
                    statusIcon.setImageResource(R.drawable.icon_ok_n);
                } else {
                    statusIcon.setImageResource(R.drawable.icon_ok);
                }
            } else {
                // For a zero or negative tag, a URL matched by WarnUrlCache still shows the OK
                // image.
                if (WarnUrlCache.getInstance().matchUrl(calledUrl)) {
                    if (ThemeManager.getInstance().isNightMode()) {
                        statusIcon.setImageResource(R.drawable.icon_ok_n);
                    } else {
                        statusIcon.setImageResource(R.drawable.icon_ok);
                    }
                } else {
                    // 0 and -2001 show the unknown image. Any other non-positive value shows
                    // unknown on a new tab page, and otherwise shows the exclamation image and
                    // starts a credit request for the URL, answered by a CreditCallback2 holding
                    // this bar.
                    switch (iconType) {
                        case 0:
                        case -2001:
                            if (ThemeManager.getInstance().isNightMode()) {
                                statusIcon.setImageResource(R.drawable.icon_safity_unknow_n);
                            } else {
                                statusIcon.setImageResource(R.drawable.icon_safity_unknow);
                            }
                            break;
                        default:
                            if (UrlHelper.isNewTabUrl(calledUrl)) {
                                if (ThemeManager.getInstance().isNightMode()) {
                                    statusIcon.setImageResource(R.drawable.icon_safity_unknow_n);
                                } else {
                                    statusIcon.setImageResource(R.drawable.icon_safity_unknow);
                                }
                            } else {
                                if (ThemeManager.getInstance().isNightMode()) {
                                    statusIcon.setImageResource(R.drawable.icon_exclamation_n);
                                } else {
                                    statusIcon.setImageResource(R.drawable.icon_exclamation);
                                }
                                CreditRequester.request(calledUrl, (JsonResponseHandler) new CreditCallback2(this).build());
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the data's logo type matches one of the five listed types, ignoring
     * case. A null model, null data or any other type returns true.
     */
    private boolean isPlainLogo(CreditModel creditModel) {
        if (creditModel != null) {
            CreditModel.DataBean dataBean = creditModel.getData();
            if (dataBean != null
                    && ("xinyong".equalsIgnoreCase(dataBean.getLogoType()) ||
                    "icp".equalsIgnoreCase(dataBean.getLogoType()) ||
                    "renzhenglianmeng".equalsIgnoreCase(dataBean.getLogoType()) ||
                    "shiyedanwei".equalsIgnoreCase(dataBean.getLogoType()) ||
                    "dangzhengjiguan".equalsIgnoreCase(dataBean.getLogoType()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断按钮快速点击
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean rapid = false;
        if (0 < currentTime - lastClickTime && currentTime - lastClickTime < 500) {
            rapid = true;
        } else {
            lastClickTime = currentTime;
        }
        return rapid;
    }

    @Override
    public void onModeChanged(UrlBarMode newMode) {
        if (isRapidClick()) {
            return;
        }
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if (tab == null) {
        } else {
            switch (newMode) {
                case MODE_STOP:
                    // Re-checks the override condition, since the button's mode may have been set
                    // before the page state changed.
                    if (tab.hasOverrideUrl() && !UrlHelper.isNewTabUrl(tab.getCurrentUrl())) {
                        tab.notifyClose();
                    }
                    break;
                case MODE_FILTER:
                    // A new filter popup is built on each tap; its listener gets the tab that was
                    // current at tap time.
                    SearchFilterPopup filterPopup = new SearchFilterPopup(getContext());
                    filterPopup.setFilterListener(new FilterOptionListener(this, tab));
                    filterPopup.show("SearchFilterPopup");
                    StatisticsUtil.trackEvent(AppContext.applicationContext, "SearchResult_Filter_Click");
                    break;
                case MODE_REFRESH:
                    tab.reload();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        String urlText = tab == null ? "" : tab.getCurrentUrl();
        SearchScene scene = SearchScene.RESULT;
        if (v.getId() == this.urlText.getId()) {

            //stat
            HashMap<String, String> kvmap = new HashMap<String, String>();
            // Records whether the tap came from a search result page or from another page.
            if (UrlHelper.isSearchEngineUrl(TabManager.getInstance().getCurrentUrl().trim())) {
                kvmap.put("src", "搜索结果页");
            } else {
                kvmap.put("src", "其他网页");
            }
            StatisticsUtil.trackEvent(AppContext.applicationContext, "AddressBar_OnClick", kvmap);

            //open SearchBar:搜索框点击
            int searchType = UrlHelper.getSearchEngineType(TabManager.getInstance().getCurrentUrl().trim());

            // The scene is BROWSE when the tab URL carries no search keyword, and stays RESULT
            // otherwise.
            if (TextUtils.isEmpty(SearchKeyUtils.getSearchKeyword(urlText))) {
                scene = SearchScene.BROWSE;
            }
            // On a page that is not a search engine page the search bar opens empty. Otherwise it
            // is pre-filled with the shown text, which updateUrlText has already set to the
            // keyword.
            if (searchType == -1) {
                AppContext.browserController.openSearchBar(null, scene);
            } else {
                AppContext.browserController.openSearchBar(this.urlText.getText().toString(), scene);
            }
        } else if (v.getId() == favoriteButton.getId()) {

            String title = tab == null ? "" : tab.getTitle();

            // Without a tab, both title and URL are empty strings; the result goes to a
            // BookmarkToggleListener holding this bar.
            RecordInfo info = new RecordInfo(title, urlText);
            BookmarkUtils.saveBookmarkAsync(context, info, new BookmarkToggleListener(this));
        } else if (v.getId() == statusIcon.getId()) {
            // On a page that is not a search engine page the credit popup opens, but only when the
            // tag is an Integer other than -100, so taps are ignored while the loader spins.
            if (UrlHelper.getSearchEngineType(TabManager.getInstance().getCurrentUrl().trim()) == -1) {
                if (!(statusIcon.getTag() instanceof Integer)) {
                    return;
                }
                if ((Integer) statusIcon.getTag() == -100) {
                    return;
                }
                showSuggestPopup("click");
            } else {//search type
                // Search pages instead open the search bar anchored on barContainer, leaving
                // fullscreen first and registering a dismiss listener.
                if (AppSettings.getInstance().getFullscreenState()) {
                    if (AppContext.browserController != null) {
                        AppContext.browserController.changeFullScreen(false);
                    }
                    SearchBarManager.getInstance().addDismissListener(new UrlBarPopupDismissListener(this));
                }
                SearchBarManager.getInstance().show(AppContext.browserController, barContainer == null ? this : barContainer, 0, 0,
                        new SearchSubmitListener(this));
            }
        } else if (v.getId() == channelNameText.getId()) {
            // Runs the displayed text again as a query with the TAG scene, after syncing the
            // search bar's engine.
            String word = this.urlText.getText().toString();
            SearchBarManager.getInstance().syncEngine();
            TabManager.getInstance().loadUrlWithFilters(word, false, SearchEntry.THIRD, SearchAction.ACT,
                    SearchChannel.URLBAR, SearchScene.TAG);
        }
    }

    public void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Display types 1, 3 and 4 each set their own text color, background, star, channel label
        // styling and divider visibility. Other types keep the previous styling, but the shared
        // updates after the switch still run.
        switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
            case 1:
                urlText.setTextColor(getResources().getColor(R.color.url_bar_text_self));
                backgroundView.setBackgroundResource(R.drawable.bg_urlbar_self);
                favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_urlbar_collect));
                favoriteContainer.setBackgroundResource(R.color.bt_urlbar_collect_bg_self);
                channelNameText.setBackgroundResource(R.drawable.bt_urlbar_city_bg_self);
                channelNameText.setTextColor(getResources().getColor(R.color.url_bar_city_self));
                // The 4 dp gap is converted to pixels; at density 3 it is 12 px.
                channelNameText.setCompoundDrawablePadding((int) (4.0f * ScreenUtils.getDensity()));
                channelNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_urlbar_city_self, 0);
                verticalSearchDivider.setVisibility(View.VISIBLE);
                break;
            case 3:
                urlText.setTextColor(getResources().getColor(R.color.url_bar_text_light));
                backgroundView.setBackgroundResource(R.drawable.bg_urlbar_light);
                favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_urlbar_collect_light));
                favoriteContainer.setBackgroundResource(R.color.bt_urlbar_collect_bg_light);
                channelNameText.setBackgroundResource(R.drawable.bt_urlbar_city_bg_light);
                channelNameText.setTextColor(getResources().getColor(R.color.url_bar_city_light));
                channelNameText.setCompoundDrawablePadding((int) (4.0f * ScreenUtils.getDensity()));
                channelNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_urlbar_city_light, 0);
                verticalSearchDivider.setVisibility(View.GONE);
                break;
            case 4:
                urlText.setTextColor(getResources().getColor(R.color.url_bar_text_dark));
                backgroundView.setBackgroundResource(R.drawable.bg_urlbar_dark);
                favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_urlbar_collect_dark));
                favoriteContainer.setBackgroundResource(R.color.bt_urlbar_collect_bg_dark);
                channelNameText.setBackgroundResource(R.drawable.bt_urlbar_city_bg_dark);
                channelNameText.setTextColor(getResources().getColor(R.color.url_bar_city_dark));
                channelNameText.setCompoundDrawablePadding((int) (4.0f * ScreenUtils.getDensity()));
                channelNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_urlbar_city_dark, 0);
                verticalSearchDivider.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The calls below depend on night mode and display type, so every theme change repeats
        // them.
        updateBackground();
        updateStatusIcon(TabManager.getInstance().getCurrentUrl().trim());
        rightFunctionButton.applyTheme();

        updateSearchTypeView();
    }

    /**
     * A non-null drawable wins over the color.
     */
    private void setSearchTypeBackground(int color, Drawable drawable) {
        if (searchTypeIndicator != null) {
            if (drawable != null) {
                searchTypeIndicator.setBackgroundDrawable(drawable);
            } else {
                searchTypeIndicator.setBackgroundColor(color);
            }
        }
    }

    /**
     * Night mode uses one night color for both the container and the indicator. Day type 1 uses
     * white. Type 3 uses a crop of the theme bitmap taken between the status bar height and that
     * height plus TopBarLayout.topGap. Other types, or a null bitmap, leave the background as it
     * was.
     */
    private void updateBackground() {
        ThemeModel model = ThemeManager.getInstance().getCurrentTheme();
        if (ThemeManager.getInstance().isNightMode()) {
            int color = getResources().getColor(R.color.city_bg_night_bg);
            barContainer.setBackgroundColor(color);
            setSearchTypeBackground(color, null);
        } else {
            switch (model.getDisplayType()) {
                case 1:
                    barContainer.setBackgroundColor(Color.WHITE);
                    setSearchTypeBackground(Color.WHITE, null);
                    break;
                case 3:
                    Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                    Rect rect = ThemeManager.getBlurCropRect(true, DisplayUtils.getStatusBarHeight(getContext()),
                            DisplayUtils.getStatusBarHeight(getContext()) + TopBarLayout.topGap
                    );

                    if (bitmap != null) {
                        // Each view gets its own drawable instance, since a Drawable holds one set
                        // of bounds and one callback view.
                        barContainer.setBackground(new BackgroundBitmapDrawable(getResources(), bitmap, rect));
                        setSearchTypeBackground(Color.WHITE, new BackgroundBitmapDrawable(getResources(), bitmap, rect));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public void clearTabViewCallback() {
        tabViewCallback = null;
    }

    public void setTabViewCallBack(ProgressListener2 tabViewCallback) {
        this.tabViewCallback = tabViewCallback;
    }

    public void setSearchTypeVisibility(final int isVisible, boolean is) {
        // Acts only on a real change, then passes the new visibility constant to
        // tabViewCallback.onProgress, if set. The boolean argument is not read.
        if (searchTypeContainer != null && searchTypeContainer.getVisibility() != isVisible) {
            searchTypeContainer.setVisibility(isVisible);
            if (tabViewCallback != null) {
                tabViewCallback.onProgress(isVisible);
            }
        }
    }

    /**
     * A search type of 0 or more is an index into the channel list, so it must lie within that
     * list. The row is shown, the indicator scrolls to that channel, and the status icon is locked
     * with tag 88. A webpage channel shows the search logo; other channels show their name instead
     * of the icon.
     */
    private void updateSearchTypeView() {
        final String repUrl = TabManager.getInstance().getCurrentUrl().trim();
        int type = UrlHelper.getSearchEngineType(repUrl);
        if (type >= 0) {
            setSearchTypeVisibility(View.VISIBLE, true);
            searchTypeIndicator.onPageScrolled(type, 0);
            statusIcon.stop();
            statusIcon.setBackgroundDrawable(null);
            statusIcon.setTag(88);
            verifyType = 88;
            if ("type_webpage".equals(SearchTypeManager.getInstance().getModel().getChannels().get(type).getChannel_key())) {
                channelNameText.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(getStatusIconRes(Integer.MAX_VALUE));
            } else {
                channelNameText.setText(SearchTypeManager.getInstance().getModel().getChannels().get(type)
                        .getChannel_name());
                channelNameText.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE);
            }
        } else {
            // A negative type hides the row and shows the status icon. -200 and -100 lock the icon
            // with tag 88; each uses its own engine image only when the saved engine type is 1004
            // or 1002 respectively, and otherwise the search logo. Other negatives such as -1
            // leave the icon to updateStatusIcon.
            channelNameText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            int lastType = AppSettings.getInstance().getSearchEngineType();
            setSearchTypeVisibility(View.GONE, true);
            switch (type) {
                case -200:
                    statusIcon.stop();
                    statusIcon.setBackgroundDrawable(null);
                    statusIcon.setTag(88);
                    verifyType = 88;
                    if (lastType == 1004) {
                        statusIcon.setImageResource(getStatusIconRes(type));
                    } else {
                        statusIcon.setImageResource(getStatusIconRes(Integer.MAX_VALUE));
                    }
                    break;
                case -100:
                    statusIcon.stop();
                    statusIcon.setBackgroundDrawable(null);
                    statusIcon.setTag(88);
                    verifyType = 88;
                    if (lastType == 1002) {
                        statusIcon.setImageResource(getStatusIconRes(type));
                    } else {
                        statusIcon.setImageResource(getStatusIconRes(Integer.MAX_VALUE));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public View getContent() {
        return contentView;
    }

    /**
     * Returns 0 for negative types other than -100 and -200. For those two the day image is the
     * same for every display type, and night mode uses a separate image. Types of 0 or more, such
     * as Integer.MAX_VALUE, give the night logo, srh_logo for display type 1, or the skin logo
     * otherwise.
     */
    private int getStatusIconRes(int type) {
        int res = 0;
        if (type < 0) {
            switch (type) {
                case -100:
                    if (ThemeManager.getInstance().isNightMode()) {
                        res = R.drawable.bar_baidu_icon_n;
                    } else {
                        switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                            case 1:
                            case 3:
                            case 4:
                            default:
                                res = R.drawable.bar_baidu_icon;
                                break;
                        }
                    }
                    break;
                case -200:
                    if (ThemeManager.getInstance().isNightMode()) {
                        res = R.drawable.bar_google_icon_n;
                    } else {
                        switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                            case 1:
                                res = R.drawable.bar_google_icon;
                                break;
                            case 3:
                            case 4:
                            default:
                                res = R.drawable.bar_google_icon;
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (ThemeManager.getInstance().isNightMode()) {
                res = R.drawable.srh_logo_night;
            } else {
                switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                    case 1:
                        res = R.drawable.srh_logo;
                        break;
                    case 3:
                    case 4:
                    default:
                        res = R.drawable.srh_logo_skin;
                        break;
                }
            }
        }
        return res;
    }

    public void setShouldShowProgressBarAndUrlWaitingIcon(boolean flag) {
        // Read by updateStatusIcon and by isShouldShowProgressBar.
        shouldShowProgressBar = flag;
    }

    public int getSearchTypeIndicatorContainerHeight() {
        // The row's height is counted only while it is visible; otherwise the result is 0.
        int h = 0;
        if (searchTypeContainer != null && searchTypeContainer.getVisibility() == View.VISIBLE) {
            h = getResources().getDimensionPixelSize(R.dimen.addr_srhtype_height);
        }
        return h;
    }

    public View getSearchTypeIndicatorContainer() {
        return searchTypeContainer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes a showing popupWindow and is consumed; otherwise the normal
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public float getVerticalSearchTransY() {
        return verticalSearchTransY;
    }

    public void setTransVerticalSearchY(float verticalSearchTransY) {
        // Clamped to the row height. With a height of 40 px, an input of 10 gives 0, -55 gives
        // -40, and -20 stays -20. The change test runs before clamping, so repeating an
        // out-of-range value just re-applies the same clamp.
        if (this.verticalSearchTransY != verticalSearchTransY) {
            if (verticalSearchTransY > 0) {
                verticalSearchTransY = 0;
            }
            if (verticalSearchTransY < (-getResources().getDimensionPixelSize(R.dimen.addr_srhtype_height))) {
                verticalSearchTransY = -getResources().getDimensionPixelSize(R.dimen.addr_srhtype_height);
            }
            this.verticalSearchTransY = verticalSearchTransY;
            if (searchTypeContainer != null) {
                searchTypeContainer.setTranslationY(verticalSearchTransY);
            }
        }
    }

    public void setTransSearchBoxY(float transBoxY) {
        // Positive offsets are ignored, so the content can only move up or return to 0.
        if (transBoxY > 0) {
            return;
        }
        getContent().setTranslationY(transBoxY);
    }

    public float getTransSearchBoxY() {
        return getContent().getTranslationY();
    }

    private void showPopupAtAnchor() {
        // 7.0 及以上先设置弹窗高度，再用 showAtLocation 显示
        if (Build.VERSION.SDK_INT < 24) {
            suggestPopup.showAsDropDown(NewUrlBar.this, 0, -getResources().getDimensionPixelSize(R.dimen.addr_first_page_suggestion_yoffset));
        } else {
            int[] location = new int[2];
            NewUrlBar.this.getLocationOnScreen(location);
            int realHeight = ShareUtils.getScreenHeight(context);
            // Height = screen height - bar top - bar height + offset. For a screen of 2000, a top
            // of 60, a height of 100 and an offset of 10, that is 1850, and y = 60 + 100 - 10 =
            // 150, so the popup spans from y 150 to the bottom of the screen.
            suggestPopup.setHeight(realHeight - location[1] - NewUrlBar.this.getHeight() + getResources().getDimensionPixelSize(R.dimen.addr_first_page_suggestion_yoffset));
            suggestPopup.showAtLocation(NewUrlBar.this, 0, 0, location[1] + NewUrlBar.this.getHeight() - getResources().getDimensionPixelSize(R.dimen.addr_first_page_suggestion_yoffset));
        }
    }
    // Accessors for the listeners and callbacks that work on this bar.
    public static FavLoginGuiderView getFavLoginGuider(NewUrlBar bar) {
        return bar.favLoginGuider;
    }

    public static void setFavLoginGuider(NewUrlBar bar, FavLoginGuiderView guider) {
        bar.favLoginGuider = guider;
    }

    public static Context getAppContext(NewUrlBar bar) {
        return bar.context;
    }

    public static ImageView getFavoriteButton(NewUrlBar bar) {
        return bar.favoriteButton;
    }

    public static TextView getUrlText(NewUrlBar bar) {
        return bar.urlText;
    }

    public static void setSuggestPopup(NewUrlBar bar, CreditPopupWindow popup) {
        bar.suggestPopup = popup;
    }

    /**
     * True means the logo type is not one of the five listed in isPlainLogo.
     */
    public static boolean checkCreditLogo(NewUrlBar bar, CreditModel model) {
        return bar.isPlainLogo(model);
    }

    public static RotateProgress getStatusIcon(NewUrlBar bar) {
        return bar.statusIcon;
    }

    public static void applySearchModel(NewUrlBar bar, SearchTypeModel model) {
        bar.setSearchModel(model);
    }

    public static void refreshUrlText(NewUrlBar bar, String repUrl, String newUrl) {
        bar.updateUrlText(repUrl, newUrl);
    }

    public static void applySearchTypeView(NewUrlBar bar) {
        bar.updateSearchTypeView();
    }

    /**
     * Returns the flag set by setShouldShowProgressBarAndUrlWaitingIcon.
     */
    public static boolean isShouldShowProgressBar(NewUrlBar bar) {
        return bar.shouldShowProgressBar;
    }

    public static void applyProgress(NewUrlBar bar, int progress) {
        bar.updateProgress(progress);
    }

    public static void showSuggestPopupFor(NewUrlBar bar, String type) {
        bar.showSuggestPopup(type);
    }

    public static void dismissPopupFor(NewUrlBar bar) {
        bar.dismissSuggestPopup();
    }

    public static UrlProgressBar getProgressBar(NewUrlBar bar) {
        return bar.progressBar;
    }

    public static void applyVerifyStatus(NewUrlBar bar, int status, int secureInfo, String calledUrl) {
        bar.updateVerifyStatus(status, secureInfo, calledUrl);
    }

    public static void applyRightButtonMode(NewUrlBar bar) {
        bar.updateRightButtonMode();
    }

    /**
     * Writes suppressFlag only; shouldShowProgressBar is not changed by this call.
     */
    public static void setProgressBarFlag(NewUrlBar bar, boolean flag) {
        bar.suppressFlag = flag;
    }

    public static void applyFavoriteBtnVisible(NewUrlBar bar, String url) {
        bar.setFavoriteBtnVisible(url);
    }

    public static Boolean getShowCredit(NewUrlBar bar) {
        return bar.showCredit;
    }

    public static void setShowCredit(NewUrlBar bar, Boolean showCredit) {
        bar.showCredit = showCredit;
    }

    /**
     * Redraws the icon from the tag already stored; it does not change the tag.
     */
    public static void applyStatusIcon(NewUrlBar bar, String calledUrl) {
        bar.updateStatusIcon(calledUrl);
    }
}
