package unnamed;

import android.content.Context;

/** The reporting call under the name the home page uses; it goes to StatisticsUtil. */
public class StatsUtil extends StatisticsUtil {

    public static void onEvent(Context context, String event) {
        trackEvent(context, event);
    }
}
