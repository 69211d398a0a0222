package unnamed;

import android.content.Context;

/**
 * In-process broadcasts of the embedded views and the video player; see LocalBroadcastManager.
 */
public class LocalBroadcaster extends LocalBroadcastManager {
    private static LocalBroadcaster instance;

    private LocalBroadcaster(Context context) {
        super(context);
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }
}
