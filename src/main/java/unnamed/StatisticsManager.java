package unnamed;

import android.app.Activity;
import android.content.Context;

/** Instance form of StatisticsUtil, as the settings and bottom bar screens use it. */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void start() {
        StatisticsUtil.initAsync();
    }

    public void onEvent(Context context, String event) {
        StatisticsUtil.trackEvent(context, event);
    }

    public void onResume(Activity activity) {
        StatisticsUtil.onResume(activity);
    }

    public void onPause(Activity activity) {
        StatisticsUtil.onPause(activity);
    }
}
