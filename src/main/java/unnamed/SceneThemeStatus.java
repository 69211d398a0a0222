/*
 * Keeps one integer theme per scene id in two separate stores, news_sdk_scene_theme_status and
 * news_sdk_scene_day_theme_status, each written through putIntIfChanged and listed back as
 * SceneThemeItem entries keyed by scene id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SceneThemeStatus {
    private static final boolean debug = SdkParams.isDebug();

    public static void setSceneTheme(Context context, String sceneID, int theme) {
        if (debug) {
            Log.d("SceneThemeStatus", "put key:" + sceneID + " value:" + theme);
        }
        PrefsHelper.putIntIfChanged(context, sceneID, theme, "news_sdk_scene_theme_status");
    }

    /**
     * Lists every key of the theme store with its int value, read with a default of 0; unlike the
     * background entries, zero values are kept and only empty keys are skipped.
     */
    public static List<SceneThemeItem> getSceneThemes(Context context) {
        List<SceneThemeItem> items = new ArrayList<SceneThemeItem>();
        String[] keys = PrefsHelper.getAllKeys(context, "news_sdk_scene_theme_status");
        if (keys != null && keys.length > 0) {
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    int value = PrefsHelper.getInt(context, k, 0, "news_sdk_scene_theme_status");
                    items.add(new SceneThemeItem(k, value));
                }
            }
        }
        return items;
    }


    /**
     * Same scheme as setSceneTheme but in the day-theme store, so a scene can hold a separate
     * value in each store.
     */
    public static void setSceneDayTheme(Context context, String sceneID, int theme) {
        if (debug) {
            Log.d("SceneThemeStatus", "put key:" + sceneID + " value:" + theme);
        }
        PrefsHelper.putIntIfChanged(context, sceneID, theme, "news_sdk_scene_day_theme_status");
    }

    /**
     * Mirror of getSceneThemes over the day-theme store.
     */
    public static List<SceneThemeItem> getSceneDayThemes(Context context) {
        List<SceneThemeItem> items = new ArrayList<SceneThemeItem>();
        String[] keys = PrefsHelper.getAllKeys(context, "news_sdk_scene_day_theme_status");
        if (keys != null && keys.length > 0) {
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    int value = PrefsHelper.getInt(context, k, 0, "news_sdk_scene_day_theme_status");
                    items.add(new SceneThemeItem(k, value));
                }
            }
        }
        return items;
    }

}
