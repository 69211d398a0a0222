/*
 * Keeps day, night and theme background URLs plus a full-screen flag. On refresh, while the window
 * has not ended, it downloads whichever of the three is not already on disk. A null section resets
 * all four fields.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * List loading background config
 */
public class ListLoadingBgConfig extends BaseCloudConfig {

    protected String bg            = null;
    protected String bgNight       = null;
    protected String bgTheme       = null;
    public    boolean fullScreen   = false;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            bg         = null;
            bgNight    = null;
            bgTheme    = null;
            fullScreen = false;
        } else {
            // Missing keys give empty strings, which are passed on to the URL check in
            // ConfigUtils.
            bg         = jsonObject.optString("bg");
            bgNight    = jsonObject.optString("bg_night");
            bgTheme    = jsonObject.optString("bg_theme");
            fullScreen = jsonObject.optBoolean("full", false);
        }
    }

    @Override
    public String getConfigKey() {
        return "list_loading_bg";
    }

    @Override
    public void onRefresh(Handler handler) {
        if (isWithinTimeRange()) {
            downloadBackgrounds();
        }
    }

    /**
     * Each URL is checked and downloaded independently, so one missing or invalid entry does not
     * block the others.
     */
    private void downloadBackgrounds() {
        final Context context = SdkParams.getContext();
        ConfigUtils.downloadImageIfAbsent(context, bg);
        ConfigUtils.downloadImageIfAbsent(context, bgNight);
        ConfigUtils.downloadImageIfAbsent(context, bgTheme);
    }
}
