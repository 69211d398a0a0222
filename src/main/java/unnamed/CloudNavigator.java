package unnamed;

import android.app.Activity;

/**
 * Opens the cloud disk's file list. The list belongs to the cloud-disk service, which is not here
 * (see CloudSession): no list opens, and a given callback is told the service could not be reached.
 */
public class CloudNavigator {

    public static void openCloudFiles(Activity activity) {
        openCloudFiles(activity, null);
    }

    public static void openCloudFiles(Activity activity, CloudSession.Callback<CloudResult> callback) {
        if (callback != null) {
            callback.onError(0, new CloudResult(CloudSession.ERRNO_UNREACHABLE));
        }
    }
}
