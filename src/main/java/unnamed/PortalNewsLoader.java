/*
 * Loads portal news: load tags the request with a portal scene (scene 1, subscene 1, style
 * "portal") and passes it to NewsLoader.load, wrapping the caller's items listener in a
 * ResponseCallbackAdapter.
 */
package unnamed;

import android.content.Context;

/**
 * 外部调用新闻信息流数据
 *
 */
public class PortalNewsLoader {

    private static volatile boolean hasInit = false;

    public static void load(Context context, final int refreshDirect, String url, long enectime, long oldesttime,
                            final ResultListener.ItemsListener callback) {
        if (!hasInit) {
            init(context);
        }

        SceneConfig config = new SceneConfig();
        config.scene = 1;
        config.subscene = 1;
        config.sceneStyle = "portal";

        NewsLoader.load(context, false, "YOUR_APP_ID", config, refreshDirect, url, enectime, oldesttime,
                new ResponseCallbackAdapter(callback));
    }

    private static void init(Context context) {
    }
}
