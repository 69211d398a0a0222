package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.expressbrowser.settings.PreferenceKeys;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementing OnSharedPreferenceChangeListener routes writes to the default preferences,
 * including those made by this class's own setters, back through onSharedPreferenceChanged.
 * Implementing Resettable lets ActivityStackManager tear the singleton down through reset().
 */
public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener, Resettable, PreferenceKeys{
    
    /**
     * Created together with the instance and bound to it. registerConnectivityReceiver registers
     * it, and reset() unregisters it.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built object.
     * reset() sets it back to null, so the next getInstance call builds a new instance.
     */
    private static volatile AppSettings instance;
    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * does not keep an Activity alive.
     */
    Context context;
    private SharedPreferences prefs;
    /**
     * The image policy last passed to applyImageState. It is changed only there, and only when the
     * policy or the allowed flag differs from before.
     */
    public MobileDataPolicy imageState;
    /**
     * Cached result of computeFullscreen (fullscreen OR video_fullscreen). The one exception is
     * applyFullscreen with fromVideo true, which stores the requested value directly without
     * reading prefs.
     */
    private boolean fullscreenState;
    /**
     * Derived in applyImageState from imageState and networkType. For example, MobDisable on Wifi
     * gives true and MobDisable on Mobile gives false.
     */
    public boolean imagesAllowed;
    
    /**
     * Starts as None. registerConnectivityReceiver resets it, and because it is package-private,
     * other code in this package can also assign it.
     */
    NetworkType networkType = NetworkType.None;

    /**
     * Plain ArrayList. Each notification loop indexes into it and re-reads getListeners().size()
     * on every step, so adding or removing listeners during a callback changes which entries are
     * visited.
     */
    private List<BrowserSettingsListener> listeners;

    /**
     * Reads from the default preferences of the context passed in, not from the prefs field. For
     * each of the six slots, the stored value wins and the literal's value is used only when the
     * key is absent. On a fresh install the result is {true, true, false, false, false, false}.
     */
    public boolean[] getPrivacyClearSettings(Context context) {
        boolean retset[] = { true, true, false, false, false, false };
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        retset[0] = sp.getBoolean("privacy_clear_history", true);
        retset[1] = sp.getBoolean("privacy_clear_cache", true);
        retset[2] = sp.getBoolean("privacy_clear_recent_close_data", false);
        retset[3] = sp.getBoolean("privacy_clear_passwords", false);
        retset[4] = sp.getBoolean("privacy_clear_cookies", false);
        retset[5] = sp.getBoolean("privacy_clear_input_record", false);
        return retset;
    }

    /**
     * Expects at least six elements; a shorter array throws ArrayIndexOutOfBoundsException before
     * anything is committed. All six keys go into one editor, so they are committed together and
     * then fire six change callbacks, none of which matches a case in onSharedPreferenceChanged.
     */
    public void setPrivacyClearSettings(Context context, boolean[] retset) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("privacy_clear_history", retset[0]);
        edit.putBoolean("privacy_clear_cache", retset[1]);
        edit.putBoolean("privacy_clear_recent_close_data", retset[2]);
        edit.putBoolean("privacy_clear_passwords", retset[3]);
        edit.putBoolean("privacy_clear_cookies", retset[4]);
        edit.putBoolean("privacy_clear_input_record", retset[5]);
        PreferenceStore.commitEditor(edit);
    }

    /**
     * Generic boolean write used by several of the aliases at the end. A key that matches a case
     * in onSharedPreferenceChanged still triggers that key's callbacks or broadcast.
     */
    public void setBooleanPref(String pref, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref, val);
        PreferenceStore.commitEditor(editor);
    }

    /**
     * The order matters. prefs must be assigned before setVideoFullscreen, computeFullscreen and
     * applyImageSettings, because all three read it. listeners must exist before
     * applyImageSettings, because applyImageState iterates over it.
     */
    public AppSettings(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList<BrowserSettingsListener>();
        // Registers the instance so ActivityStackManager can call reset() on it later.
        ActivityStackManager.getInstance().addLifecycleListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Registered before the writes below, so the video_fullscreen commit already passes
        // through onSharedPreferenceChanged. That key matches no case there, so no callback fires
        // and no broadcast is sent.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Starts each process with video fullscreen cleared, so a stale true cannot keep
        // computeFullscreen true.
        setVideoFullscreen(false);
        fullscreenState = computeFullscreen();
        // Runs last because it registers the connectivity receiver and may notify listeners. At
        // this point the list is still empty, so it only sets imageState and imagesAllowed.
        applyImageSettings();
    }

    /** 获取单例 */
    public static AppSettings getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists,
        // and the second check inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (AppSettings.class) {
                // If AppContext.appContext is still null, nothing is built and the method returns
                // null, so early callers must handle a null result.
                if (instance == null && AppContext.appContext != null) {
                    instance = new AppSettings(AppContext.appContext);
                }
            }
        }
        return instance;
    }
    
    
    /**
     * Must run before any applyImageState call that depends on the network, because MobDisable
     * blocks images only when networkType is Mobile.
     */
    private void registerConnectivityReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, intentFilter);
        // Reset to None first, so any result from NetworkUtils other than WIFI or MOBILE, such as
        // no connection, leaves it at None.
        networkType = NetworkType.None;
        NetworkInfoType newNetType = NetworkUtils.getNetworkType(context);
        if(newNetType == NetworkInfoType.WIFI){
            networkType = NetworkType.Wifi;
        }else if(newNetType == NetworkInfoType.MOBILE){
            networkType = NetworkType.Mobile;
        }
    }

    /**
     * After this runs, listeners registered on this instance are gone and the connectivity
     * receiver no longer points at it. The next getInstance call constructs a fresh instance,
     * which registers its own receiver.
     */
    @Override
    public void reset() {
        listeners.clear();
        context.unregisterReceiver(connectivityReceiver);
        instance = null;
    }

    /**
     * Ignores null and any listener already in the list, as decided by equals() through
     * contains(), so a listener is never notified twice per event.
     */
    public void addListener(BrowserSettingsListener listen) {
        if (listen != null && !listeners.contains(listen)) {
            listeners.add(listen);
        }
    }

    /**
     * Returns false for null or for a listener that was not registered. Otherwise it returns the
     * result of List.remove.
     */
    public boolean removeListener(BrowserSettingsListener listen) {
        return listen != null ? listeners.remove(listen) : false;
    }

    /**
     * Returns the live list rather than a copy, so callers who change it change who receives
     * notifications.
     */
    public List<BrowserSettingsListener> getListeners() {
        return this.listeners;
    }

    /**
     * Chooses the image policy, migrating older keys when the current key is absent. When
     * load_images_state exists, its stored code wins outright.
     */
    public void applyImageSettings(){
        // Registers the receiver and refreshes networkType before any branch below calls
        // applyImageState.
        registerConnectivityReceiver();
        if(prefs.contains("load_images_state")){
            applyImageState(MobileDataPolicy.fromCode(prefs.getInt("load_images_state", MobileDataPolicy.Enable.getCode())));
        }else{
            // When image_quality is "none" and load_images_in_mobile is false, the policy becomes
            // MobDisable. It is saved under load_images_state, so the next call takes the first
            // branch.
            if(prefs.contains("image_quality") && prefs.getString("image_quality", "").equals("none") && prefs.contains("load_images_in_mobile") && !prefs.getBoolean("load_images_in_mobile", true)){
                saveImageState(MobileDataPolicy.MobDisable);
                applyImageState(MobileDataPolicy.MobDisable);
                // Drops both older keys once they are migrated. apply() writes asynchronously,
                // unlike the commitEditor calls used elsewhere.
                prefs.edit().remove("image_quality").remove("load_images_in_mobile").apply();
            }else if(prefs.contains("load_images_in_mobile") && !prefs.getBoolean("load_images_in_mobile", true)){
                // Maps to Disable without saving anything. Because load_images_state stays absent,
                // this check runs again on every call.
                applyImageState(MobileDataPolicy.Disable);
            }else if(prefs.contains("load_images") && !prefs.getBoolean("load_images", true)){
                applyImageState(MobileDataPolicy.Disable);
            }else{
                // load_images_state is absent on this path, so getInt returns the Enable code and
                // the policy is Enable.
                applyImageState(MobileDataPolicy.fromCode(prefs.getInt("load_images_state", MobileDataPolicy.Enable.getCode())));
            }
        }
    }

    /**
     * 是否启动javascript execution
     */
    public boolean isJavascriptEnabled() {
        // Defaults to enabled when the key was never written.
        return prefs.getBoolean("enable_javascript", true);
    }

    /**
     * 获取默认文本编码
     */
    public String getDefaultTextEncoding() {
        // Defaults to "GBK" when unset. resetPreferences removes the key, which brings the default
        // back.
        return prefs.getString("default_text_encoding", "GBK");
    }

    /**
     * 是否启动网页安全保护
     */
    public boolean isNetProtected() {
        return prefs.getBoolean("net_protected", true);
    }

    public String getBootChannelId(){
        // Returns the fixed default until setBootChannelId stores a value. resetPreferences does
        // not remove this key, so it survives a reset.
        return  prefs.getString("boot_channel_id", "360wireless");
    }

    public void setBootChannelId(String channelId) {
        PreferenceStore.commitEditor(prefs.edit().putString("boot_channel_id", channelId));
    }

    public String getBootDeviceId(){
        // Empty string until setBootDeviceId runs. Like the channel id, it is not among the keys
        // resetPreferences removes.
        return prefs.getString("boot_device_id", "");
    }

    public void setBootDeviceId(String deviceId) {
        PreferenceStore.commitEditor(prefs.edit().putString("boot_device_id", deviceId));
    }
    
    public String getVerifyId(){
        // Returns null, not an empty string, when no id has been stored.
        return prefs.getString("verify_id", null);
    }

    public void setVerifyId(String verifyId) {
        PreferenceStore.commitEditor(prefs.edit().putString("verify_id", verifyId));
    }    
    
    
    /**
     * 是否开启广告过滤
     */
    public boolean isAdsBlockEnabled() {
        // Ad blocking is on unless adsblock_enabled was written false. resetPreferences removes
        // the key, turning it back on.
        return prefs.getBoolean("adsblock_enabled", true);
    }

    public void refreshAdBlockRules() {
        // Passes the context and StoragePaths.defaultDimension to BrowserUtils. No preference is
        // read or written here.
        BrowserUtils.updateAdBlockRules(context, StoragePaths.defaultDimension);
    }

    /**
     * 设置广告过滤云控开关
     */
    public void setPreAdBlockCloud(boolean enable) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("pre_ad_block_cloud", enable));
    }
    
    /**
     * 设置是否开启ROOTSDK云控
     */
    public void setRootSdkOpenCloud(boolean enable) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("PREF_IS_ROOT_SDK_OPEN_CLOUD", enable));
    }

    /**
     * 设置是否开启ADSDK快速接入云控
     */
    public void setAdsdkQuickCloud(boolean adsdkQuickCloud) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("PREF_IS_ADSDK_QUICK_CLOUD", adsdkQuickCloud));
    }

    /**
     * Defaults to false. It is paired with setAdsdkQuickCloud and shares the same key.
     */
    public boolean isAdsdkQuickCloud() {
        return prefs.getBoolean("PREF_IS_ADSDK_QUICK_CLOUD", false);
    }

    /**
     * 设置是否激进开启开屏广告云控
     */
    public void setAdSplashRadicalOpenCloud(boolean adsplashOpenCloud) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("PREF_IS_AD_SPLASH_RADICAL_OPEN_CLOUD", adsplashOpenCloud));
    }

    /**
     * 监听设置改变
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

        // Each case reacts to one key and then falls through to the broadcast block below. Keys
        // that match no case do nothing here unless they are push keys.
        switch (key){
            // The policy is re-read from prefs. When saveImageState and applyImageState both run
            // for the same value, whichever runs second finds nothing changed and notifies no one.
            case "load_images_state":
                applyImageState(MobileDataPolicy.fromCode(prefs.getInt("load_images_state", MobileDataPolicy.Enable.getCode())));
                break;
                
            // A change to enable_tracing is passed to every listener's onJavaScriptChanged with
            // the current isTracingEnabled value.
            case "enable_tracing":
                for (int i = 0; i < getListeners().size(); i++) {
                    getListeners().get(i).onJavaScriptChanged(isTracingEnabled());
                }
                break;
                
            // Any change to browser_ua, including its removal, calls onClear on each listener,
            // without passing the new value.
            case "browser_ua":
                for (int i = 0; i < getListeners().size(); i++) {
                    getListeners().get(i).onClear();
                }
                break;
                
            // Passes the stored orientation (default 1) to each listener's onTextSizeChanged.
            case "screen_orientation":
                for (int i = 0; i < getListeners().size(); i++) {
                    getListeners().get(i).onTextSizeChanged(getScreenOrientation());
                }
                break;
                
            // Each listener's onSettingsChanged is called with no arguments.
            case "show_guess_your_favorite":
                for (int i = 0; i < getListeners().size(); i++) {
                    getListeners().get(i).onSettingsChanged();
                }
                break;
                
            // Turning the charging screen on by the user also sets both remind flags to true.
            // Those two commits re-enter this method but match no case and no push key, so they
            // cause no further callbacks or broadcast.
            case "charging_screen_user_enable":
                boolean isUserEnable = isChargingScreenUserEnable();
                if (isUserEnable) {
                    setChargingScreenFullChargeRemind(true);
                    setChargingScreenOverheatRemind(true);
                }
                // ChargingGuideManager is told about every change, on or off, before the
                // listeners' onFullscreenChanged calls run.
                ChargingGuideManager.getInstance().onSettingChanged(isUserEnable);
                for (int i = 0; i < getListeners().size(); i++) {
                    getListeners().get(i).onFullscreenChanged(isUserEnable);
                }
                break;
            
            default:
                break;
        }            
         
        // An Intent with no extras returns null from getExtras, so the broadcast below is sent
        // only when one of the listed push keys changed.
        Intent intent = new Intent("com.qihoo.browser.push.msg.switcher");  
        // Picks the preference type that matches each key. The value read here becomes the first
        // extra.
        switch (key) {
            case "is_open_push":
            case "PUSH_MSG_CLOSE_SOUND":
            case "PUSH_MSG_NO_DISTURB":
            case "PUSH_MSG_SWITCHER_HONGBAO":
            case "PUSH_MSG_SWITCHER_READER":
            case "PUSH_MSG_SWITCHER_VIDEO":
            case "PREF_EXTEND_WIFI_HINT":
                // Booleans default to true when absent here. For PUSH_MSG_CLOSE_SOUND and
                // PREF_EXTEND_WIFI_HINT, the extra is then overwritten below by the getter's
                // value.
                intent.putExtra(key, sp.getBoolean(key, true));
                break;
            case "last_pull_click_time":
            case "last_push_click_time":
                // Click times default to -1 when the key was removed.
                intent.putExtra(key, sp.getLong(key, -1));
                break;
            case "NO_DISTURB_START_TIME":
            case "NO_DISTURB_END_TIME":
                // Read with an empty default, then replaced below by getNoDisturbStartTime and
                // getNoDisturbEndTime, which fall back to string resources.
                intent.putExtra(key, sp.getString(key, ""));
                break;
            case "pre_notification_infofrompc_num":
                // The counter defaults to -1 when absent.
                intent.putExtra(key, sp.getInt(key, -1));
                break;
        }
        // Whatever key triggered the broadcast, the four current values are added, so a receiver
        // gets the sound, no-disturb window and wifi hint state every time. For example, a change
        // to PUSH_MSG_SWITCHER_VIDEO sends five extras.
        if (intent.getExtras() != null) {
            intent.putExtra("PUSH_MSG_CLOSE_SOUND", isPushMsgCloseSound());
            intent.putExtra("NO_DISTURB_START_TIME", getNoDisturbStartTime());
            intent.putExtra("NO_DISTURB_END_TIME", getNoDisturbEndTime());
            intent.putExtra("PREF_EXTEND_WIFI_HINT", isExtendWifiHint());
            // Sent from the application context to every receiver registered for that action.
            context.sendBroadcast(intent);
        }
    }

    /**
     * Removes a fixed list of user-facing keys in one commit and then tells listeners to reset.
     * Keys not listed, such as boot ids, sign-in data and the red-point flags, are kept.
     */
    public void resetPreferences() {
        // Unregistered first, so the mass removal and the is_reseted write below fire no per-key
        // listener callbacks and no push broadcast.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Each removal brings back the default coded in that key's getter. For example,
        // net_protected reads true again and night_mode reads false.
        editor.remove("net_protected");
        editor.remove("download_protected");
        editor.remove("browser_ua");
        editor.remove("privacy_clear_history");
        editor.remove("privacy_clear_cache");
        editor.remove("privacy_clear_cookies");
        editor.remove("privacy_clear_input_record");
        editor.remove("privacy_clear_passwords");
        editor.remove("privacy_clear_recent_close_data");
        editor.remove("default_text_encoding");
        editor.remove("pref_webpage_font_follow_system");
        editor.remove("exit_no_remind");
        editor.remove("default_download_dir");
        editor.remove("night_mode");
        editor.remove("theme_mode_id_blur");
        editor.remove("theme_mode_id");
        editor.remove("night_mode_brightness_value");
        editor.remove("fullscreen");
        editor.remove("video_fullscreen");
        editor.remove("enable_tracing");
        editor.remove("voice_switch");
        editor.remove("load_images_state");
        editor.remove("adsblock_enabled");
        editor.remove("screen_orientation");
        editor.remove("pref_is_clear_master_no_mind");
        editor.remove("NEWS_DIALOG_SWITCHER");
        editor.remove("first_show_night_mode_tip");
        editor.remove("show_night_mode_change_tip");
        editor.remove("PREF_QUICK_OPEN");
        editor.remove("PREF_EXTEND_QUICK_SEARCH");
        editor.remove("PREF_EXTEND_WIFI_HINT");
        editor.remove("PREF_IS_FREE_WIFI_HINT_OPEN");
        editor.remove("SET_DEFAULT_BROWSER_HINT_ENABLE");
        editor.remove("pref_set_default_browser_time");
        editor.remove("search_engine_type");
        editor.remove("PUSH_MSG_CLOSE_SOUND");
        editor.remove("PUSH_MSG_NO_DISTURB");
        editor.remove("NO_DISTURB_START_TIME");
        editor.remove("NO_DISTURB_END_TIME");
        editor.remove("is_open_push");
        editor.remove("PUSH_MSG_SWITCHER_READER");
        editor.remove("PUSH_MSG_SWITCHER_HONGBAO");
        editor.remove("PUSH_MSG_SWITCHER_VIDEO");
        editor.remove("charging_screen_full_charge_remind");
        editor.remove("charging_screen_overheat_remind");
        editor.remove("sliding_screen_forward_and_back"); //重置滑动屏幕前进后退开关
        editor.remove("show_guess_your_favorite"); // 重置猜你喜欢页面的开关
        editor.remove("wifi_update_switch");
        editor.remove("pre_ad_block_setting");
        editor.remove("pre_ad_block_cloud");
        editor.remove("PREF_AD_OPEN");
        // One commit for all removals, so other readers of prefs never see the reset half done.
        PreferenceStore.commitEditor(editor);
        // Still written while unregistered, so it reaches only the preference file and not
        // onSharedPreferenceChanged.
        setReset(true);
        // Re-registered after the commits, so later changes are handled again.
        prefs.registerOnSharedPreferenceChangeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // fullscreen and video_fullscreen were both removed, so this recomputes to false.
        fullscreenState = computeFullscreen();
        // Each listener gets onReset once, after all values are back at their defaults.
        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).onReset();
        }
    }

    public boolean hasPreference(String name) {
        // True only when the key was stored, even if its value equals the getter's default.
        return prefs.contains(name);
    }

    /**
     * 是否允许上传用户行为统计
     */
    public boolean isDottingStatisticsEnabled() {
        return prefs.getBoolean("use_dotting_statistics", true);
    }

    public void setDottingStatistics(boolean enable) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("use_dotting_statistics", enable));
    }

    /**
     * 当前搜索引擎
     */
    public int getSearchEngineType() {
        // Defaults to 1001. A stored id below 1000 is passed through SearchBarManager.mapEngineId
        // on every read. The stored value is never rewritten, so stored 5 returns mapEngineId(5)
        // each time, while stored 1003 returns 1003 unchanged.
        int type = prefs.getInt("search_engine_type", 1001);
        if (type < 1000) {
            type = SearchBarManager.mapEngineId(type);
        }
        return type;
    }

    public void setSearchEngineType(int type) {
        PreferenceStore.commitEditor(
                prefs.edit().putInt("search_engine_type", type));
    }

    public boolean isImagesAllowed() {
        // Reads the cached flag set by applyImageState rather than prefs, so it reflects the
        // network type seen when the policy was last applied.
        return imagesAllowed;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * Computes whether images may load, then updates the cache and notifies listeners only on a
     * real change. Disable means no images, MobDisable means none on Mobile only, and any other
     * policy allows them.
     */
    private void applyImageState(MobileDataPolicy newImgState){
        boolean newImgAllowed = true;
        if(newImgState == MobileDataPolicy.Disable){
            newImgAllowed = false;
        }else if(newImgState == MobileDataPolicy.MobDisable){
            if(networkType == NetworkType.Mobile){
                newImgAllowed = false;
            }
        }
        // If neither value changed, the method returns without notifying, which is what makes
        // repeated calls with the same policy harmless.
        if ( this.imageState != newImgState || imagesAllowed != newImgAllowed ){
            this.imageState = newImgState;
            imagesAllowed =newImgAllowed;
            // Each listener's onThemeApplied receives the new allowed flag and policy.
            for (int i = 0; i < getListeners().size(); i++) {
                getListeners().get(i).onThemeApplied(imagesAllowed, this.imageState);
            }
        }
    }

    public MobileDataPolicy getImageState() {
        return imageState;
    }

    /**
     * Only persists the code. The reaction comes from onSharedPreferenceChanged, which re-applies
     * the policy when the stored value actually changes.
     */
    public void saveImageState(MobileDataPolicy imageState){
        PreferenceStore.commitEditor(
                prefs.edit().putInt("load_images_state", imageState.getCode()));
    }

    public void setDefaultDownloadDir(String path) {
        PreferenceStore.commitEditor(prefs.edit().putString("default_download_dir", path));
    }

    /**
     * Returns a directory path, creating directories along the way. It tries the stored path
     * first, then StoragePaths.getDownloadDir(), then the public Downloads folder, and finally the
     * external storage root. The stored preference is never rewritten.
     */
    public String getDefaultDownloadDir() {
        String defaultPath = StoragePaths.getDownloadDir();
        // The app's download directory is the default when no path was chosen.
        String path = prefs.getString("default_download_dir", defaultPath);
        File pathFile = new File(path);
        boolean canUseDefaultPath = false;
        // A path that already exists is returned as is.
        if (!pathFile.exists()) {
            boolean result = pathFile.mkdirs();
            if (!result) {
                // The stored path is the default and could not be created, so the next fallback
                // level is used.
                if (defaultPath.equalsIgnoreCase(path)) {
                    canUseDefaultPath = true;
                } else {
                    path = defaultPath;
                    File file = new File(defaultPath);
                    // The default is tried only when it is missing. If creating it fails, the
                    // public Downloads folder is used.
                    if (!file.exists()) {
                        result = file.mkdirs();
                        if (!result) {
                            canUseDefaultPath = true;
                        }
                    }
                }
            }
        }
        if (canUseDefaultPath) { // use default
            // Public Downloads folder of external storage, used when neither the chosen path nor
            // the app's default is available.
            path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File defaultFile = new File(path);
            // When Downloads also cannot be created, the external storage root is returned without
            // any check.
            if (!defaultFile.exists() && !defaultFile.mkdirs()) {
                path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return path;
    }
    
    /**
     * Same fallback chain as the download folder: stored or default temp dir, then public
     * Downloads, then the external storage root. Each level is created with mkdirs if missing.
     */
    public String getDefaultTempDir(){
        String path = prefs.getString("default_temp_dir", StoragePaths.getPicviewTempDir());
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            file = new File(path);
            if (!file.exists() && !file.mkdirs()) {
                path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Only checks whether the stored or default temp path exists. Unlike getDefaultTempDir, it
     * creates nothing.
     */
    public boolean hasDefaultTempDir() {
        String path = prefs.getString("default_temp_dir", StoragePaths.getPicviewTempDir());
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return true;
    }    

    public boolean isTracingEnabled() {
        // Defaults to true. setNoTraceEnabled stores the inverse of its argument here.
        return prefs.getBoolean("enable_tracing", true);
    }

    public void setTracingEnabled(boolean show) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("enable_tracing", show));
    }

    public void setDownloadProtected(boolean protect) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("download_protected", protect));
    }

    public void setNetProtected(boolean protect) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("net_protected", protect));
    }

    public boolean isDownloadProtected() {
        return prefs.getBoolean("download_protected", true);
    }

    /**
     * Two separate commits, so change listeners see net_protected first and then
     * download_protected.
     */
    public void setNetAndDownloadProtected(boolean protect) {
        setNetProtected(protect);
        setDownloadProtected(protect);
    }

    public String getPushSwitchDotLastTime() {
        return prefs.getString("PREF_PUSH_SWITCH_DOT_LAST_TIME", "");
    }

    public void setPushSwitchDotLastTime(String value) {
        PreferenceStore.commitEditor(prefs.edit().putString("PREF_PUSH_SWITCH_DOT_LAST_TIME", value));
    }

    public String getBrowserUa() {
        // Defaults to "phone". Writing any value calls onClear on listeners through
        // onSharedPreferenceChanged.
        return prefs.getString("browser_ua", "phone");
    }

    public void setBrowserUa(String value) {
        PreferenceStore.commitEditor(prefs.edit().putString("browser_ua", value));
    }

    public void setNightMode(boolean night) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("night_mode", night));
    }

    public void setThemeModeIdBlur(String themeModeId) {
        PreferenceStore.commitEditor(prefs.edit().putString("theme_mode_id_blur", themeModeId));
    }

    public int getScreenProtectBgColor() {
        // The background defaults to opaque white in ARGB (0xffffffff). The text, link and border
        // colors below default to 0, which is fully transparent.
        return prefs.getInt("screen_protect_bg_color" , 0xffffffff);
    }

    public int getScreenProtectTxtColor() {
        return prefs.getInt("screen_protect_txt_color" , 0);
    }

    public int getScreenProtectLinkTxtColor() {
        return prefs.getInt("screen_protect_linktxt_color", 0);
    }

    public int getScreenProtectBorderColor() {
        return prefs.getInt("screen_protect_border_color", 0);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public String getThemeModeId() {
        // The blur theme id takes priority. For example, blur "" and theme "dark" gives "dark",
        // while blur "x" gives "x" whatever theme_mode_id holds.
        String theme = prefs.getString("theme_mode_id_blur", "");
        if (TextUtils.isEmpty(theme)) {
            theme = prefs.getString("theme_mode_id", "");
        }
        return  theme;
    }

    public void setScreenOrientation(int screenOrientation) {
        PreferenceStore.commitEditor(prefs.edit().putInt("screen_orientation", screenOrientation));
    }

    public int getScreenOrientation() {
        // Defaults to 1 when unset. A change triggers each listener's onTextSizeChanged.
        return prefs.getInt("screen_orientation", 1);
    }

    public boolean isExitNoRemind() {
        return prefs.getBoolean("exit_no_remind", false);
    }

    /**
     * Writes clear_history, a separate key from the privacy_clear_history flag used by the privacy
     * settings.
     */
    public void setClearHistory(boolean clear) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("clear_history", clear));
    }

    public void setExitNoRemind(boolean no) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("exit_no_remind", no));
    }

    public boolean computeFullscreen() {
        // True when either the page fullscreen flag or the video fullscreen flag is set.
        return prefs.getBoolean("fullscreen", false) || prefs.getBoolean("video_fullscreen", false);
    }

    public boolean getFullscreenState() {
        return fullscreenState;
    }

    public boolean isVideoFullscreen() {
        return prefs.getBoolean("video_fullscreen", false);
    }
    public void setFullscreen(boolean fullscreen) {
        // A user or page request, so applyFullscreen persists the value.
        applyFullscreen(fullscreen, false);
    }

    public void applyFullscreen(boolean fullscreen, boolean fromVideo) {
        // A non-video request equal to the cached state does nothing. A video request always
        // proceeds.
        if (fullscreen != this.fullscreenState || fromVideo) {
            if (!fromVideo) {
                // Persists the page flag, then recomputes the state. If video_fullscreen is true,
                // the state stays true even when false was requested.
                PreferenceStore.commitEditor(prefs.edit().putBoolean("fullscreen", fullscreen));
                this.fullscreenState = computeFullscreen();
            }
            else {
                // A video request changes only the cached state and writes nothing to prefs.
                this.fullscreenState = fullscreen;
            }
            // Listeners' onNightModeChanged receive the requested value, which can differ from the
            // recomputed fullscreenState described above.
            for (int i = 0; i < getListeners().size(); i++) {
                getListeners().get(i).onNightModeChanged(fullscreen);
            }
        }
    }

    /**
     * Notifies every listener's onCookieChanged on every call, even when the stored value is
     * unchanged.
     */
    public void setNewsSdkSaveTraffic(boolean savetraffic) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("newssdk_savetraffic", savetraffic));
        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).onCookieChanged(savetraffic);
        }
    }

    public boolean isNewsSdkSaveTraffic() {
        return prefs.getBoolean("newssdk_savetraffic", false);
    }

    public boolean isLegacyFeatureEnabled() {
        // Returns a constant false and reads no preference.
        return false;
    }

    public void setNewsDetailEnabled(boolean enable) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("newssdk_newsdetail", enable));
    }

    public boolean isNewsDetailEnabled() {
        return prefs.getBoolean("newssdk_newsdetail", true);
    }

    /**
     * Persists the flag and refreshes the cache, but notifies no listener, unlike applyFullscreen.
     */
    public void setVideoFullscreen(boolean videoFull) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("video_fullscreen", videoFull));
        // Recomputed from both flags, so clearing video fullscreen still leaves the state true
        // when the page fullscreen flag is set.
        fullscreenState = computeFullscreen();
    }

    /**
     * Returns a new editor each call. Nothing is saved until the caller commits or applies it, and
     * that write still reaches onSharedPreferenceChanged.
     */
    public final SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    /**
     * Exposes the same SharedPreferences object this class listens on, so writes made through it
     * trigger the same callbacks.
     */
    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public boolean isVoiceSwitch() {
        return prefs.getBoolean("voice_switch", false);
    }

    public void setVoiceSwitch(boolean on) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("voice_switch", on));
    }

    public boolean isFastPage() {
        return prefs.getBoolean("fast_page", false);
    }

    public void setFastPage(boolean on) {
        // Writes and notifies only on a real change, so repeating the current value neither
        // commits nor calls onAdBlockChanged.
        boolean changed = on != isFastPage();
        if(changed){
            PreferenceStore.commitEditor(
                    prefs.edit().putBoolean("fast_page", on));
            for (int i = 0; i < getListeners().size(); i++) {
                getListeners().get(i).onAdBlockChanged(on);
            }
        }
    }

    public boolean isShowNightModeChangeTip() {
        return prefs.getBoolean("show_night_mode_change_tip", true);
    }

    public void setShowNightModeChangeTip(boolean enabled) {
        // Skips the commit when the value already matches.
        boolean changed = enabled != isShowNightModeChangeTip();
        if(changed){
            PreferenceStore.commitEditor(
                    prefs.edit().putBoolean("show_night_mode_change_tip", enabled));
        }
    }

    public boolean isFirstShowNightModeTip() {
        return prefs.getBoolean("first_show_night_mode_tip", true);
    }

    public void setFirstShowNightModeTip(boolean enabled) {
        // Same rule: no write when the flag already holds the requested value.
        boolean changed = enabled != isFirstShowNightModeTip();
        if(changed){
            PreferenceStore.commitEditor(
                    prefs.edit().putBoolean("first_show_night_mode_tip", enabled));
        }
    }

    public int getNightModeBrightness() {
        // Defaults to 50 when never set or after resetPreferences.
        return prefs.getInt("night_mode_brightness_value", 50);
    }

    public void setNightModeBrightness(int brightness) {
        PreferenceStore.commitEditor(
                prefs.edit().putInt("night_mode_brightness_value", brightness));
    }

        /**
         * Called by resetPreferences while the change listener is unregistered.
         */
        public void setReset(boolean reset) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("is_reseted", reset));
    }


    public void setSignInTimeDiff(long diff) {
        PreferenceStore.commitEditor(
                prefs.edit().putLong("sign_in_time_diffrence_local_server", diff));
    }

    public long getSignInTimeDiff() {
        // Long.MAX_VALUE is returned when no difference was stored, so callers can tell unset
        // apart from a real difference of 0.
        return prefs.getLong("sign_in_time_diffrence_local_server", Long.MAX_VALUE);
    }

    public void setLastSignInTime(long time, String userId) {
        // The user id is appended to the key with no separator. A null id produces the key
        // "last_sign_in_timenull" through string concatenation.
        PreferenceStore.commitEditor(prefs.edit().putLong("last_sign_in_time" + userId, time));
    }

    public long getLastSignInTime(String userId) {
        // Defaults to 0 for a user with no recorded sign-in.
        return prefs.getLong("last_sign_in_time" + userId, 0l);
    }

    public void setLastSignInInfo(String info, String userId) {
        PreferenceStore.commitEditor(prefs.edit().putString("last_sign_in_info" + userId, info));
    }

    public String getLastSignInInfo(String userId) {
        // Returns null when nothing was saved for this user.
        return prefs.getString("last_sign_in_info" + userId, null);
    }

    /**
     * Persists the value and then calls onProgressChanged on each listener, even when the size is
     * unchanged.
     */
    public void setTextSizeFloat(int size) {

            PreferenceStore.commitEditor(prefs.edit().putInt("text_size_float", size));

        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).onProgressChanged(size);
        }

    }

    public int getTextSizeFloat() {
        // Defaults to 100 when unset.
        return prefs.getInt("text_size_float", 100);
    }

    /**
     * A separate string key from text_size_float, with default "NORMAL".
     */
    public final String getTextSize() {
        return prefs.getString("text_size", "NORMAL");
    }

    public final boolean hasTextSize() {
        return prefs.contains("text_size");
    }

    public void removeTextSize() {
        // apply() writes asynchronously, so hasTextSize may still see the key until the write
        // finishes.
        prefs.edit().remove("text_size").apply();
    }

    public boolean isFullscreenPref() {
        return prefs.getBoolean("fullscreen", false);
    }

    public boolean isSlidingScreenForwardAndBack() {

        return prefs.getBoolean("sliding_screen_forward_and_back", true);

    }

    public boolean isEnableTraceShow() {

        return prefs.getBoolean("enable_trace_show", true);
    }

    public void setEnableTraceShow(boolean show) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("enable_trace_show", show));
    }

    public boolean isTestSwitch() {

        return prefs.getBoolean("pref_test_switch", false);
    }

    public void setCloseSplashImage(boolean close) {

        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_Is_close_splash_image", close));
    }

    public boolean isCloseSplashImage() {

        return prefs.getBoolean("pref_Is_close_splash_image", false);
    }

    public String getPreAdBlockSetting() {

        return prefs.getString("pre_ad_block_setting", "open");
    }

    public boolean isShowNew(String module) {
        String strNew = "show_new" + module;
        // The module name is appended directly to "show_new". An unseen module reads true.
        return prefs.getBoolean(strNew, true);
    }

    public void setShowNew(String module, boolean show) {
        String strNew = "show_new" + module;
        PreferenceStore.commitEditor(prefs.edit().putBoolean(strNew, show));
    }

    /** The plain "show_new" flag (PreferenceKeys.PREF_SHOW_NEW_FLAG), the one of no module. */
    public void setShowNew(boolean show) {
        // An empty module name makes the key exactly "show_new".
        setShowNew("", show);
    }

    public boolean hasUnreadDownload() {
        return prefs.getBoolean("has_unread_download", false);
    }

    public void setHasUnreadDownload(boolean read) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("has_unread_download", read));
        // The read condition is part of the loop test, so onRefresh runs only when the flag is set
        // to true. Storing false notifies no one.
        for (int i = 0; read && i < getListeners().size(); i++) {
            getListeners().get(i).onRefresh();
        }
    }

    public boolean hasUnreadSetting() {
        return prefs.getBoolean("has_unread_setting", false);
    }
    
    public void setHasUnreadSetting(boolean read) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("has_unread_setting", read));
        // Unlike the download flag, both true and false are passed to every listener's
        // onImageModeChanged.
        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).onImageModeChanged(read);
        }
    }

    public void setUpdateInfoVersion(String version) {
        PreferenceStore.commitEditor(prefs.edit().putString("key_update_info_version", version));
    }

    public boolean isWebVideoAdEnabled() {
        return prefs.getBoolean("key_web_video_ad_enable", false);
    }

    public String getUpdateInfoVersion() {
        return prefs.getString("key_update_info_version", "");
    }

    public void setUpdateNewHint(boolean read) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_update_new_hint", read));
    }

    public Boolean getUpdateNewHint() {
        // getBoolean's primitive result is autoboxed, so the return is never null.
        return prefs.getBoolean("key_update_new_hint", false);
    }

    public boolean hasSettingAboutRedPoint() {
        return prefs.getBoolean("setting_about_red_point", false);
    }

    public void setSettingAboutRedPoint(boolean value) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("setting_about_red_point", value));
    }

    public void setDisableAntiHijack(boolean disable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_disable_antihijack", disable));
    }

    public void setCloseAppStoreDownload(boolean isClose) {

        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_Is_close_app_store_download", isClose));
    }

    public void setFirstShowRefreshAnimation(boolean isFirst) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_is_first_show_refresh_animation", isFirst));
    }

    /**
     * 充电保护详情云控上次消失时间
     */
    public void setChargingProtectCloudDisappear(long time) {
        // Stored through PreferenceStore.getInstance() rather than prefs, so
        // onSharedPreferenceChanged does not react to it.
        PreferenceStore.getInstance().putLongValue("charing_protect_cloud_disappear", time);
    }
 
    public long isChargingProtectCloudDisappear() {
        // Despite the "is" prefix, returns the stored time as a long, defaulting to 0.
        return PreferenceStore.getInstance().getLongValue("charing_protect_cloud_disappear", 0L);
                
    }

    /**
     * Persists the value and then passes it to every listener's onPopupBlockChanged, whether or
     * not it changed.
     */
    public final void notifyRecommendWebsiteSetting(boolean value) {
        PreferenceStore.commitEditor(prefs.edit()
                .putBoolean("recommend_website_setting", value));
        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).onPopupBlockChanged(value);
        }
    }

    public final boolean isRecommendWebsiteSetting() {
        return prefs.getBoolean("recommend_website_setting", false);
    }

    public boolean isPreFirstLoadFrequentData() {
        return prefs.getBoolean("pre_first_load_frequent_data", true);
    }

    public void setPreFirstLoadFrequentData(boolean firstLoad) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pre_first_load_frequent_data", firstLoad));
    }

    public void setUseMvAd(boolean firstLoad) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("PREF_IS_USE_MV_AD", firstLoad));
    }

    public void setShowHeadsupNotification(boolean showHeadsup) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("show_headsup_notificaiton", showHeadsup));
    }

    public boolean isPushMsgCloseSound() {
        return prefs.getBoolean("PUSH_MSG_CLOSE_SOUND", false);
    }

    public String getNoDisturbStartTime() {
        // The default comes from a string resource, resolved through the application context each
        // call.
        return prefs.getString("NO_DISTURB_START_TIME", context.getResources().getString(R.string.string_7f090479));
    }

    public String getNoDisturbEndTime(){
        // Same pattern as the start time, with its own resource default.
        return prefs.getString("NO_DISTURB_END_TIME", context.getResources().getString(R.string.string_7f090473));
    }

    public int getLoginDottingTime() {
        // -1 when no time has been stored.
        return prefs.getInt("pref_is_login_dotting_time", -1);
    }

    public void setLoginDottingTime(int time) {
        PreferenceStore.commitEditor(prefs.edit().putInt("pref_is_login_dotting_time", time));
    }

    public boolean isQuickOpen() {
        return prefs.getBoolean("PREF_QUICK_OPEN", true);
    }

    public boolean isExtendQuickSearch() {
        return prefs.getBoolean("PREF_EXTEND_QUICK_SEARCH", true);
    }

    public boolean isExtendWifiHint() {
        return prefs.getBoolean("PREF_EXTEND_WIFI_HINT", true);
    }
    
    public boolean isSetDefaultBrowserHintEnabled(){
        return prefs.getBoolean("SET_DEFAULT_BROWSER_HINT_ENABLE", true);
    }
    
    public void setSetDefaultBrowserHintEnabled(boolean enabled){
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("SET_DEFAULT_BROWSER_HINT_ENABLE", enabled));
    }
    
    public boolean isShowGuessYourFavorite() {
        return prefs.getBoolean("show_guess_your_favorite", true);
    }
    
    public void setPrefSetDefaultBrowserTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("pref_set_default_browser_time", time));
    }

    public long getPrefSetDefaultBrowserTime() {
        return prefs.getLong("pref_set_default_browser_time", 0);
    }

    /** 获取插件的状态，插件状态的key为：PLUGIN_ENABLE_ + key */
    public boolean isPluginEnabled(String key) {
        // Keys are "PLUGIN_ENABLE_" followed by the plugin key. A plugin with no stored entry
        // counts as enabled.
        return prefs.getBoolean("PLUGIN_ENABLE_" + key, true);
    }

    public boolean isFirstShowAddShortcutGuide() {
        return prefs.getBoolean("pref_first_show_add_shortcut_guide", false);
    }

    public void setFirstShowAddShortcutGuide(boolean isFirst) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_first_show_add_shortcut_guide", isFirst));
    }

    public void setFirstShowAddFavGuide(boolean isFirst) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_first_show_add_fav_guide", isFirst));
    }

    public boolean isFirstShowAddFavGuide() {
        return prefs.getBoolean("pref_first_show_add_fav_guide", false);
    }

    public void setFirstShowAddFavFrequentGuide(boolean isFirst) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_first_show_add_fav_frequent_guide", isFirst));
    }

    public boolean isFirstShowAddFavFrequentGuide() {
        return prefs.getBoolean("pref_first_show_add_fav_frequent_guide", false);
    }

    public void setFirstShowAddFavUrlbarGuide(boolean isFirst) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_first_show_add_fav_urlbar_guide", isFirst));
    }

    public boolean isFirstShowAddFavUrlbarGuide() {
        return prefs.getBoolean("pref_first_show_add_fav_urlbar_guide", false);
    }

    public boolean isClearSourceFile(){
        return prefs.getBoolean("is_clear_source_file", false);
    }
    
    public void setClearSourceFile(boolean noremind){
        PreferenceStore.commitEditor(prefs.edit().putBoolean("is_clear_source_file", noremind));
    }    

    public void setErrorpageUploadNoremind(boolean noremind){
        PreferenceStore.commitEditor(prefs.edit().putBoolean("errorpage_upload_noremind", noremind));
    }

    public Boolean getErrorpageUploadNoremind(){
        return prefs.getBoolean("errorpage_upload_noremind", false);
    }

    public void setErrorpageUpload(boolean upload){
        PreferenceStore.commitEditor(prefs.edit().putBoolean("errorpage_upload", upload));
    }

    public Boolean getErrorpageUpload(){
        return prefs.getBoolean("errorpage_upload", false);
    }

    public void setPreIsChooseCity(boolean firstLoad) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pre_is_choose_city", firstLoad));
    }

    public void setPreDailyDotting(long newDays) {
        PreferenceStore.commitEditor(prefs.edit().putLong("pre_daily_dotting", newDays));
    }

    public long getPreDailyDotting() {
        return prefs.getLong("pre_daily_dotting", 0l);
    }

    /**
     * Moves the list out of prefs and into PreferenceStore, Base64-encoded. A null json throws
     * NullPointerException at getBytes.
     */
    public void setChargingScreenNewsList(String json) {

        // 移除SharedPreferences中的旧值，改存到PreferenceStore
        if (prefs.contains("charging_screen_news_list")) {
            // The copy in prefs is deleted only if present, so later calls skip this commit.
            PreferenceStore.commitEditor(prefs.edit().remove("charging_screen_news_list"));
        }
        // Uses the platform default charset and Base64.DEFAULT flags, which insert line breaks
        // into long output. getChargingScreenNewsList decodes it the same way.
        String json64 = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        // Overwrites any earlier list under the same key.
        PreferenceStore.getInstance().putStringValue("charging_screen_news_list", json64);
    }

    public String getChargingScreenNewsList() {
        // Empty when nothing was stored. An empty string decodes to an empty string.
        String json64 = PreferenceStore.getInstance().getStringValue("charging_screen_news_list", "");
        String json = json64;
        // If the stored text is not valid Base64, decode throws, the exception is swallowed, and
        // the raw stored string is returned unchanged.
        try {
            json = new String(Base64.decode(json64, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return json;
    }

    public void setChargingScreenNewsListDate(long date) {
        PreferenceStore.commitEditor(prefs.edit().putLong("charging_screen_news_list_date", date));
    }

    public long getChargingScreenNewsListDate() {
        return prefs.getLong("charging_screen_news_list_date", 0l);
    }

    public void setChargingNovelList(String json) {
        // Unlike the news list, the novel list is stored as is, without Base64.
        PreferenceStore.getInstance().putStringValue("charging_novel_list", json);
    }

    public String getChargingNovelList() {
        return PreferenceStore.getInstance().getStringValue("charging_novel_list", "");
    }

    public void setChargingNovelListDate(long date) {
        PreferenceStore.commitEditor(prefs.edit().putLong("charging_novel_list_date", date));
    }

    public long getChargingNovelListDate() {
        return prefs.getLong("charging_novel_list_date", 0l);
    }

    public void setChargingNovelEnable(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_novel_enable", enable));
    }

    public boolean isChargingNovelEnable() {
        return prefs.getBoolean("charging_novel_enable", true);
    }

    public boolean isSoNewsDetail() {
        return prefs.getBoolean("so_newsdetail", false);
    }

    public void setSoNewsDetail(boolean soNewsDetail) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("so_newsdetail", soNewsDetail));
    }

    public boolean isSoVideoDetail() {
        return prefs.getBoolean("so_videodetail", false);
    }

    public void setSoVideoDetail(boolean soVideoDetail) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("so_videodetail", soVideoDetail));
    }

    public boolean isShNewsDetail() {
        return prefs.getBoolean("sh_newsdetail", true);
    }

    public void setShNewsDetail(boolean soNewsDetail) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("sh_newsdetail", soNewsDetail));
    }

    public void setKeyDotPushProcessEvery(boolean dot) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_dot_push_process_every", dot));
    }

    public void setChargingScreenUserEnable(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_screen_user_enable", enable));
    }

    public boolean isChargingScreenUserEnable() {
        return prefs.getBoolean("charging_screen_user_enable", false);
    }

    public void setChargingScreenFullChargeRemind(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_screen_full_charge_remind", enable));
    }

    public boolean isChargingScreenFullChargeRemind() {
        return prefs.getBoolean("charging_screen_full_charge_remind", true);
    }

    public void setChargingScreenOverheatRemind(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_screen_overheat_remind", enable));
    }

    public boolean isChargingScreenOverheatRemind() {
        return prefs.getBoolean("charging_screen_overheat_remind", true);
    }

    public void setChargingHasOverheatRemind(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_has_overheat_remind", enable));
    }

    public boolean isChargingHasOverheatRemind() {
        return prefs.getBoolean("charging_has_overheat_remind", true);
    }

    public void setChargingScreenCloudEnable(boolean enable) {
        // Compared against the getter, including its channel-dependent default, so writing the
        // default value into an absent key is skipped.
        boolean changed = enable != isChargingScreenCloudEnable();
        if (changed) {
            PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_screen_cloud_enable", enable));
            // ChargingGuideManager is told only when the value actually changes.
            ChargingGuideManager.getInstance().setReceiving(enable);
        }
    }

    public boolean isChargingScreenCloudEnable() {
        // When unset, the flag reads false for overseas channels and true for all others.
        return ChannelConfig.isOverseas ? prefs.getBoolean("charging_screen_cloud_enable", false) : prefs.getBoolean("charging_screen_cloud_enable", true);
    }

    public void setChargingBcpCloudEnable(Boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("chargin_bcp_cloud_enable", enable));
    }

    public boolean isChargingBcpCloudEnable() {
        return prefs.getBoolean("chargin_bcp_cloud_enable", true);
    }

    public void setChargingGuideShowTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("charging_guide_show_time", time));
    }

    public long getChargingGuideShowTime() {
        return prefs.getLong("charging_guide_show_time", 0l);
    }

    public void setChargingGuideShowType(int type) {
        PreferenceStore.commitEditor(prefs.edit().putInt("charging_guide_show_type", type));
    }

    public int getChargingGuideShowType() {
        return prefs.getInt("charging_guide_show_type", -1);
    }

    public void setChargingProtectIsShowing(boolean enable) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("charging_protect_is_showing", enable));
    }

    public long getChargingProtectDottingDailyTime() {
        return prefs.getLong("charging_protect_dotting_daily_time", 0l);
    }

    public void setChargingProtectDottingDailyTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("charging_protect_dotting_daily_time", time));
    }

    public void setChargingShowIndex(String index) {
        PreferenceStore.commitEditor(prefs.edit().putString("charging_show_index", index));
    }

    public String getChargingShowIndex() {
        return prefs.getString("charging_show_index", "");
    }

    public String getLastRequestNovelRemindTime() {
        return prefs.getString("LAST_REQUEST_NOVEL_REMIND_TIME", "0000000000");
    }

    public void setLastRequestNovelRemindTime(String time) {
        PreferenceStore.commitEditor(prefs.edit().putString("LAST_REQUEST_NOVEL_REMIND_TIME", time));
    }

    public long getLastPullAliveViewShowTime() {
        return prefs.getLong("last_pull_alive_view_show_time", 0);
    }

    public void setLastPullAliveViewShowTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("last_pull_alive_view_show_time", time));
    }

    public long getLastMajiaRequestTime() {
        return prefs.getLong("last_majia_request_time", 0);
    }

    public void setLastMajiaRequestTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("last_majia_request_time", time));
    }

    public void setLastBrowserActivityForegroundTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("last_browser_activity_foreground_time", time));
    }

    public void setLastSyncBookmarkTime(String time){
        PreferenceStore.commitEditor(prefs.edit().putString("last_sync_bookmark_time", time));
    }

    public String getLastSyncBookmarkTime(){
        return prefs.getString("last_sync_bookmark_time", "");
    }

    public boolean isNewsSupportStartExportApp() {
        return prefs.getBoolean("news_is_support_start_export_app", true);
    }

    public boolean isNewsSupportCloudExportConfig() {
        return prefs.getBoolean("news_is_support_cloud_export_config", true);
    }

    public boolean isNewsDisableCloudPolicy() {
        return prefs.getBoolean("news_disable_cloud_policy", false);
    }

    public boolean isSplashAsEnabled() {
        // Each of these four flags defaults to false when ChannelConfig.isIgnoreAutoUpdate() is
        // true, and to true otherwise. A stored value overrides the default in both cases.
        return ChannelConfig.isIgnoreAutoUpdate() ? prefs.getBoolean("pref_key_as_splash", false) : prefs.getBoolean("pref_key_as_splash", true);
    }

    public boolean isChargeProtectAsEnabled() {
        return ChannelConfig.isIgnoreAutoUpdate() ? prefs.getBoolean("pref_key_as_chargeprotect", false) : prefs.getBoolean("pref_key_as_chargeprotect", true);
    }

    public boolean isNewsAsEnabled() {
        return ChannelConfig.isIgnoreAutoUpdate() ? prefs.getBoolean("pref_key_as_news", false) : prefs.getBoolean("pref_key_as_news", true);
    }

    public boolean isOtherAsEnabled() {
        return ChannelConfig.isIgnoreAutoUpdate() ? prefs.getBoolean("pref_key_as_other", false) : prefs.getBoolean("pref_key_as_other", true);
    }

    /**
     * A null or empty city is ignored, so the previously stored city is kept.
     */
    public void setLocationCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            PreferenceStore.commitEditor(prefs.edit().putString("key_loaction_city", city));
        }
    }

    public boolean isTranslateEnabled() {
        return prefs.getBoolean("key_tanslate_enable", true);
    }

    public void setAddToHomescreenAddUrl(String title, String url) {
        // The title is appended directly to the key, so each title has its own entry in
        // PreferenceStore.
        PreferenceStore.getInstance().putStringValue("addtohomescreen_add_url"+title, url);
    }

    public String getAddToHomescreenCancelTimeRaw(String title) {
        // Reads the cancel-time key as a string, with null as the default.
        return PreferenceStore.getInstance().getStringValue("addtohomescreen_cancel_time"+title, null);
    }

    public void setAddToHomescreenShowTime(String title, Long showtime) {
        PreferenceStore.getInstance().putLongValue("addtohomescreen_show_time"+title, showtime);
    }


    public Long getAddToHomescreenShowTime(String title) {
        // Defaults to 0 for a title that was never shown. The result is a boxed Long.
        return PreferenceStore.getInstance().getLongValue("addtohomescreen_show_time"+title, 0l);
    }


    public void setAddToHomescreenCancelTime(String title, Long canceltime) {
        PreferenceStore.getInstance().putLongValue("addtohomescreen_cancel_time"+title, canceltime);

    }


    public Long getAddToHomescreenCancelTime(String title) {
        return PreferenceStore.getInstance().getLongValue("addtohomescreen_cancel_time"+title, 0l);
    }

    public boolean isRepDownloadError() {
        return prefs.getBoolean("rep_download_error", false);
    }

    public void setBaiduUrlSrc(String url) {
        PreferenceStore.commitEditor(prefs.edit().putString("key_baidu_url_src", url));
    }

    public String getBaiduUrlSrc() {
        return prefs.getString("key_baidu_url_src", "");
    }

    public void setHuodongShowPeas(boolean isShow) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_huodong_show_peas", isShow));
    }

    public boolean isHuodongShowPeas() {
        return prefs.getBoolean("key_huodong_show_peas", false);
    }

    public int getHuodongPeasTimes(String userId) {
        //格式：date|times(int)
        String TimesInfo = prefs.getString("key_huodong_peas_times_"+userId, "");
        // The value has the form "date|count". The count counts only when the date equals today's
        // date in the device's default time zone.
        if (!TextUtils.isEmpty(TimesInfo)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date(System.currentTimeMillis());
            String today = simpleDateFormat.format(date);
            // The pipe is escaped because split takes a regular expression. Fields after the
            // second are ignored.
            String[] timesInfos = TimesInfo.split("\\|");
            if (timesInfos.length >= 2) {
                // For example, "<today>|3" returns 3, while a value stamped with an earlier day
                // falls through and returns 0, so the count starts over each day.
                if (today.equals(timesInfos[0])) {
                    try {
                        // A non-numeric count prints the stack trace and falls through to 0.
                        return Integer.parseInt(timesInfos[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returned for a missing value, a malformed value, another day's value or an unparsable
        // count.
        return 0;
    }

    public void setHuodongPeasTimes(String userId, int times) {
        // Formatted with yyyy-MM-dd in the same way as the getter, so today's write is read back
        // as today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        // Replaces the whole value, so a count written today overwrites any earlier day's entry.
        PreferenceStore.commitEditor(prefs.edit().putString("key_huodong_peas_times_"+userId,
                simpleDateFormat.format(date)+"|"+times));
    }

    public boolean isHuodongPeasDaily(String userId) {
        //格式：date|flag(true/false)
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        // Today's date string, compared against the stored stamp below.
        String today = simpleDateFormat.format(date);
        String PeasDailyInfo = prefs.getString("key_huodong_peas_daily_"+userId, "");
        if (!TextUtils.isEmpty(PeasDailyInfo)) {
            // Only a value with exactly two fields is considered.
            String[] infos = PeasDailyInfo.split("\\|");
            if (infos.length == 2) {
                if (today.equals(infos[0])) {
                    // True only for a flag of "1" stamped today. Any other value, or one from an
                    // earlier day, reads false, so the flag clears itself when the day changes.
                    if (infos[1].equals("1")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public void setHuodongPeasDaily(String userId, boolean daily) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String today = simpleDateFormat.format(date);
        // Stores "<today>|1" for true and "<today>|0" for false.
        String info = today + "|" + (daily ? "1" : "0");
        PreferenceStore.commitEditor(prefs.edit().putString("key_huodong_peas_daily_"+userId, info));
    }

    public void setHuodongShowPeasDialog(boolean isShow) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_huodong_show_peas_dialog", isShow));
    }

    public boolean isHuodongShowPeasDialog() {
        return prefs.getBoolean("key_huodong_show_peas_dialog", true);
    }

    public void setHuodongShowPeasDialogLastTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("key_huodong_show_peas_dialog_last_time", time));
    }

    public long getHuodongShowPeasDialogLastTime() {
        return prefs.getLong("key_huodong_show_peas_dialog_last_time", 0);
    }

    public boolean isWebBottomAdSwitch() {
        return prefs.getBoolean("key_web_bottom_ad_switch", false);
    }

    public boolean isNewsDetailBottomFloatAdSwitch() {
        return prefs.getBoolean("key_news_detail_bottom_float_ad_switch", false);
    }

    public boolean isWebBottomSecondAdSwitch() {
        return prefs.getBoolean("key_web_bottom_second_ad_switch", true);
    }

    public void setWebBottomAdSwitch(boolean isChecked) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_web_bottom_ad_switch", isChecked));
    }

    public boolean isNewsScreenLockSwitch() {
        // Both switches must be on. The user switch defaults to true, but the cloud switch
        // defaults to false, so the feature stays off until the cloud flag is stored as true.
        return prefs.getBoolean("key_news_screen_lock_switch", true) && isNewsScreenLockCloudSwitch();
    }

    public boolean isNewsScreenLockCloudSwitch() {
        return prefs.getBoolean("key_news_screen_lock_cloud_switch", false);
    }

    public void setNewsScreenLockSwitch(boolean isSwitch) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_news_screen_lock_switch", isSwitch));
    }

    public long getChargingProtectDailyTime() {
        // Reads and writes the same key as getChargingProtectDottingDailyTime and its setter, so
        // both pairs see one value.
        return prefs.getLong("charging_protect_dotting_daily_time", 0);
    }

    public void setChargingProtectDailyTime(long time) {
        PreferenceStore.commitEditor(prefs.edit().putLong("charging_protect_dotting_daily_time", time));
    }

    public long getNewsScreenLockInterval() {
        // Defaults to 15 * 1000 = 15000 when unset.
        return prefs.getLong("news_screen_lock_interval", 15 * 1000);
    }

    public boolean isKantuAdMode(){
        return prefs.getBoolean("kantu_ad_mode", true);
    }

    public boolean isHomeGuideSlideViewShow(){
        return prefs.getBoolean("home_guide_slide_view_show", true);
    }

    public void setHomeGuideSlideViewShow(boolean value){
        PreferenceStore.commitEditor(prefs.edit().putBoolean("home_guide_slide_view_show", value));
    }

    public boolean isSuggestAdForDownload(){
        return prefs.getBoolean("key_suggest_ad_for_download", true);
    }

    public void setInstallApkByAppstore(boolean appstore) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("key_install_apk_by_appstore", appstore));
    }

    public boolean isInstallApkByAppstore() {
        return prefs.getBoolean("key_install_apk_by_appstore", true);
    }

    public void saveJumpNewssdkChannel() {
        // Records the current version name so isJumpNewssdkChannelPending turns false for this
        // version.
        PreferenceStore.commitEditor(prefs.edit().putString("jump_newssdk_channel", ScreenUtils.getVersionName()));
    }

    public boolean isJumpNewssdkChannelPending() {
        // Null when the version was never saved.
        String version = prefs.getString("jump_newssdk_channel", null);
        // With an empty channelTag, the result is false no matter what was saved.
        if (!TextUtils.isEmpty(ChannelConfig.channelTag)) {
            // Pending when a saved version differs from the current one, or when none was saved.
            // For example, a saved value equal to ScreenUtils.getVersionName() returns false.
            if (!TextUtils.isEmpty(version)) {
                if (!version.equals(ScreenUtils.getVersionName())) {
                    return true;
                }
            }
            else {
                return true;
            }
        }
        return false;
    }

    public void saveJumpPlugin() {
        PreferenceStore.commitEditor(prefs.edit().putString("jump_plugin", ScreenUtils.getVersionName()));
    }

    public boolean isJumpPluginPending() {
        String version = prefs.getString("jump_plugin", null);
        // Same rule as isJumpNewssdkChannelPending, gated on either encoded channel field being
        // non-empty instead of the channel tag.
        if (!TextUtils.isEmpty(ChannelConfig.encodedChannelId)
                || !TextUtils.isEmpty(ChannelConfig.encodedChannelKey)) {
            if (!TextUtils.isEmpty(version)) {
                if (!version.equals(ScreenUtils.getVersionName())) {
                    return true;
                }
            }
            else {
                return true;
            }
        }
        return false;
    }

    public String getFilterHosts() {
        return prefs.getString("filter_hosts", "");
    }

    public void clearFilterHosts() {
        PreferenceStore.commitEditor(prefs.edit().remove("filter_hosts"));
    }

    public void fixFinalizerCrash() {
        // The flag starts true and is written false on the first call, so every later call reads
        // false and writes nothing.
        boolean isFirstLanuch = prefs.getBoolean("fix_finalizer_crash", true);
        if (isFirstLanuch) {
            PreferenceStore.commitEditor(prefs.edit().putBoolean("fix_finalizer_crash", false));
        }
    }
    public boolean isHomeSearchHisLayoutShow(){
        return prefs.getBoolean("home_search_his_layout_isshow", false);
    }

    public void setHomeSearchHisLayoutShow(boolean show){
        PreferenceStore.commitEditor(prefs.edit().putBoolean("home_search_his_layout_isshow", show));
    }

    public int getHomeSearchHotWordNumber(){
        return prefs.getInt("home_search_hot_word_number", 0);
    }

    public void setHomeSearchHotWordNumber(int number){
        PreferenceStore.commitEditor(prefs.edit().putInt("home_search_hot_word_number", number));
    }

    public boolean isHomeEnterNewsBalance() {
        return prefs.getBoolean("home_enter_news_balance", false);
    }

    public boolean isInterceptInputMethodSearch() {
        return prefs.getBoolean("pref_key_intercept_input_method_search", false);
    }

    public void setInterceptInputMethodSearch(boolean intercept) {
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_key_intercept_input_method_search", intercept));
    }

    public String getInputMethodSearchPrefix() {
        return prefs.getString("pref_key_input_method_search_prefix", "http://wap.sogou.com/web/searchList.jsp?pg=webSearchList");
    }

    public void setInputMethodSearchPrefix(String prefix) {
        PreferenceStore.commitEditor(prefs.edit().putString("pref_key_input_method_search_prefix", prefix));
    }

    public void setShareLianxinShow(boolean show) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("pref_share_lianxin_show", show));
    }

    public boolean isShareLianxinShow() {
        return prefs.getBoolean("pref_share_lianxin_show", true);
    }

    public void setShareWifikeyShow(boolean show) {
        PreferenceStore.commitEditor(
                prefs.edit().putBoolean("pref_share_wifikey_show", show));
    }

    public boolean isShareWifikeyShow() {
        return prefs.getBoolean("pref_share_wifikey_show", true);
    }
    
    public boolean isUploadOpenAppInfo() {
        return prefs.getBoolean("pref_upload_open_app_info", true);
    }
    
    public void setMandatoryVersionToUse(VersionInfo updateInfo) {
        if(updateInfo == null) {
            // commit() writes synchronously here instead of going through
            // PreferenceStore.commitEditor. A null argument removes the key.
            prefs.edit().remove("mandatory_version_to_use").commit();
        } else {
            // Stored through toString. getMandatoryVersionToUse reads it back with
            // VersionInfo.parse, so both must agree on the format.
            prefs.edit().putString("mandatory_version_to_use", updateInfo.toString()).commit();
        }
        
    }
    
    public VersionInfo getMandatoryVersionToUse() {
        // Returns null when the key is absent. Otherwise it returns whatever VersionInfo.parse
        // gives for the stored text.
        String result = prefs.getString("mandatory_version_to_use", null);
        if(result != null) {
            return VersionInfo.parse(result);
        }
        return null;
    }
    
    public boolean isUserAgreementMissing() {
        String result = prefs.getString("show_user_agreement_new_6xx", null);
        // True when the value is absent or empty, whatever version it names.
        return TextUtils.isEmpty(result);
    }
    
    public boolean isUserAgreementOutdated() {
        String result = prefs.getString("show_user_agreement_new_6xx", null);
        // Also true when the stored text differs from the current version name, so storing any
        // other string leaves it outdated.
        return TextUtils.isEmpty(result) || !result.equals(ScreenUtils.getVersionName());
    }
    
    public void setUserAgreementVersion(String userAgreementInfo) {
        // isUserAgreementOutdated turns false only when the value stored here equals
        // ScreenUtils.getVersionName().
        PreferenceStore.commitEditor(prefs.edit().putString("show_user_agreement_new_6xx", userAgreementInfo));
    }
    
    public boolean isPrivacyStatementAgreed() {
        return prefs.getBoolean("pref_is_agree_privacy_statement", false);
    }
    
    public void setPrivacyStatementAgreed() {
        // Only ever stores true. No method here sets it back to false.
        PreferenceStore.commitEditor(prefs.edit().putBoolean("pref_is_agree_privacy_statement", true));
    }
    
    public boolean isUseXunlei() {
        return prefs.getBoolean("pref_use_xunlei", true);
    }

    // Names the settings screens, the charging screen and the clipboard monitor call these by.
    public String getDownloadPath() { return getDefaultDownloadDir(); }
    public String getUserAgentType() { return getBrowserUa(); }
    public boolean isJavaScriptEnabled() { return isJavascriptEnabled(); }
    public boolean isInstallApkByAppStore() { return isInstallApkByAppstore(); }
    public void setInstallApkByAppStore(boolean b) { setInstallApkByAppstore(b); }
    public boolean isNewsScreenLockEnabled() { return isNewsScreenLockSwitch(); }
    public void setNewsScreenLockEnabled(boolean b) { setNewsScreenLockSwitch(b); }
    public boolean isNewsScreenLockOptionVisible() { return isNewsScreenLockCloudSwitch(); }
    public boolean isWebBottomAdEnabled() { return isWebBottomAdSwitch(); }
    public void setWebBottomAdEnabled(boolean b) { setWebBottomAdSwitch(b); }
    public boolean isQuickOpenEnabled() { return isQuickOpen(); }
    public boolean isQuickOpenTextEnabled() { return isQuickOpen(); }
    public boolean isQuickOpenUrlEnabled() { return isQuickOpen(); }
    /**
     * The clipboard monitor runs when either quick open or extended quick search is on. Both
     * default to true.
     */
    public boolean isClipboardMonitorEnabled() { return isQuickOpen() || isExtendQuickSearch(); }
    public boolean isQuickSearchEnabled() { return isExtendQuickSearch(); }
    public boolean isSlidingScreenEnabled() { return isSlidingScreenForwardAndBack(); }
    /**
     * Goes through setBooleanPref, using the same key that isSlidingScreenForwardAndBack reads.
     */
    public void setSlidingScreenEnabled(boolean b) { setBooleanPref("sliding_screen_forward_and_back", b); }
    public boolean isPowerProtectEnabled() { return isChargingScreenCloudEnable(); }
    public boolean isNovelEnabled() { return isChargingNovelEnable(); }
    public int getChargingGuideType() { return getChargingGuideShowType(); }
    public void setChargingGuideType(int type) { setChargingGuideShowType(type); }
    public boolean isChargingGuideAccepted() { return prefs.getBoolean("charging_guide_accepted", false); }
    public void setChargingGuideAccepted(boolean b) { setBooleanPref("charging_guide_accepted", b); }
    public void setChargingScreenShowing(boolean b) { setChargingProtectIsShowing(b); }
    public boolean isOverheatReminded() { return prefs.getBoolean("charging_overheat_reminded", false); }
    public void setOverheatReminded(boolean b) { setBooleanPref("charging_overheat_reminded", b); }
    public long getNewsConfigTime() { return prefs.getLong("charging_news_config_time", 0L); }
    // The flip mode screen stores volume-key flipping as voice_switch and the page switcher as fast_page.
    public boolean isFlipByKeysEnabled() { return isVoiceSwitch(); }
    public void setFlipByKeysEnabled(boolean b) { setVoiceSwitch(b); }
    public boolean isFlipByTouchEnabled() { return isFastPage(); }
    public void setFlipByTouchEnabled(boolean b) { setFastPage(b); }
    /**
     * Maps true to Enable and false to Disable. MobDisable can only be chosen through
     * setMobileDataPolicy.
     */
    public void setLoadImagesEnabled(boolean b) { setMobileDataPolicy(b ? MobileDataPolicy.Enable : MobileDataPolicy.Disable); }
    /**
     * Saves the policy and then applies it at once, so the cache updates in this call. The change
     * callback that re-applies it finds nothing new.
     */
    public void setMobileDataPolicy(MobileDataPolicy policy) { saveImageState(policy); applyImageState(policy); }
    /**
     * Package-private. Applies the policy without persisting it, so the next applyImageSettings
     * reads the stored value again.
     */
    void applyPolicy(MobileDataPolicy policy) { applyImageState(policy); }
    public void setTextZoom(int zoom) { setTextSizeFloat(zoom); }
    public void setHomePage(String url) { PreferenceStore.commitEditor(prefs.edit().putString("homepage", url)); }
    public void setFullScreenEnabled(boolean b) { setFullscreen(b); }
    /**
     * Stores the inverse, so enabling no-trace writes enable_tracing false, which triggers
     * onJavaScriptChanged(false) on listeners.
     */
    public void setNoTraceEnabled(boolean b) { setTracingEnabled(!b); }
    public long getServerTimeOffset() {
        // Long.MAX_VALUE marks an offset that was never stored.
        long offset = prefs.getLong("update_server_time_offset", Long.MAX_VALUE);
        // An unset offset is reported as 0, so callers can add the result without checking.
        return offset == Long.MAX_VALUE ? 0L : offset;
    }
    /**
     * Keys are "user_center_visit_" followed by the user. An unknown user reads 0.
     */
    public long getLastUserCenterVisitTime(String user) { return prefs.getLong("user_center_visit_" + user, 0L); }
    public void saveUserLevel(String level, String user) { PreferenceStore.commitEditor(prefs.edit().putString("user_level_" + user, level)); }
    /**
     * Stores one flag per title under "title_visible_" followed by the title.
     */
    public void setTitleVisible(String title, boolean visible) { setBooleanPref("title_visible_" + title, visible); }
    /** The folder a picture saved or shared from a page goes to; the callers pass it as the download path. */
    public String getWifiTag() { return getDefaultDownloadDir(); }
    /**
     * Forwards to ActivityStackManager, which the constructor also uses to register this instance.
     */
    public void addLifecycleListener(Resettable listener) { ActivityStackManager.getInstance().addLifecycleListener(listener); }
    /** Order: history, cookie, form data, download records, cache, saved password. */
    public boolean[] getClearTraceOptions(Context context) {
        // Each slot i is stored under "clear_trace_option_" + i, and the literal supplies the
        // default for slots that were never saved.
        boolean[] options = { true, true, false, false, true, false };
        // For example, on a fresh install the result is {true, true, false, false, true, false}.
        // Once a slot is saved, that stored value is returned instead.
        for (int i = 0; i < options.length; i++) options[i] = prefs.getBoolean("clear_trace_option_" + i, options[i]);
        return options;
    }
    /**
     * Only persists the array and shows nothing itself. An array of any length is written, one key
     * per element.
     */
    public void showClearResult(Context context, boolean[] options) {
        SharedPreferences.Editor editor = prefs.edit();
        // Index i is written to "clear_trace_option_" + i, matching the keys getClearTraceOptions
        // reads.
        for (int i = 0; i < options.length; i++) editor.putBoolean("clear_trace_option_" + i, options[i]);
        PreferenceStore.commitEditor(editor);
    }
    /**
     * Delegates to resetPreferences, which removes the user-facing keys and then notifies
     * listeners through onReset.
     */
    public void resetToDefaults() { resetPreferences(); }
}
