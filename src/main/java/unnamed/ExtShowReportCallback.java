package unnamed;

import android.util.Log;

/**
 * Result of a news extension show report; only a failure is logged, in debug builds.
 */
public class ExtShowReportCallback implements StringCallback {

    @Override
    public void onSuccess(String content, Object... args) {
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        if (SdkParams.isDebug()) {
            Log.v("ReportManager", "ext show report failed: " + statusCode + " " + errorData);
        }
    }
}
