package unnamed;

import android.content.Context;

/**
 * In-process broadcasts of the news pages and ad templates; see LocalBroadcastManager.
 */
public class LocalBroadcastHelper extends LocalBroadcastManager {
    private static LocalBroadcastHelper instance;

    private LocalBroadcastHelper(Context context) {
        super(context);
    }

    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }
}
