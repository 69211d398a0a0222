package unnamed;

import android.content.Intent;

import com.qihoo.expressbrowser.homepage.news.DownloadDelegateService;

/**
 * The download service that the news and ad SDKs bind to; the application stops it when it
 * terminates.
 */
public class DownloadManagerHelper {
    private static final DownloadManagerHelper instance = new DownloadManagerHelper();

    public static DownloadManagerHelper getInstance() {
        return instance;
    }

    /** The intent that names the service, or null before the application context is known. */
    public Intent getIntent() {
        return AppContext.context == null ? null : new Intent(AppContext.context, DownloadDelegateService.class);
    }
}
