/*
 * Keeps one process-wide router that forwards activity results and stop notifications to the
 * plugin registered under the current tag. The plugin is looked up in a PluginManager built on the
 * application context. release, also reached through reset, lets that plugin free its resources
 * and then clears the tag and the event callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ActivityResultRouter {
    private static ActivityResultRouter instance = null;
    private String currentTag = null;
    private EventSink callback = null;
    private PluginManager handlerRegistry;
    private Context appContext;

    private ActivityResultRouter(Context context) {
        this.appContext = context.getApplicationContext();
        handlerRegistry = new PluginManager(this.appContext);
    }

    /**
     * Builds a new router when none exists or its registry is missing. The method is synchronized,
     * so concurrent first calls create only one router.
     */
    public static synchronized ActivityResultRouter getInstance(Context context) {
        if (instance == null || instance.handlerRegistry == null) {
            instance = new ActivityResultRouter(context);
        }

        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Plugin handler = findHandler(currentTag);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void notifyStopped() {
        if (callback != null) {
            callback.onEvent(currentTag);
        }
    }

    public void reset() {
        release();
    }

    public Plugin findHandler(String tag) {
        return handlerRegistry != null ? handlerRegistry.getPlugin(tag) : null;
    }

    /**
     * Anything thrown by the plugin's release is printed and swallowed, so the tag and callback
     * are still cleared.
     */
    public void release() {
        if (currentTag != null) {
            Plugin handler = findHandler(currentTag);
            if (handler != null) {
                try {
                    handler.release();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        currentTag = null;
        callback = null;
    }
}
