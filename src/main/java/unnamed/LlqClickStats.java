package unnamed;

import android.content.Context;

/**
 * Statistics of the home page's "home" button.
 */
public class LlqClickStats {

    /** Home pressed while a page was open. */
    public static void trackHome(Context context) {
        StatisticsUtil.trackEvent(context, "Home_Click");
    }

    /** Home pressed before any page was opened. */
    public static void trackEnter(Context context) {
        StatisticsUtil.trackEvent(context, "Home_Enter");
    }
}
