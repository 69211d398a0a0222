package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * File names and places of downloads.
 */
public class DownloadFileUtils {
    /** Jitter of retry delays. */
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * The parameters a download page passes in a "download:data:" URL (see the DownloadParam
     * constructor).
     */
    public static DownloadParam parseParam(String data) {
        return new DownloadParam(data);
    }

    /**
     * A name like the given one that no file in dir has yet: "a.jpg", then "a-1.jpg", "a-2.jpg".
     */
    public static String uniqueFileName(String dir, String name) {
        if (!new File(dir, name).exists()) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = base + "-" + i + extension;
            if (!new File(dir, candidate).exists()) {
                return candidate;
            }
        }
    }

    public static String buildFileName(String dir, String name) {
        return uniqueFileName(dir, TextUtils.isEmpty(name) ? "downloadfile" : name);
    }

    /** Whether a download may write the file: it must lie in dir or on the external storage. */
    public static boolean isFilenameValid(String path, File dir) {
        try {
            String file = new File(path).getCanonicalPath();
            return file.startsWith(dir.getCanonicalPath() + File.separator)
                    || file.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The path a download is saved to: the file the hint names ("file://..."), or a free name,
     * from the headers, the URL and the type, in the download directory. The storage must have
     * room for contentLength bytes.
     */
    public static String generateSaveFile(Context context, String url, String hint, String contentDisposition,
                                          String contentLocation, String mimeType, int destination,
                                          long contentLength, boolean isPublicApi, DownloadNotifier2 storage)
            throws StorageException {
        File dir;
        String name;
        if (hint != null && hint.startsWith("file://")) {
            File file = new File(Uri.parse(hint).getPath());
            dir = file.getParentFile();
            name = file.getName();
        } else {
            dir = storage.getDownloadDir();
            String source = TextUtils.isEmpty(contentLocation) ? url : contentLocation;
            name = URLUtil.guessFileName(source, contentDisposition, mimeType);
        }
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new StorageException(492, "unable to create download directory " + dir);
        }
        storage.checkSpace(dir, contentLength, destination);
        return new File(dir, uniqueFileName(dir.getPath(), name)).getPath();
    }
}
