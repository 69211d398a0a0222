package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Content URIs for local files, handed out by the app's BrowserFileProvider (authority: package
 * name + ".fileprovider"), so other apps can open files the app saved.
 */
public class FileUriProvider {
    static final String AUTHORITY_SUFFIX = ".fileprovider";

    private final Context context;

    public FileUriProvider(Context context) {
        this.context = context;
    }

    /** The provider's content URI of the file; null when the provider does not share its folder. */
    public Uri getUriForFile(File file) {
        Uri request = new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + AUTHORITY_SUFFIX)
                .path(UriPrefixes.getFilePath())
                .build();
        ContentValues values = new ContentValues();
        values.put("filePath", file.getAbsolutePath());
        return context.getContentResolver().insert(request, values);
    }
}
