/*
 * Tracks a theme type for each scene and subscene pair, keyed by SceneKeys.formatPairKey, in two
 * maps: themes for the current theme and secondaryThemes for the last theme other than night (type
 * 3). loadThemes fills both maps from SceneThemeStatus. setTheme updates them, persists them,
 * notifies listeners and forwards the type to the stats manager. Listeners are held weakly under
 * string keys, and a change reaches every listener whose key starts with the changed pair key;
 * cleared references are pruned as they are met. Readers fall back to type 0 and defaultTheme when
 * a pair has no entry.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主题管理器，维护页面、场景、列表的主题
 */
public class ThemeManager2 {

    /**
     * Style resources for theme types 0 to 5, chosen by themeTypeToResId.
     */
    public static final int defaultTheme = StyleResources.Newssdk_DefaultTheme;
    public static final int transparentTheme = StyleResources.Newssdk_TransparentTheme;
    public static final int blueTheme = StyleResources.Newssdk_BlueTheme;
    public static final int nightTheme = StyleResources.Newssdk_NightTheme;
    public static final int redTheme = StyleResources.Newssdk_RedTheme;
    public static final int transparentBlueTheme = StyleResources.Newssdk_TransparentBlueTheme;

    /**
     * A ConcurrentHashMap lets notifyThemeChanged remove entries through its iterator while other
     * code registers listeners. Each key holds one listener, so registering again under the same
     * key replaces the earlier one.
     */
    private static final ConcurrentHashMap<String, WeakReference<ThemeChangeListener4>> themeListeners = new ConcurrentHashMap<String, WeakReference<ThemeChangeListener4>>();
    private static final Map<String, ThemeInfo> themes = new HashMap<String, ThemeInfo>();
    private static final Map<String, ThemeInfo> secondaryThemes = new HashMap<String, ThemeInfo>();

    /**
     * Any failure while reading stored themes is swallowed, leaving in place whatever was loaded
     * before it.
     */
    public static void loadThemes() {
        try {
            List<SceneThemeItem> entries = SceneThemeStatus.getSceneThemes(SdkParams.getContext());
            Map<String, Integer> themeMap = new HashMap<String, Integer>();
            if (entries != null && entries.size() > 0) {
                for (SceneThemeItem entry : entries) {
                    themes.put(entry.key, new ThemeInfo(entry.value));
                    themeMap.put(entry.key, entry.value);
                }
            }
            List<SceneThemeItem> entries1 = SceneThemeStatus.getSceneDayThemes(SdkParams.getContext());
            Map<String, Integer> dayThemeMap = new HashMap<String, Integer>();
            if (entries1 != null && entries1.size() > 0) {
                for (SceneThemeItem entry1 : entries1) {
                    secondaryThemes.put(entry1.key, new ThemeInfo(entry1.value));
                    dayThemeMap.put(entry1.key, entry1.value);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null listeners are ignored. The listener is only weakly referenced, so the caller must keep
     * it alive to keep receiving changes.
     */
    public static void addThemeListener(int scene, int subScene, ThemeChangeListener4 listener) {
        if (listener != null) {
            String key = SceneKeys.formatPairKey(scene, subScene);
            themeListeners.put(key, new WeakReference<ThemeChangeListener4>(listener));
        }
    }

    public static void addThemeListenerByKey(String key, ThemeChangeListener4 listener) {
        if (listener != null && !TextUtils.isEmpty(key)) {
            themeListeners.put(key, new WeakReference<ThemeChangeListener4>(listener));
        }
    }

    public static void addKeyedThemeListener(int scene, int subScene, String key, ThemeChangeListener4 listener) {
        if (listener != null) {
            String listKey = SceneKeys.formatPairKeyWithTag(scene, subScene, key);
            themeListeners.put(listKey, new WeakReference<ThemeChangeListener4>(listener));
        }
    }

    /**
     * The key ends with "_detail" so that removeDetailThemeListener can rebuild and remove the
     * same key.
     */
    public static void addDetailThemeListener(int scene, int subScene, String key, ThemeChangeListener4 listener) {
        if (listener != null) {
            String listKey = SceneKeys.formatPairKeyWithTag(scene, subScene, key) + "_" + "detail";
            themeListeners.put(listKey, new WeakReference<ThemeChangeListener4>(listener));
        }
    }

    public static void removeDetailThemeListener(int scene, int subScene, String key) {
        themeListeners.remove(SceneKeys.formatPairKeyWithTag(scene, subScene, key) + "_" + "detail");
    }

    public static void setTheme(int scene, int subScene, int type) {
        // When FeatureSwitch2 is enabled, types 0 to 5 are also applied app-wide through AppTheme;
        // other values are ignored here.
        if (FeatureSwitch2.isEnabled()) {
            switch (type) {
                case 0:
                    AppTheme.setThemeType(0);
                    break;
                case 1:
                    AppTheme.setThemeType(1);
                    break;
                case 2:
                    AppTheme.setThemeType(2);
                    break;
                case 3:
                    AppTheme.setThemeType(3);
                    break;
                case 4:
                    AppTheme.setThemeType(4);
                    break;
                case 5:
                    AppTheme.setThemeType(5);
                    break;
                default:
                    break;
            }
        }

        // Negative types are not stored, notified or persisted as the current theme. The map is
        // updated before listeners run, so a listener that calls getTheme sees the new type.
        if (type >= 0) {
            String key = SceneKeys.formatPairKey(scene, subScene);
            ThemeInfo theme = new ThemeInfo(type);
            themes.put(key, theme);
            notifyThemeChanged(scene, subScene, theme);
            SceneThemeStatus.setSceneTheme(SdkParams.getContext(), key, type);
        }

        // 非夜间主题时另外记录一份
        if (type != 3) {
            String key = SceneKeys.formatPairKey(scene, subScene);
            ThemeInfo theme = new ThemeInfo(type);
            secondaryThemes.put(key, theme);
            SceneThemeStatus.setSceneDayTheme(SdkParams.getContext(), key, type);
        }
    }

    /**
     * Returns 0 when nothing is stored for the pair, so an unset pair counts as neither night nor
     * transparent.
     */
    public static int getTheme(int scene, int subScene) {
        ThemeInfo info = themes.get(SceneKeys.formatPairKey(scene, subScene));
        return info != null ? info.type : 0;
    }

    public static boolean isNightTheme(int scene, int subScene) {
        return getTheme(scene, subScene) == 3;
    }

    public static boolean isNightMode(WebInfoData info) {
        return isArticleNightTheme(info);
    }

    /**
     * Uses the scene pair carried by the page's scene data; missing info or missing scene data
     * counts as not night.
     */
    public static boolean isArticleNightTheme(WebInfoData info) {
        if (info != null && info.sceneData != null) {
            return isNightTheme(info.sceneData.scene, info.sceneData.subscene);
        } else {
            return false;
        }
    }

    /**
     * Types 1 and 5 are the ones that map to the two transparent styles in themeTypeToResId.
     */
    public static boolean isTransparentType(int type) {
        return type == 5 || type == 1;
    }

    public static boolean isTransparentTheme(int scene, int subScene) {
        int type = getTheme(scene, subScene);
        return type == 5 || type == 1;
    }

    /**
     * Returns defaultTheme when nothing is stored, matching the fallback in themeTypeToResId.
     */
    public static int getThemeResId(int scene, int subScene) {
        ThemeInfo info = themes.get(SceneKeys.formatPairKey(scene, subScene));
        return info != null ? info.resId : defaultTheme;
    }

    private static void notifyThemeChanged(int scene, int subScene, ThemeInfo theme) {
        String key = SceneKeys.formatPairKey(scene, subScene);
        Iterator<Map.Entry<String, WeakReference<ThemeChangeListener4>>> it = themeListeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WeakReference<ThemeChangeListener4>> entry = it.next();
            String _key = entry.getKey();
            WeakReference<ThemeChangeListener4> slot = entry.getValue();
            // Matching is by prefix: a listener registered under the pair key itself, or under any
            // longer key that begins with it, is notified. A cleared or null reference is removed
            // instead.
            if (!TextUtils.isEmpty(_key) && _key.startsWith(key)) {
                if (slot != null) {
                    ThemeChangeListener4 listener = slot.get();
                    if (listener != null) {
                        listener.onThemeChanged(theme.type, theme.resId);
                    } else {
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            }
        }

        // After the listeners, the stats manager, if one is set, receives the scene pair and the
        // theme type.
        PageProgressCallback adSource = SdkParams.getStatsManager();
        if (adSource != null) {
            adSource.onPageProgress(scene, subScene, theme.type);
        }
    }

    /**
     * Example: type 4 gives redTheme, while 0, negative values and anything above 5 give
     * defaultTheme.
     */
    public static int themeTypeToResId(int type) {
        return type == 1 ? transparentTheme : type == 2 ? blueTheme : type == 3 ? nightTheme : type == 4 ? redTheme : type == 5 ? transparentBlueTheme : defaultTheme;
    }

}
