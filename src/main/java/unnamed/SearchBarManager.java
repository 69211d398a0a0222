/*
 * Manages the search-engine popup and builds search URLs for the chosen engine. show builds a
 * themed ThemeMenuPopup for an activity, preselects the current engine and registers this manager
 * as the popup's item listener. A selection then goes through onItemSelected, which stores the
 * engine on the current tab and in settings and forwards the id to the caller's listener. The
 * engine id lives both in the tab's state flag and in the saved setting: getDefaultEngine prefers
 * the tab, and syncEngine copies the setting onto the tab.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;

import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchBarManager implements MenuItemListener {

    public static SearchBarManager instance;
    /**
     * Maps a small index to an engine id; indexes 1 and 3 both give 1001.
     */
    private static HashMap<Integer, Integer> searchEngineMap = new HashMap<Integer, Integer>();

    static {
        searchEngineMap.put(1, 1001);
        searchEngineMap.put(2, 1002);
        searchEngineMap.put(3, 1001);
        searchEngineMap.put(4, 1004);
    }

    ThemeMenuPopup popupWindow;
    private MenuItemListener engineListener;
    Activity anchorActivity;
    /**
     * Cached from settings on the first Baidu search and reused; while it stays empty it is read
     * again on each search.
     */
    private String lastBaiduFrom = "";
    /**
     * Copy-on-write, so listeners can be added or removed while SearchBarDismissListener iterates.
     */
    List<OnDismissListener> dismissListeners = new CopyOnWriteArrayList<OnDismissListener>();
    ActivityCallbackBase configListener = new SearchBarConfigListener(this);

    public String buildSearchUrlFromIntent(String query, Intent intent) {
        String url;
        // Only the scene tag differs: FEED for intents carrying the news SDK version, MAIN
        // otherwise.
        if (IntentHandler.hasNewsSdkVersion(intent)) {
            url = this.buildSearchUrlForEngine(query, AppSettings.getInstance().getSearchEngineType(),
                    SearchEntry.BASESEARCH, SearchAction.ACT, SearchChannel.ACT, SearchScene.FEED);
        } else {
            url = this.buildSearchUrlForEngine(query, AppSettings.getInstance().getSearchEngineType(),
                    SearchEntry.BASESEARCH, SearchAction.ACT, SearchChannel.ACT, SearchScene.MAIN);
        }
        return url;
    }

    public String buildSearchUrl(String query, int engine) {
        return this.buildSearchUrlForEngine(query, engine,
                SearchEntry.BASESEARCH, SearchAction.ACT, SearchChannel.ACT, SearchScene.MAIN);
    }

    public String buildSearchUrlForEngine(String query, int engine,
                                          SearchEntry baseSearch, SearchAction act,
                                          SearchChannel channel, SearchScene searchScene) {
        // Uses the platform default charset; for example, a space becomes "+".
        String encodeQuery = URLEncoder.encode(query);
        String result;
        // 1001: 360 search, 1002: Baidu, 1004: Google
        switch (engine) {
            case 1001:
                // src joins the entry and action tags and srcg joins the channel and scene tags;
                // for example, tags A, B, C and D give src=AB and srcg=CD.
                result = String.format("https://m.so.com/s?q=%1$s&src=%2$s&srcg=%3$s&mso_from=360_browser",
                        encodeQuery, baseSearch.toString() + act.toString(),
                        channel.toString() + searchScene.toString());
                break;
            case 1004:
                // The source tags are not used for this engine.
                result = String.format("https://www.google.com/search?q=%1$s", encodeQuery);
                break;
            case 1002:
                if ("".equals(this.lastBaiduFrom)) {
                    lastBaiduFrom = AppSettings.getInstance().getBaiduUrlSrc();
                }
                result = String.format("https://m.baidu.com/s?word=%1$s", encodeQuery);
                result += "&from=" + lastBaiduFrom;
                HashMap<String, String> map = new HashMap<>();
                map.put("from", lastBaiduFrom);
                // Each Baidu search reports its from value.
                StatisticsUtil.trackEvent(AppContext.appContext, "baidu_search", map);
                break;
            default :
                // Unknown engine ids get the same URL as 1001.
                result = String.format("https://m.so.com/s?q=%1$s&src=%2$s&srcg=%3$s&mso_from=360_browser",
                        encodeQuery, baseSearch.toString() + act.toString(),
                        channel.toString() + searchScene.toString());
        }
        return result;
    }


    public void addDismissListener(OnDismissListener listener) {
        // A listener already in the list is not added again.
        if (!dismissListeners.contains(listener))
            dismissListeners.add(listener);
    }

    public void removeDismissListener(OnDismissListener listener) {
        dismissListeners.remove(listener);
    }

    public static int mapEngineId(int engine) {
        Integer id = SearchBarManager.searchEngineMap.get(engine);
        // An unmapped index gives 1, not an engine id; for example, 2 gives 1002 and 5 gives 1.
        return id == null ? 1 : id.intValue();
    }

    public static SearchBarManager getInstance() {
        if (SearchBarManager.instance == null) {
            SearchBarManager.instance = new SearchBarManager();
        }
        return SearchBarManager.instance;
    }

    public void show(Activity activity, View anchor, int offsetX, int offsetY,
                     MenuItemListener listener) {
        StatisticsUtil.trackEvent(AppContext.appContext, "SearchBar_toggle_click");
        // Nothing is shown while the popup is showing or without an activity or anchor, but the
        // click is still counted.
        if (activity != null && anchor != null
                && (popupWindow == null || !popupWindow.isShowing())) {
            KeyboardUtil.hideKeyboardIfActive(activity.getWindow().getDecorView());
            // The popup is rebuilt only for a different activity or on first use; otherwise the
            // existing popup and its dismiss listener are reused.
            boolean firstCreate = (activity != anchorActivity || popupWindow == null);
            if (firstCreate) {
                this.anchorActivity = activity;
                View contentView = LayoutInflater.from(anchorActivity).inflate(R.layout.search_bar_popup,null);
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                popupWindow = new ThemeMenuPopup(contentView, anchorActivity, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setOnDismissListener(new SearchBarDismissListener(this));
            }

            BackgroundBitmapDrawable backgroundDrawable = null;
            ThemeModel currentTheme = ThemeManager.getInstance().getCurrentTheme();
            // For display type 3, the theme bitmap cropped by getBlurCropRect becomes the
            // background; without a bitmap, applyTheme receives null.
            if (currentTheme.getDisplayType() == 3) {
                Bitmap origin = ThemeManager.getInstance().getThemeBitmap(true);
                int filterHeight = activity.getResources().getDimensionPixelSize(R.dimen.tabs_bar_height);
                Rect filterBound = ThemeManager.getBlurCropRect(true, DisplayUtils.getDisplayDimension(activity), filterHeight + DisplayUtils.getDisplayDimension(activity));
                if (origin != null)
                    backgroundDrawable = new BackgroundBitmapDrawable(activity.getResources(), origin, filterBound);
            }
            // Replaced on every show, so onItemSelected forwards to the listener from the latest
            // show.
            this.engineListener = listener;

            popupWindow.applyTheme(ThemeManager.getInstance().isNightMode(),
                    currentTheme.getDisplayType(), backgroundDrawable);
            // Preselects from the current tab's flag or, with no tab, from the saved setting.
            popupWindow.selectItem(getDefaultEngine());
            popupWindow.setListener(this);
            // Below API 24 the popup drops below the anchor. From API 24 it is placed just under
            // the anchor and sized to reach the home root view's bottom: anchor top 100, height 50
            // and root bottom 1800 give y 150 and height 1650.
            if (Build.VERSION.SDK_INT < 24) {
                popupWindow.showAsDropDown(anchor);
            } else {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                Rect rect = new Rect();
                AppContext.mainActivity.getHomeRootView().getGlobalVisibleRect(rect);
                popupWindow.setHeight(rect.bottom - location[1] - anchor.getHeight());
                popupWindow.showAtLocation(anchor,0,0,location[1] + anchor.getHeight());
            }
            // Added on each show and removed by SearchBarDismissListener when the popup closes.
            ActivityLifecycleManager.getInstance().addListener(anchorActivity, configListener);
        }
    }

    @Override
    public void onItemSelected(int menuId) {
        // The tab flag is written only if a current tab is available; the setting is saved either
        // way.
        if (TabManager.getInstance().getCurrentTabOrCreate(true) != null)
            TabManager.getInstance().getCurrentTab().setStateFlag(menuId);
        AppSettings.getInstance().setSearchEngineType(menuId);

        // Reporting only; other ids are stored without an event.
        switch (menuId) {
            case 1001 :
                StatisticsUtil.trackEvent(AppContext.appContext, "SearchUrlbar_SearchEngine_doSearch360");
                break;
            case 1004:
                StatisticsUtil.trackEvent(AppContext.appContext, "SearchUrlbar_SearchEngine_doSearchGoogle");
                break;
            case 1002:
                StatisticsUtil.trackEvent(AppContext.appContext, "SearchUrlbar_SearchEngine_doSearchBaidu");
                break;
        }
        if (engineListener != null)
            engineListener.onItemSelected(menuId);
    }

    public void openChannel(SearchTypeModel.Channel channel, String keyword) {
        // The channel URL is a format string that takes the keyword as passed, with no encoding
        // here; the PALACE scene is used when the search bar shows the grid screen.
        String url =  String.format(channel.getSearch_url(), keyword);
        url = UrlHelper.appendSrcTags(url, SearchEntry.THIRD, SearchAction.ACT, null,
                SearchChannel.CHANNEL, MainBannerView.getInstance().getSearchBar().getIsGridsScreen()
                        ? SearchScene.PALACE : SearchScene.MAIN);
        url = ScreenUtils.formatUrl(url);
        TabManager.getInstance().openUrl(url, false);
    }

    public static int getCurrentEngine() {
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        int id = 0;
        if (tab != null && tab.getStateFlag() >= 0)
            id = tab.getStateFlag();
        // Flags of 1000 or more, the engine ids, map to 0, as do negative flags or no tab; for
        // example, 1002 gives 0 and 2 gives 2.
        return id >= 1000 ? 0 : id;
    }

    public static int getDefaultEngine() {
        int id;
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        if (tab != null && tab.getStateFlag() >= 0) {
            id = tab.getStateFlag();
            // Flags of 1000 or less become 1001; for example, flag 2 gives 1001 and flag 1004
            // gives 1004.
            if (id <= 1000) {
                id = 1001;
            }
        } else {
            id = AppSettings.getInstance().getSearchEngineType();
        }
        return id;
    }

    public String buildChannelSearchUrl(String keyword) {
        SearchTypeModel model = SearchTypeManager.getInstance().getModel();
        String query = URLEncoder.encode(keyword);
        // getCurrentEngine's value indexes the channel list, so an engine id in the tab flag
        // selects channel 0.
        return String.format(model.getChannels().get(getCurrentEngine()).getSearch_url(), query);
    }

    public void syncEngine() {
        // Copies the saved engine onto the current tab, overwriting any smaller value in its flag.
        int id = AppSettings.getInstance().getSearchEngineType();
        if (TabManager.getInstance().getCurrentTab() != null)
            TabManager.getInstance().getCurrentTab().setStateFlag(id);
    }
}
