/*
 * Copies a file or content URI into the app's default temp directory in the background, then opens
 * the local copy. downloadToFile names the file, copies the stream and may rename the copy by its
 * sniffed type. onFileSaved passes the returned path to the file-open manager, and the null path
 * returned on any failure opens nothing.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class FileDownloadTask2 extends AsyncTaskBase {

    final IntentHandler owner;

    FileDownloadTask2(IntentHandler owner, Object... params) {
        super(params);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadToFile(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFileSaved((String) result);
    }

    protected String downloadToFile(Object... params) {
        InputStream is = null;
        BufferedOutputStream os = null;
        String filePath = null;
        Uri uri = (Uri) params[0];
        String targetType = (String) params[1];
        try {
            String fileName = FileNameUtils.normalizeFileName(DbLog.getFileNameFromUrl(uri.toString()));
            String ext = FileUtils.getFileExtension(fileName);
            // A name without an extension borrows one from the MIME type. If that also yields
            // none, ext stays empty and the header check below applies.
            if (TextUtils.isEmpty(ext)) {
                ext = FileOpenManager.getExtensionFromMimeType(targetType);
                if (!TextUtils.isEmpty(ext)) {
                    fileName += "." + ext;
                }
            }
            File file = new File(AppSettings.getInstance().getDefaultTempDir(), fileName);
            // An existing file with the same name is reused as is, without copying again.
            if (!file.exists()) {
                try {
                    os = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath(), false));
                    is = AppState.appContext.getContentResolver().openInputStream(uri);
                    IoUtils.copy(is, os);
                    os.flush();
                } catch (Throwable e) {
                    // A failed copy closes and deletes the partial file before rethrowing, so a
                    // later run cannot reuse it through the exists check above.
                    StreamUtils2.closeQuietly(os);
                    file.delete();
                    throw e;
                }
            }
            String fileType = "";
            filePath = file.getAbsolutePath();
            // For example, a file named report with no usable MIME type, whose header check
            // returns pdf, is moved to report.pdf, and that path is returned.
            if (TextUtils.isEmpty(ext)) {
                fileType = FileUtils.getTypeByFileHeader(filePath);
            }
            if (!TextUtils.isEmpty(fileType)) {
                filePath = file.getAbsolutePath() + "." + fileType;
                FileUtils.moveFile(new File(file.getAbsolutePath()), new File(filePath));
            }
            return filePath;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            StreamUtils2.closeQuietly(is);
            StreamUtils2.closeQuietly(os);
        }
        return null;
    }

    protected void onFileSaved(String filePath) {
        super.onPostExecute(filePath);
        if (!TextUtils.isEmpty(filePath)) {
            FileOpenManager.getInstance().open(AppState.appContext, filePath, true);
        }
    }
}
