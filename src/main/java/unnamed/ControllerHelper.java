package unnamed;

import android.content.ContentValues;
import android.content.Context;

/**
 * What the browser lets go of when it exits: the downloads still pending or running are
 * paused, to be resumed from the download list.
 */
public class ControllerHelper {
    private final Context context;

    private ControllerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ControllerHelper from(Context context) {
        return new ControllerHelper(context);
    }

    public void release() {
        ContentValues values = new ContentValues();
        values.put("control", 1);
        values.put("status", 193);
        context.getContentResolver().update(DownloadContract.allDownloadsUri, values,
                "status IN (?, ?)", new String[]{"190", "192"});
    }
}
