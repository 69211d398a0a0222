package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Convenient class for converting local file path to content Uri.
 * For proper adaptation for 7.0+.
 */
public class FileUriHelper {

    private static volatile FileUriHelper instance;
    private Context appContext;
    private FileUriProvider fileUriProvider;


    /**
     * The context only matters on the first call; later calls return the instance built with it.
     */
    public static FileUriHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileUriHelper.class) {
                if (instance == null) {
                    instance = new FileUriHelper(context);
                }
            }
        }
        return instance;
    }


    private FileUriHelper(Context context) {
        // Application context so the singleton does not keep a caller's activity alive.
        this.appContext = context.getApplicationContext();
        this.fileUriProvider = new FileUriProvider(appContext);
    }


    /**
     * Get content uri from file.
     *
     * @return uri converted from file path.
     */
    public Uri toUri(File file) {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                uri = fileUriProvider.getUriForFile(file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * Get content uri from path.
     *
     * @return uri converted from file path.
     */
    public Uri toUri(String fileUriOrPath) {
        try {
            if (!TextUtils.isEmpty(fileUriOrPath)) {
                Uri uri = Uri.parse(fileUriOrPath);
                String path = TextUtils.equals("file", uri.getScheme()) ?
                        uri.getPath() : fileUriOrPath;
                return toUri(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get content uri from path, and grant uri permission to specific app.
     *
     * @param intent        send fileUriOrPath permission to this intent.
     * @param writeable     grant write permission or not.
     * @return uri converted from file path.
     */
    public Uri toUriWithIntent(String fileUriOrPath, Intent intent, boolean writeable) {
        try {
            if (!TextUtils.isEmpty(fileUriOrPath)) {
                Uri uri = Uri.parse(fileUriOrPath);
                String path = TextUtils.equals("file", uri.getScheme()) ? uri.getPath() : fileUriOrPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                    // Grant flags go only on the content-URI branch and only onto the intent. The
                    // caller still has to attach the returned URI to it.
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (writeable) {
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    }
                    return fileUriProvider.getUriForFile(new File(path));
                } else {
                    return Uri.fromFile(new File(path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
