package unnamed;

import android.content.Context;

/**
 * Opens a saved file: in the app's own viewer when it has one (FileOpenManager), otherwise in an
 * app that handles the file's type.
 */
public class FileOpener {
    private final Context context;

    public FileOpener(Context context) {
        this.context = context;
    }

    /** mimeType may be null; the file's extension decides then. */
    public void open(String path, String mimeType) {
        if (path == null || context == null) {
            return;
        }
        if (!FileOpenManager.getInstance().open(context, path, true)) {
            MimeIntentLauncher.openFile(context, path);
        }
    }
}
