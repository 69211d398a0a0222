package unnamed;

import android.content.Context;

/**
 * Install step of an ad template's app download; the same handling as
 * SplashDownloadHelper.handleInstalled.
 */
public final class InstallReporter {

    private InstallReporter() {
    }

    /** Drops the cached template for downloadId and opens the installed app unless the cloud config turns auto open off. */
    public static void handleInstalled(Context context, AdTemplateBase template, String downloadId, int installType) {
        SplashDownloadHelper.handleInstalled(context, template, downloadId, installType);
    }
}
