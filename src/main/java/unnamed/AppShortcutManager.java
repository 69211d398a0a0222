/*
 * Publishes four launcher shortcuts (search, bookmarks, no-trace tab and new tab) through the
 * platform ShortcutManager on API 25 and up, each opening BrowserActivity with its own action
 * string. When that action comes back in, handleShortcut matches it by substring and records a
 * statistics event. It then does the shortcut's work, re-issues that one shortcut with a new
 * counter suffix on its action, and clears the incoming intent's action. The singleton is built
 * lazily from AppContext.context and registers itself as a lifecycle listener; reset unregisters
 * it and drops the instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates, updates and handles the launcher shortcuts (3D Touch) of the browser.
 */
public class AppShortcutManager implements Resettable {
    //region------------------------Fields
    private static AppShortcutManager instance;
    /**
     * Stays null below API 25 or when getSystemService throws; publishShortcuts checks for null,
     * while the update methods call it directly.
     */
    private ShortcutManager shortcutManager;
    /**
     * Static and shared by all four update methods, so every re-issued shortcut gets a distinct
     * suffix, and the count carries on across reset.
     */
    private static AtomicInteger idCounter = new AtomicInteger();
    private Context context;
    //endregion

    //region------------------------Singleton
    public static AppShortcutManager getInstance() {
        // The first call builds the manager from AppContext.context, so that context has to be set
        // before any caller asks for the instance.
        if (instance == null) {
            synchronized (AppShortcutManager.class) {
                if (instance == null)
                    instance = new AppShortcutManager(AppContext.context);
            }
        }
        return instance;
    }
    //endregion

    //region------------------------Lifecycle
    private AppShortcutManager(Context context) {
        this.context = context;
        // Registration is undone in reset, so a dropped instance stops getting lifecycle
        // callbacks.
        ActivityStackManager.getInstance().addLifecycleListener(this);
        try {
            // ShortcutManager exists only from API 25, and any failure here is swallowed, leaving
            // shortcutManager null.
            if (Build.VERSION.SDK_INT >= 25) {
                shortcutManager = context.getSystemService(ShortcutManager.class);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void reset() {
        // The next getInstance call builds a new manager, which fetches the system service and
        // registers again.
        instance = null;
        ActivityStackManager.getInstance().removeLifecycleListener(this);
    }
    //endregion

    //region------------------------Public Methods
    public void publishShortcuts() {
        if (Build.VERSION.SDK_INT >= 25) {
            if (shortcutManager != null) {
                List<ShortcutInfo> shortcutInfo = new ArrayList<ShortcutInfo>();
                // A null id is appended as text, so the action becomes "...threetouch_search" +
                // "null"; handleShortcut still matches it because it uses contains.
                shortcutInfo.add(buildSearchShortcut(null));
                shortcutInfo.add(buildBookmarkShortcut(null));
                shortcutInfo.add(buildNoTraceShortcut(null));
                shortcutInfo.add(buildNewTabShortcut(null));
                try {
                    // Replaces every dynamic shortcut of the app with these four; a failure leaves
                    // the earlier set in place and is ignored.
                    shortcutManager.setDynamicShortcuts(shortcutInfo);
                } catch (Exception e) {
                }
            }
        }
    }
    //endregion

    //region------------------------Build Shotcut Methods
    @TargetApi(25)
    private ShortcutInfo buildSearchShortcut(String searchId) {
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= 25) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The same string is the fixed shortcut id and the action prefix, so an update
            // replaces the existing entry while only the intent action changes.
            final String SEARCH_ACTION = "com.qihoo.expressbrowser.threetouch_search";
            intent.setAction(SEARCH_ACTION + searchId);
            // Ranks 1 to 4 across the four builders set their order in the launcher menu.
            shortcutInfo = new ShortcutInfo.Builder(context, SEARCH_ACTION)
                    .setRank(1)
                    .setShortLabel(context.getResources().getString(R.string.add_to_search))
                    .setLongLabel(context.getResources().getString(R.string.add_to_search))
                    .setDisabledMessage(context.getResources().getString(R.string.add_to_search))
                    .setIcon(Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_add_to_search)))
                    .setIntent(intent).build();
        }
        // Null below API 25; the public callers only reach the builders on API 25 and up.
        return shortcutInfo;
    }

    public void updateSearchShortcut() {
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> shortcutInfo = new ArrayList<ShortcutInfo>();
            // With the counter at 3, the action becomes "...threetouch_search3" and the counter
            // moves to 4.
            shortcutInfo.add(buildSearchShortcut(String.valueOf(idCounter.getAndIncrement())));
            // updateShortcuts only changes shortcuts already published under the same id, so
            // publishShortcuts must have run for this to show anything.
            shortcutManager.updateShortcuts(shortcutInfo);
        }
    }

    @TargetApi(25)
    private ShortcutInfo buildBookmarkShortcut(String bookmarkId) {
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= 25) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String BOOKMARK_ACTION = "com.qihoo.expressbrowser.threetouch_bookmark";
            // Same scheme as search: fixed id, action suffixed with the id argument.
            intent.setAction(BOOKMARK_ACTION + bookmarkId);
            shortcutInfo = new ShortcutInfo.Builder(context, BOOKMARK_ACTION)
                    .setRank(2)
                    .setShortLabel(context.getResources().getString(R.string.my_collect))
                    .setLongLabel(context.getResources().getString(R.string.my_collect))
                    .setDisabledMessage(context.getResources().getString(R.string.my_collect))
                    .setIcon(Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_collect2)))
                    .setIntent(intent).build();
        }
        return shortcutInfo;
    }

    public void updateBookmarkShortcut() {
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> shortcutInfo = new ArrayList<ShortcutInfo>();
            shortcutInfo.add(buildBookmarkShortcut(String.valueOf(idCounter.getAndIncrement())));
            shortcutManager.updateShortcuts(shortcutInfo);
        }
    }

    @TargetApi(25)
    private ShortcutInfo buildNoTraceShortcut(String newTabId) {
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= 25) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String NEW_NOTRACE_TAB_ACTION = "com.qihoo.expressbrowser.threetouch_new_notrace_tab";
            intent.setAction(NEW_NOTRACE_TAB_ACTION + newTabId);
            shortcutInfo = new ShortcutInfo.Builder(context, NEW_NOTRACE_TAB_ACTION)
                    .setRank(3)
                    .setShortLabel(context.getResources().getString(R.string.new_notrace_tab))
                    .setLongLabel(context.getResources().getString(R.string.new_notrace_tab))
                    .setDisabledMessage(context.getResources().getString(R.string.new_notrace_tab))
                    .setIcon(Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notrack)))
                    .setIntent(intent).build();
        }
        return shortcutInfo;
    }

    public void updateNoTraceShortcut() {
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> shortcutInfo = new ArrayList<ShortcutInfo>();
            shortcutInfo.add(buildNoTraceShortcut(String.valueOf(idCounter.getAndIncrement())));
            shortcutManager.updateShortcuts(shortcutInfo);
        }
    }

    @TargetApi(25)
    private ShortcutInfo buildNewTabShortcut(String newTabId) {
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= 25) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final String NEW_TAB_ACTION = "com.qihoo.expressbrowser.threetouch_create_new_tab";
            intent.setAction(NEW_TAB_ACTION + newTabId);
            shortcutInfo = new ShortcutInfo.Builder(context, NEW_TAB_ACTION)
                    .setRank(4)
                    .setShortLabel(context.getResources().getString(R.string.add_new_tab))
                    .setLongLabel(context.getResources().getString(R.string.add_new_tab))
                    .setDisabledMessage(context.getResources().getString(R.string.add_new_tab))
                    .setIcon(Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_new_window)))
                    .setIntent(intent).build();
        }
        return shortcutInfo;
    }

    public void updateNewTabShortcut() {
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> shortcutInfo = new ArrayList<ShortcutInfo>();
            shortcutInfo.add(buildNewTabShortcut(String.valueOf(idCounter.getAndIncrement())));
            shortcutManager.updateShortcuts(shortcutInfo);
        }
    }
    //endregion

    //region------------------------Respond Shortcut Methods
    public void handleShortcut(Intent intent, String action) {
        // contains is used instead of equals because the action carries the numeric or "null"
        // suffix; none of the four prefixes contains another, so the branch order does not change
        // the match.
        if (action.contains("com.qihoo.expressbrowser.threetouch_search")) {
            StatisticsUtil.trackEvent(context, "Shortcut_Search");
            // The search page opens 20 ms later on the main thread through ShortcutRefreshTask,
            // while the shortcut is refreshed right away.
            ThreadPoolManager.getInstance().postMainDelayed(new ShortcutRefreshTask(this), 20L);
            updateSearchShortcut();
            // Clearing the action keeps a later read of this intent from matching any branch and
            // repeating the shortcut.
            intent.setAction("");
        } else if (action.contains("com.qihoo.expressbrowser.threetouch_bookmark")) {
            StatisticsUtil.trackEvent(context, "Shortcut_Favorite");
            Intent intentFav = new Intent(context, FavoritesAndHistoryActivity.class);
            // The context may not be an Activity, and startActivity from a non-Activity context
            // needs FLAG_ACTIVITY_NEW_TASK.
            intentFav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentFav);
            updateBookmarkShortcut();
            intent.setAction("");
        } else if (action.contains("com.qihoo.expressbrowser.threetouch_new_notrace_tab")) {
            StatisticsUtil.trackEvent(context, "Shortcut_NoTrace");
            // Only switches when tracing is still on, so using the shortcut again while no-trace
            // mode is active shows no second toast.
            if (AppSettings.getInstance().isTracingEnabled())
                enableNoTraceMode();
            // The overlay and tab switcher are dismissed only when at least one tab exists; with
            // zero tabs this step is skipped.
            if (TabManager.getInstance().getTabCount() > 0) {
                WindowManagerUtil.closeOverlayWindow(AppContext.browserActivity);
                AppContext.browserActivity.hideTabSwitcher();
            }
            updateNoTraceShortcut();
            intent.setAction("");
        } else if (action.contains("com.qihoo.expressbrowser.threetouch_create_new_tab")) {
            StatisticsUtil.trackEvent(context, "Shortcut_New");
            if (TabManager.getInstance().getTabCount() > 0) {
                WindowManagerUtil.closeOverlayWindow(AppContext.browserActivity);
                AppContext.browserActivity.hideTabSwitcher();
            }
            updateNewTabShortcut();
            intent.setAction("");
        }
    }

    private void enableNoTraceMode() {
        ToastManager.getInstance().show(context, R.string.notrace_opened);
        // The setting is turned off first, then the WebView statics switch to ephemeral cookies
        // and incognito mode. Only the current tab's settings are synced afterwards, so its page
        // picks up the change at once.
        AppSettings.getInstance().setTracingEnabled(false);
        WebViewStaticsExtension.setEphemeralCookie(true);
        WebViewStaticsExtension.setIncognitoMode(true);
        BrowserTab current = TabManager.getInstance().getCurrentTab();
        // No current tab means nothing to sync; the global switches above still apply.
        if (current != null)
            current.getWebView().getWebSettingsExtension().syncSettings();
    }
    //endregion
}
