package unnamed;

import android.util.Log;

/**
 * Result of a news extension click report; only a failure is logged, in debug builds.
 */
public class ExtClickReportCallback implements StringCallback {

    @Override
    public void onSuccess(String content, Object... args) {
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        if (SdkParams.isDebug()) {
            Log.v("ReportManager", "ext click report failed: " + statusCode + " " + errorData);
        }
    }
}
