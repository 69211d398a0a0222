package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a "data:<type>;base64,<data>" URL of a page (an inline picture, say) into the download
 * directory, then tells the user.
 */
class DownloadPrepareTask extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final String url;
    private final String mimeType;
    private final String directory;
    private final int visibility;

    DownloadPrepareTask(Context context, String url, String mimeType, String referer, int mode, String directory, int visibility) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.mimeType = mimeType;
        this.directory = directory;
        this.visibility = visibility;
    }

    @Override
    protected File doInBackground(Void... params) {
        int comma = url.indexOf(',');
        // "data:image/png;base64" gives "image/png".
        String type = url.substring(5, comma).split(";")[0];
        if (type.isEmpty()) {
            type = mimeType;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        String name = "download_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension);
        File dir = new File(directory);
        File file = new File(dir, DownloadFileUtils.uniqueFileName(directory, name));
        FileOutputStream out = null;
        try {
            byte[] data = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            ToastManager.getInstance().show(context, R.string.download_failed);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        // Notification visibility 2 means the download is silent.
        if (visibility != 2) {
            ToastManager.getInstance().show(context, context.getString(R.string.download_complete, file.getName()));
        }
    }
}
