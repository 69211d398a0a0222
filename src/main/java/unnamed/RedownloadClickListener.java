package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

/**
 * "Download again" of the redownload prompt: drops the earlier records of the URL and the file
 * already on disk, then starts the download anew.
 */
public class RedownloadClickListener implements DialogInterface.OnClickListener {
    final File file;
    final Context context;
    final long[] ids;
    final String fileName;
    final String url;
    final String userAgent;
    final String mimetype;
    final long contentLength;
    final String path;
    final String cookie;

    public RedownloadClickListener(File file, Context context, long[] ids, String fileName, String url, String userAgent,
                                   String mimetype, long contentLength, String path, String cookie) {
        this.file = file;
        this.context = context;
        this.ids = ids;
        this.fileName = fileName;
        this.url = url;
        this.userAgent = userAgent;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
        this.path = path;
        this.cookie = cookie;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ids != null && ids.length > 0) {
            DownloadManager.getInstance().remove(ids);
        }
        if (file.isFile()) {
            DownloadManager.deleteByPath(context, file.getAbsolutePath());
            file.delete();
        }
        DownloadTaskManager.getInstance().startTask(context, fileName, fileName, null, url, userAgent, mimetype,
                false, null, 1, contentLength, path, cookie, false);
    }
}
