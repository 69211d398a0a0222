package unnamed;

import android.content.Context;

/**
 * App downloads of Torch ads, run by DownloadHelper2 like those of the other ad templates.
 */
public class DownloadManagerHelper2 {

    public static void startDownload(Context context, TorchTemplate template) {
        DownloadHelper2.startDownload(context, template);
    }

    public static void stopDownload(Context context, TorchTemplate template) {
        DownloadHelper2.stopDownload(context, template);
    }

    public static void resumeDownload(Context context, TorchTemplate template) {
        DownloadHelper2.resumeDownload(context, template);
    }
}
