/*
 * Keeps one ordered list of browser tabs, the current tab, and shared lists of web view clients
 * and listeners. getInstance creates the instance lazily and reset drops it. Creating, selecting
 * and closing a tab update the list first and then notify each TabListener; the tab order and the
 * current tab's key are written to the preference store. Each tab gets a unique persistent key,
 * either the one supplied or the first free "save_web_tab_key_N". Native new-tab pages get
 * numbered URLs; their list and per-URL Bundle data are kept as preferences, and each Bundle is
 * encoded on a pooled task.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.WebViewExtensionClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class TabManager implements Resettable {
    /**
     * Matches a native new-tab URL that ends in one or more digits; loadNativeUrls keeps only
     * saved entries that match it.
     */
    private static final Pattern NATIVE_TAB_PATTERN;
    private static TabManager instance;
    /**
     * Tabs in display order. The capacity of 15 is only a hint; createTab enforces the limit of
     * 20.
     */
    private ArrayList<BrowserTab> tabs = new ArrayList<>(15);
    /**
     * Null when no tab is selected, for example right after the current tab is removed or all tabs
     * are cleared.
     */
    private BrowserTab currentTab;
    /**
     * Stays null until the first native-URL call, when loadNativeUrls fills it from preferences.
     */
    private List<String> nativeUrls;
    /**
     * Seeded in loadNativeUrls from the number on the last URL after sorting, and incremented for
     * each new native URL.
     */
    private AtomicInteger nativeIdCounter;
    private List<WebViewClient> webViewClients = new ArrayList<>();
    private List<WebChromeClient> chromeClients = new ArrayList<>();
    private List<SuggestEventListener> adapterClients = new ArrayList<>();
    private List<WebViewExtensionClient> extensionClients = new ArrayList<>();
    private List<TabListener> tabListeners = new ArrayList<>();
    /**
     * Maps a tab id to its persistent key. resolveTabKey never records a key that another tab
     * already holds.
     */
    private Map<Integer, String> tabKeys = new Hashtable<>();

    static {
        NATIVE_TAB_PATTERN = Pattern.compile("^chrome-native://newtab/(\\d{1,})$");
    }

    private TabManager() {
        // Registers itself with the activity stack manager as a Resettable lifecycle listener.
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    /**
     * Synchronized lazy singleton. After reset sets instance to null, the next call builds a fresh
     * manager, and that manager registers itself again.
     */
    public synchronized static TabManager getInstance() {
        if (instance == null)
            instance = new TabManager();
        return instance;
    }

    /**
     * Inserts a new tab and returns it, or shows a toast and returns null when 20 tabs already
     * exist. A negative index means right after the current tab, or at the end when no tab is
     * current: with three tabs and the second current, -1 becomes 2. A non-negative index must not
     * exceed the tab count, or ArrayList.add throws. The order is saved, and every listener gets
     * onTabAdded before the method returns.
     */
    private BrowserTab createTab(int index, Context context, String tabKey) {
        BrowserTab tab;
        if (getTabCount() >= 20) {
            ToastManager.getInstance().show(context, R.string.string_7f090375);
            tab = null;
        } else {
            tab = new BrowserTab(context);
            // The key is resolved before insertion so that the saveTabOrder call below already
            // includes it.
            tab.setTabKey(resolveTabKey(tab.getId(), tabKey));
            if (index < 0) {
                // If currentTab is set but not in the list, indexOf returns -1 and the tab goes to
                // position 0.
                index = currentTab == null ? tabs.size() : (tabs.indexOf(currentTab) + 1);
            }
            tabs.add(index, tab);
            saveTabOrder();
            for (int i = 0; i < tabListeners.size(); ++i) {
                tabListeners.get(i).onTabAdded(tab);
            }
            IntentUtils.ignore("tabCount", "tabCount:" + tabs.size());
        }
        return tab;
    }

    /**
     * Creates a tab at position (negative means after the current tab), loads the new-tab URL if
     * asked and selects it if asked. Returns null at the tab limit.
     */
    public BrowserTab createTabAt(int position, boolean loadNewTabUrl, boolean select) {
        String url = loadNewTabUrl ? UrlHelper.getNewTabUrl() : null;
        return createTabWithUrlAndKey(position, url, select, null);
    }

    public BrowserTab createTabWithUrl(int position, String url, boolean select) {
        return createTabWithUrlAndKey(position, url, select, null);
    }

    /**
     * Shared path for the public create methods. A selected tab goes through selectTab. An
     * unselected tab's web view is measured and laid out with the current web view's measured size
     * and bounds, so it has the same geometry without being shown.
     */
    private BrowserTab createTabWithUrlAndKey(int position, String url, boolean select, String tabKey) {
        BrowserTab tab = createTab(position, AppContext.activity, tabKey);
        if (tab != null) {
            // A null or empty url leaves the tab without a page.
            if (!TextUtils.isEmpty(url)) {
                tab.loadUrl(url);
            }
            if (select) {
                selectTab(tab);
            } else if (getCurrentTab() != null) {
                WebView currentWebView = getCurrentTab().getWebView();
                tab.getWebView().measure(currentWebView.getMeasuredWidthAndState(),
                        currentWebView.getMeasuredHeightAndState());
                tab.getWebView().layout(currentWebView.getLeft(), currentWebView.getTop(),
                        currentWebView.getRight(), currentWebView.getBottom());
            }
        }
        return tab;
    }

    /**
     * Returns the candidate key and records it for tabId when the candidate is non-empty and no
     * other tab uses it. Otherwise it keeps the key already recorded for tabId, or takes the first
     * unused "save_web_tab_key_N" for N from 0 to 19: with keys 0 and 1 taken, the result is
     * save_web_tab_key_2. If all 20 keys are taken, key 19 is returned without being recorded.
     */
    private String resolveTabKey(int tabId, String candidateKey) {
        String resolvedKey = "";
        if (!TextUtils.isEmpty(candidateKey) && !tabKeys.containsValue(candidateKey)) {
            resolvedKey = candidateKey;
            tabKeys.put(tabId, candidateKey);
        } else {
            resolvedKey = tabKeys.get(tabId);
            if (TextUtils.isEmpty(resolvedKey)) {
                for (int i = 0; i < 20; i++) {
                    resolvedKey = "save_web_tab_key_" + String.valueOf(i);
                    if (!tabKeys.containsValue(resolvedKey)) {
                        tabKeys.put(tabId, resolvedKey);
                        break;
                    }
                }
            }
        }
        return resolvedKey;
    }

    /**
     * Returns the removed key, or null when no key was recorded for this id.
     */
    private String removeTabKey(int tabId) {
        return tabKeys.remove(Integer.valueOf(tabId));
    }

    /**
     * Writes the keys of all tabs in list order joined by "|", skipping empty keys, for example
     * "save_web_tab_key_0|save_web_tab_key_2".
     */
    private void saveTabOrder() {
        StringBuilder orderBuilder = new StringBuilder();
        for (int i = 0; i < getTabCount(); ++i) {
            if (!TextUtils.isEmpty(tabs.get(i).getTabKey())) {
                if (orderBuilder.length() != 0) {
                    orderBuilder.append("|");
                }
                orderBuilder.append(tabs.get(i).getTabKey());
            }
        }
        PreferenceStore pref = PreferenceStore.getInstance();
        pref.putStringValue("save_web_tab_key_order", orderBuilder.toString());
    }

    /**
     * Writes nothing when no tab is current, so the previously stored key stays.
     */
    private void saveCurrentTab() {
        if (currentTab != null) {
            PreferenceStore pref = PreferenceStore.getInstance();
            pref.putStringValue("save_web_tab_key_current", currentTab.getTabKey());
        }
    }

    /**
     * Linear search that compares each tab's hashCode, not its getId, with the value; returns the
     * first match or null.
     */
    public BrowserTab findTabByHash(int hashCode) {
        for (BrowserTab tab : tabs) {
            if (tab.hashCode() == hashCode) {
                return tab;
            }
        }
        return null;
    }

    /**
     * With createIfNull and no current tab, creates a selected new-tab page if the list is empty,
     * otherwise selects the first tab. Without the flag it returns currentTab, which may be null.
     */
    public BrowserTab getCurrentTabOrCreate(boolean createIfNull) {
        if (currentTab == null && createIfNull) {
            if (getTabCount() == 0) {
                createTabAt(-1, true, true);
            } else {
                selectTab(getTabAt(0));
            }
        }
        return currentTab;
    }

    public BrowserTab getCurrentTab() {
        return currentTab;
    }

    /**
     * Falls back to the new-tab URL when no tab is current.
     */
    public String getCurrentUrl() {
        String url = UrlHelper.getNewTabUrl();
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            url = tab.getCurrentUrl();
        }
        return url;
    }

    /**
     * With no current tab, the new-tab URL serves as the title.
     */
    public String getCurrentTitle() {
        return getCurrentTab() == null ? getCurrentUrl() : getCurrentTab().getTitle();
    }

    /**
     * Every change made here is persisted. removeTab clears currentTab directly, so that change is
     * not written.
     */
    private void setCurrentTab(BrowserTab tab) {
        currentTab = tab;
        saveCurrentTab();
    }

    public boolean isCurrentTab(BrowserTab tab) {
        return (tab == currentTab);
    }

    /**
     * Returns -1 when no tab is current.
     */
    public int getCurrentIndex() {
        return tabs.indexOf(getCurrentTab());
    }

    /**
     * Returns null for an index past the end; a negative index reaches ArrayList.get and throws.
     */
    public BrowserTab getTabAt(int index) {
        return tabs.size() > index ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Pauses the current tab, then each other tab that has a key but no non-empty preference value
     * stored under that key.
     */
    public void pauseBackgroundTabs() {
        if (currentTab != null) {
            currentTab.onPause();
        }
        for (int i = 0; i < getTabCount(); ++i) {
            if ((currentTab != tabs.get(i))
                    && (!TextUtils.isEmpty(tabs.get(i).getTabKey()))
                    && (TextUtils.isEmpty(PreferenceStore.getInstance()
                    .getStringValue(tabs.get(i).getTabKey(), "")))) {
                tabs.get(i).onPause();
            }
        }
    }

    public void pauseCurrentTab() {
        if (currentTab != null) {
            currentTab.onResume();
        }
    }

    public boolean isCurrentTabLoading() {
        return getCurrentTab() != null ? getCurrentTab().goBack() : false;
    }

    public boolean isCurrentTabSecure() {
        return getCurrentTab() != null ? getCurrentTab().goForward() : false;
    }

    /**
     * Builds a search URL for the query with the default engine and the given entry, action,
     * channel and scene, then opens it in the current tab or a new one and returns the URL. An
     * empty query returns "" and opens nothing.
     */
    public String loadUrlWithFilters(String query, boolean newTab, SearchEntry searchEntry, SearchAction searchAction, SearchChannel searchChannel, SearchScene searchScene) {
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        int defaultEngine = SearchBarManager.getDefaultEngine();
        String url = SearchBarManager.getInstance().buildSearchUrlForEngine(query, defaultEngine, searchEntry, searchAction, searchChannel, searchScene);
        openUrl(url, newTab);
        return url;
    }

    /**
     * Attaches a native view to a tab. The tab is the one whose hashCode the bundle stores under
     * "original_native_view_relate_tab_key"; failing that, the current tab; failing that, a new
     * selected blank tab.
     */
    public void attachNativeView(View nativeView, Bundle bundle) {
        BrowserTab tab = null;
        if (bundle != null) {
            Object nativeViewRelateTabKey = bundle.get("original_native_view_relate_tab_key");
            if ((nativeViewRelateTabKey != null) && (nativeViewRelateTabKey instanceof Integer)) {
                tab = findTabByHash(bundle.getInt("original_native_view_relate_tab_key"));
                // Removed once read, so the bundle handed to the tab no longer carries the lookup
                // key.
                bundle.remove("original_native_view_relate_tab_key");
            }
        }
        if (null == tab) {
            tab = getCurrentTab();
        }
        if (null == tab) {
            tab = createTabAt(-1, false, true);
        }
        tab.attachView(nativeView, bundle);
    }

    /**
     * Opens url in the current tab, or in a new tab after it that is then selected.
     */
    public boolean openUrl(String url, boolean newTab) {
        return openUrlInTab(url, newTab, false);
    }

    /**
     * Returns true when the URL was opened or deliberately left alone, and false when opening
     * failed. Without newTab, nothing is loaded and true is returned when either video-detail
     * handler accepts the URL, or when a new-tab URL arrives while the current page is already a
     * new-tab page. With newTab the video handlers are not called; the new tab goes right after
     * the current one (position 0 if none), and if it cannot be created the result is false with
     * no fallback load.
     */
    public boolean openUrlInTab(String url, boolean newTab, boolean leftTab) {
        boolean handled = true;

        // video links are handed to the app; a new-tab url is not reopened over a new-tab page
        if (newTab || (!AppJumpUtils.openVideoDetail(AppContext.context, url)
                && !AppJumpUtils.openVideoDetailByConfig(AppContext.context, url)
                && (!UrlHelper.isNewTabUrl(url)
                || getCurrentTab() == null
                || !UrlHelper.isNewTabUrl(getCurrentTab().getWebView().getUrl())))) {
            BrowserTab tab = null;
            boolean creationFailed = false;
            boolean result = false;
            if (newTab) {
                int position = this.tabs.indexOf(this.currentTab) + 1;
                // leftTab ^ true equals !leftTab, so the new tab is selected only when leftTab is
                // false.
                tab = this.createTabWithUrl(position, url, leftTab ^ true);
                creationFailed = tab == null;
                result = !creationFailed;
            }

            // Reached only without newTab, because a successful creation leaves tab non-null.
            if (!creationFailed && tab == null) {
                result = this.getCurrentTabOrCreate(true).loadUrl(url);
            }

            handled = result;
        }

        return handled;
    }

    /**
     * Does nothing for null or for the tab that is already current. Otherwise it pauses the old
     * current tab, persists the new one as current, resumes it and then tells every listener. When
     * no tab was current, the new tab is not resumed.
     */
    public void selectTab(BrowserTab tab) {
        if (tab == null) {
            return;
        }
        if (getCurrentTab() == tab) {
            return;
        }
        if (getCurrentTab() == null) {
            setCurrentTab(tab);
        } else {
            getCurrentTab().onPause();
            setCurrentTab(tab);
            tab.onResume();
        }
        for (int i = 0; i < tabListeners.size(); ++i) {
            tabListeners.get(i).onTabSelected(tab);
        }
    }

    /**
     * Destroys the tab and forgets its key. With clearSaved it also blanks the preference stored
     * under the key, saves null state for the key's path and rewrites the tab order. Returns the
     * tab if it was in the list, otherwise null; a tab that was not in the list is still
     * destroyed. Clearing currentTab here is not persisted, so callers select a replacement first.
     */
    private BrowserTab removeTab(BrowserTab tab, boolean clearSaved) {
        if (tab != null) {
            tab.destroy(clearSaved);
            String tabKey = removeTabKey(tab.getId());
            if (!TextUtils.isEmpty(tabKey) && clearSaved) {
                PreferenceStore.getInstance().putStringValue(tabKey, "");
                TabStateStorage.save(TabStateStorage.pathFor(tabKey), null, null);
            }
        }
        if (tabs.remove(tab)) {
            if (clearSaved) {
                saveTabOrder();
            }
            if (currentTab == tab) {
                currentTab = null;
            }
        } else {
            tab = null;
        }
        return tab;
    }

    /**
     * Always removes index 0 because each removal shifts the rest down; the loop ends when the
     * list is empty.
     */
    private void removeAllTabs(boolean clearSaved) {
        while (tabs.size() > 0) {
            removeTab(tabs.get(0), clearSaved);
        }
    }

    /**
     * Removes all tabs and their saved state, then opens a fresh selected new-tab page.
     */
    public void closeAllTabs() {
        resetTabs(true, true);
    }

    /**
     * With clearSaved, saved native URLs and their data are erased as well. Listeners get
     * onTabsCleared last, after onTabAdded for any new tab created here.
     */
    private void resetTabs(boolean createNewTab, boolean clearSaved) {
        removeAllTabs(clearSaved);
        if (clearSaved) {
            clearNativeUrls();
        }
        if (createNewTab) {
            createTabAt(-1, true, true);
        }
        for (int i = 0; i < tabListeners.size(); ++i) {
            tabListeners.get(i).onTabsCleared();
        }
    }

    /**
     * The replacement is selected before removal, so the closing tab is paused and the new current
     * tab is persisted. When no tab is left, a new-tab page is created and selected first.
     * Listeners get onTabRemoved after the tab has left the list.
     */
    public void closeTab(BrowserTab tab) {
        if (tab != null) {
            BrowserTab nextTab = getNextTab(tab);
            selectTab(nextTab == null ? createTabAt(-1, true, true) : nextTab);
            removeTab(tab, true);
            for (int i = 0; i < tabListeners.size(); ++i) {
                tabListeners.get(i).onTabRemoved(tab);
            }
        }
    }

    /**
     * Picks the tab to show once the given one closes. For null or a tab that is not current, it
     * returns the current tab, creating or selecting one if there is none. For the current tab it
     * prefers the tab whose hashCode equals the closing tab's source id, then the left neighbour,
     * then the right one, else null. For example, closing the first of three tabs with no source
     * match gives the second tab.
     */
    public BrowserTab getNextTab(BrowserTab tab) {
        BrowserTab nextTab;
        if (tab == null) {
            nextTab = getCurrentTabOrCreate(true);
        } else if (tab != getCurrentTabOrCreate(true)) {
            nextTab = getCurrentTabOrCreate(true);
        } else {
            // prefer the tab this one was opened from, then a neighbour
            nextTab = findTabByHash(tab.getSourceId());
            if (nextTab == null) {
                int index = getCurrentIndex();
                if (index - 1 >= 0) {
                    index--;
                    nextTab = getTabAt(index);
                } else if (index + 1 < getTabCount()) {
                    index++;
                    nextTab = getTabAt(index);
                } else {
                    nextTab = null;
                }
            }
        }
        return nextTab;
    }

    /**
     * Serves a new-window request only when it comes from the current tab. A selected blank tab is
     * created next to the opener and records the opener's id as its source. Its web view is handed
     * back through the WebViewTransport in message.obj, and then the message is sent. Returns
     * false and leaves the message unsent when the tab is not current, the message or its obj is
     * null, or the tab limit is reached.
     */
    public boolean handleNewWindow(BrowserTab tab, Message message) {
        if (getCurrentTab() != tab) {
            return false;
        }
        if ((message != null)
                && (message.obj != null)
                && (tab != null)
                && (createTabWithUrl(getCurrentIndex() + 1, null, true) != null)) {
            // createTabWithUrl selected the new tab, so it is now the current one.
            BrowserTab newTab = getCurrentTab();
            newTab.setSourceId(tab.getId());
            ((WebView.WebViewTransport) message.obj).setWebView(newTab.getWebView());
            message.sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * Removes all tabs without opening a new one and clears saved state only when the
     * clear_history setting (default false) is on. It then empties the four client lists and drops
     * the singleton reference.
     */
    @Override
    public void reset() {
        resetTabs(false, AppSettings.getInstance().getPrefs().getBoolean("clear_history", false));
        chromeClients.clear();
        webViewClients.clear();
        adapterClients.clear();
        extensionClients.clear();
        instance = null;
    }

    /**
     * Loads the saved URL list only once per instance. It splits the ";"-separated list, keeps
     * distinct entries that match NATIVE_TAB_PATTERN and sorts them with String.compareTo. The
     * counter is seeded from what remains of the last entry after the new-tab URL prefix is
     * stripped, so a last entry numbered 3 makes the next URL number 4. An empty list, or a
     * remainder that is not an integer, leaves the counter at 0; in the second case the exception
     * is printed.
     */
    private void loadNativeUrls() {
        if (nativeUrls == null) {
            PreferenceStore pref = PreferenceStore.getInstance();
            String saveNativeUrlStr = pref.getStringValue("save_native_urls_key", "");
            String[] saveNativeUrls = saveNativeUrlStr.split(";");
            nativeUrls = new ArrayList<>();
            for (String url : saveNativeUrls) {
                if (NATIVE_TAB_PATTERN.matcher(url).matches()
                        && !nativeUrls.contains(url)) {
                    nativeUrls.add(url);
                }
            }
            Collections.sort(nativeUrls, new StringComparator2(this));
            int lastIndex = 0;
            if (nativeUrls.size() > 0) {
                String lastUrlStr = nativeUrls.get(nativeUrls.size() - 1)
                        .replaceFirst(UrlHelper.getNewTabUrl(), "");
                try {
                    lastIndex = Integer.valueOf(lastUrlStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeIdCounter = new AtomicInteger(lastIndex);
        }
    }

    /**
     * Appends the next counter value to the home URL, saves it in the list and deletes any data
     * stored for that URL, so the new page starts with no saved Bundle.
     */
    String createNativeUrl() {
        loadNativeUrls();
        String url = UrlHelper.getHomeUrl()
                + String.valueOf(nativeIdCounter.incrementAndGet());
        nativeUrls.add(url);
        saveNativeUrls();
        saveNativeData(url, null);
        return url;
    }

    /**
     * Removes url from the saved list and deletes its stored Bundle; for an unknown url only the
     * list is rewritten.
     */
    void removeNativeUrl(String url) {
        loadNativeUrls();
        nativeUrls.remove(url);
        saveNativeUrls();
        saveNativeData(url, null);
    }

    /**
     * Deletes the stored data for every known native URL, then saves an empty list.
     */
    void clearNativeUrls() {
        loadNativeUrls();
        for (String url : nativeUrls) {
            saveNativeData(url, null);
        }
        nativeUrls.clear();
        saveNativeUrls();
    }

    /**
     * Joins the list with ";" and no trailing separator, for example "a;b". Nothing is written
     * while the list has never been loaded.
     */
    private void saveNativeUrls() {
        if (nativeUrls != null) {
            StringBuilder sb = new StringBuilder();
            if (nativeUrls.size() > 0) {
                sb.append(nativeUrls.get(0));
            }
            for (int i = 1; i < nativeUrls.size(); i++) {
                sb.append(";");
                sb.append(nativeUrls.get(i));
            }
            PreferenceStore pref = PreferenceStore.getInstance();
            pref.putStringValue("save_native_urls_key", sb.toString());
        }
    }

    /**
     * A null or empty Bundle deletes the stored entry immediately. Otherwise a BundleSaveRunnable
     * posted to the thread pool manager encodes and stores it, so the write may happen after this
     * method returns.
     */
    public void saveNativeData(String url, Bundle bundle) {
        if ((bundle == null || bundle.isEmpty())) {
            PreferenceStore pref = PreferenceStore.getInstance();
            pref.removeKey("save_native_urls_data_" + url);
        } else {
            ThreadPoolManager.getInstance()
                    .post(new BundleSaveRunnable(this, bundle, url));
        }
    }

    /**
     * Reverses BundleSaveRunnable: decodes the Base64 text, unmarshals it into a Parcel and reads
     * the Bundle. Returns an empty Bundle when nothing is stored.
     */
    public Bundle loadNativeData(String url) {
        Bundle bundle = new Bundle();
        PreferenceStore pref = PreferenceStore.getInstance();
        String bundleStr = pref.getStringValue("save_native_urls_data_" + url, "");
        if (!TextUtils.isEmpty(bundleStr)) {
            byte[] bytes = Base64.decode(bundleStr, 0);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the data position at the end of the data, so it must be rewound
            // before readFromParcel.
            parcel.setDataPosition(0);
            bundle.readFromParcel(parcel);
            parcel.recycle();
        }
        return bundle;
    }

    /**
     * Each add method ignores null and any client already in its list by equals, so each client
     * appears once, in registration order.
     */
    public void addWebViewClient(WebViewClient client) {
        if ((client != null) && !webViewClients.contains(client)) {
            webViewClients.add(client);
        }
    }

    public void addChromeClient(WebChromeClient chromeClient) {
        if ((chromeClient != null) && !chromeClients.contains(chromeClient)) {
            chromeClients.add(chromeClient);
        }
    }

    public void addAdapterClient(SuggestEventListener adapterClient) {
        if ((adapterClient != null) && !adapterClients.contains(adapterClient)) {
            adapterClients.add(adapterClient);
        }
    }

    public void addExtensionClient(WebViewExtensionClient extensionClient) {
        if ((extensionClient != null) && !extensionClients.contains(extensionClient)) {
            extensionClients.add(extensionClient);
        }
    }

    public void addTabListener(TabListener tabListener) {
        if ((tabListener != null) && !tabListeners.contains(tabListener)) {
            tabListeners.add(tabListener);
        }
    }

    /**
     * The getters return the live lists, so a caller that modifies one changes the manager's own
     * state.
     */
    public List<WebViewClient> getWebViewClients() {
        return webViewClients;
    }

    public List<WebChromeClient> getChromeClients() {
        return chromeClients;
    }

    public List<SuggestEventListener> getAdapterClients() {
        return adapterClients;
    }

    public List<WebViewExtensionClient> getExtensionClients() {
        return extensionClients;
    }

    public List<TabListener> getTabListeners() {
        return tabListeners;
    }
}
