package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/** Measures how long the home page news screen stays in front, and reports each stretch when it ends. */
public class NewsReadTimeStats {
    private static long startTime = -1;

    public static synchronized void setTracking(boolean tracking) {
        if (tracking) {
            if (startTime < 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            return;
        }
        if (startTime < 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        startTime = -1;
        if (seconds > 0 && SdkParams.getContext() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("duration", String.valueOf(seconds));
            DottingUtil.reportEventWithParams(SdkParams.getContext(), "news_read_time", params);
        }
    }
}
