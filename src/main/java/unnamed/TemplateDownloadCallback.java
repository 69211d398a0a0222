/*
 * Completes a template download. It reads the expected md5 from the download URL's md5 query
 * parameter and passes the file, version and md5 to saveTemplate. Any exception, such as
 * getQueryParameter on an opaque URI, drops the file without notice.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

final class TemplateDownloadCallback extends FileDownloadCallback {

    final String url;
    final Context context;
    final long version;

    TemplateDownloadCallback(String url, Context context, long version) {
        super();
        this.url = url;
        this.context = context;
        this.version = version;
    }

    @Override
    public void onDownloaded(File file) {
        try {
            Uri uri = Uri.parse(url);
            String md5 = uri.getQueryParameter("md5");
            NewsTemplateManager.saveTemplate(context, version, file, md5);
        } catch (Exception e) {
        }
    }
}
