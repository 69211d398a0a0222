package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings as the older setting screens, dialogs and home page read them. Values that
 * AppSettings keeps are taken from there; the rest are kept in the default preferences.
 */
public class BrowserSettings {
    private static BrowserSettings instance;
    private static UpdateCallback updateCallback;

    private Context context;

    /** Told about a mandatory update found by the update check (null when there is none). */
    public interface UpdateCallback {
        void onUpdateInfo(UpdateInfo info);
    }

    /** How Flash content in pages is handled. */
    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    private BrowserSettings(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BrowserSettings(context);
        } else if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
    }

    public static synchronized BrowserSettings getInstance() {
        if (instance == null) {
            instance = new BrowserSettings(AppContext.context);
        }
        return instance;
    }

    public static UpdateCallback getUpdateCallback() {
        return updateCallback;
    }

    /** The page text size in percent. */
    public static int getFontSize(Context context) {
        return AppSettings.getInstance().getTextSizeFloat();
    }

    public static String getFontSizeName(Context context, int size) {
        return size + "%";
    }

    private SharedPreferences prefs() {
        Context c = context != null ? context : AppContext.context;
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    private AppSettings app() {
        return AppSettings.getInstance();
    }

    // ---- display ----

    public boolean isNightMode() {
        return app().isNightMode();
    }

    public boolean isFullscreen() {
        return app().getFullscreenState();
    }

    public boolean isLoadImages() {
        return app().isImagesAllowed();
    }

    /** "normal" when images load, "low" when they do not. */
    public String getImageLoadMode() {
        return prefs().getString("image_load_mode", isLoadImages() ? "normal" : "low");
    }

    public void applyImageModeLow(Object controller) {
        prefs().edit().putString("image_load_mode", "low").apply();
        app().applyImageSettings();
    }

    public void applyImageModeNormal(Object controller) {
        prefs().edit().putString("image_load_mode", "normal").apply();
        app().applyImageSettings();
    }

    public void applyImageModeDefault(Object controller) {
        prefs().edit().remove("image_load_mode").apply();
        app().applyImageSettings();
    }

    public String getDefaultEncoding() {
        return app().getDefaultTextEncoding();
    }

    public PluginState getPluginState() {
        try {
            return PluginState.valueOf(prefs().getString("plugin_state", PluginState.ON_DEMAND.name()));
        } catch (IllegalArgumentException e) {
            return PluginState.ON_DEMAND;
        }
    }

    // ---- orientation ----

    public int getScreenOrientation() {
        return app().getScreenOrientation();
    }

    public void setScreenOrientation(int orientation) {
        app().setScreenOrientation(orientation);
    }

    public int getOrientation() {
        return app().getScreenOrientation();
    }

    public void setOrientationLocked(boolean locked) {
        prefs().edit().putBoolean("orientation_locked", locked).apply();
    }

    // ---- page turning ----

    public boolean isButtonMode() {
        return prefs().getBoolean("page_mode_button", false);
    }

    public boolean isVoiceMode() {
        return app().isVoiceSwitch();
    }

    public boolean isTouchMode() {
        return prefs().getBoolean("page_mode_touch", false);
    }

    public boolean isSlidingScreenEnabled() {
        return prefs().getBoolean("sliding_screen", app().isSlidingScreenForwardAndBack());
    }

    public void setSlidingScreenEnabled(boolean enabled) {
        prefs().edit().putBoolean("sliding_screen", enabled).apply();
    }

    // ---- privacy and exit ----

    public boolean isNoTraceMode() {
        return prefs().getBoolean("no_trace_mode", false);
    }

    public boolean isUserExperience() {
        return app().isDottingStatisticsEnabled();
    }

    public void setUserExperience(boolean enabled) {
        app().setDottingStatistics(enabled);
    }

    public void setClearHistoryOnExit(boolean clear) {
        app().setClearHistory(clear);
    }

    public void setNoPromptOnExit(boolean noPrompt) {
        app().setExitNoRemind(noPrompt);
    }

    public void setDialogConfirmed(boolean confirmed) {
        prefs().edit().putBoolean("dialog_confirmed", confirmed).apply();
    }

    public void setDialogPromptEnabled(boolean enabled) {
        prefs().edit().putBoolean("dialog_prompt_enabled", enabled).apply();
    }

    public void clearCache() {
        Context c = context != null ? context : AppContext.context;
        BrowserDataCleaner.initBrowserStorage(c);
    }

    public void clearHistory() {
        BrowserDataCleaner.clearWebStorage();
        Context c = context != null ? context : AppContext.context;
        c.getContentResolver().delete(HistoryContract.historyUri, null, null);
    }

    public void clearFormData() {
        BrowserDataCleaner.clearFormData();
    }

    public void clearWebViewData(Context context) {
        BrowserDataCleaner.clearCookies();
        BrowserDataCleaner.clearSavedPasswords(context);
        BrowserDataCleaner.clearGeolocation();
    }

    public void clearSearchHistory() {
        BrowserDataCleaner.resetSearchLayout();
    }

    /** Removes the download list's records; the downloaded files stay. */
    public void clearDownloadHistory() {
        Context c = context != null ? context : AppContext.context;
        android.database.Cursor cursor = null;
        try {
            cursor = c.getContentResolver().query(DownloadContract.allDownloadsUri, new String[] {"_id"}, null, null, null);
            java.util.ArrayList<Long> ids = new java.util.ArrayList<Long>();
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            long[] all = new long[ids.size()];
            for (int i = 0; i < all.length; i++) {
                all[i] = ids.get(i);
            }
            if (all.length > 0) {
                DownloadDatabase.deleteFiles(c, all);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---- downloads ----

    public String getDefaultDownloadPath() {
        return app().getDefaultDownloadDir();
    }

    public String getDownloadDir() {
        return app().getDefaultDownloadDir();
    }

    /** The download handler a host app registered with the news SDK, if any. */
    public DownloadHandler3 getDownloadHandler() {
        return SdkParams.getCallback();
    }

    public boolean isNetShieldEnabled() {
        return app().isNetProtected();
    }

    public void setNetGuardPayOpened(boolean opened) {
        prefs().edit().putBoolean("net_guard_pay_opened", opened).apply();
    }

    // ---- home page ----

    public boolean isQuickSearchEnabled() {
        return app().isExtendQuickSearch();
    }

    public boolean isNewsGuideEnabled() {
        return prefs().getBoolean("news_guide_enabled", true);
    }

    /** Seconds since the epoch, for server requests. */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Listeners that implement BrowserSettingsListener hear setting changes from AppSettings. */
    public void registerObserver(Object observer) {
        if (observer instanceof BrowserSettingsListener) {
            app().addListener((BrowserSettingsListener) observer);
        }
    }

    // ---- push, update, accounts, testing ----

    public boolean isPushEnabled() {
        return prefs().getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean("push_enabled", enabled).apply();
    }

    /** The update check keeps no stored info here, so an update is never forced from it. */
    public UpdateInfo getUpdateInfo() {
        return null;
    }

    /** The key under which the user center keeps a user's status. */
    public String getUserCenterStatusKey(String userName) {
        return "user_center_status_" + userName;
    }

    public boolean isTestServerEnabled() {
        return app().isTestSwitch();
    }
}
