package com.renvaro.fastprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares files as content://authority/name/relative-path uris, like a FileProvider whose roots
 * come from getPathEntries() (by default getPathConfigs()) instead of an xml file: triples of
 * (root tag, name, path below the root), the tags being those of FileProvider (files-path,
 * cache-path, external-path, external-files-path, external-cache-path).
 */
public class FastFileProvider extends ContentProvider {
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    private String authority;
    private final Map<String, File> roots = new HashMap<String, File>();

    public String[] getPathConfigs() {
        return new String[0];
    }

    /** The triples of getPathConfigs under another name; attachInfo reads this, so the most derived list counts. */
    protected String[] getPathEntries() {
        return getPathConfigs();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
        String[] configs = getPathEntries();
        for (int i = 0; i + 2 < configs.length; i += 3) {
            File base = baseDir(context, configs[i]);
            if (base != null) {
                roots.put(configs[i + 1], canonical(new File(base, configs[i + 2])));
            }
        }
    }

    public String getProviderAuthority() {
        return authority;
    }

    private static File baseDir(Context context, String tag) {
        if ("files-path".equals(tag)) {
            return context.getFilesDir();
        } else if ("cache-path".equals(tag)) {
            return context.getCacheDir();
        } else if ("external-path".equals(tag)) {
            return Environment.getExternalStorageDirectory();
        } else if ("external-files-path".equals(tag)) {
            return context.getExternalFilesDir(null);
        } else if ("external-cache-path".equals(tag)) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    /** The uri of a file below one of the roots; null for a file outside them. */
    public Uri getUriForFile(File file) {
        String path = canonical(file).getPath();
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if ((path.equals(rootPath) || path.startsWith(rootPath + File.separator))
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            return null;
        }
        String relative = path.substring(best.getValue().getPath().length());
        if (relative.startsWith(File.separator)) {
            relative = relative.substring(1);
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
    }

    /** The file a uri of this provider names; throws for a uri outside the roots. */
    public File getFileForUri(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            throw new IllegalArgumentException("No path in " + uri);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        String name = slash < 0 ? path : path.substring(0, slash);
        File root = roots.get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unknown root of " + uri);
        }
        File file = canonical(new File(root, slash < 0 ? "" : path.substring(slash + 1)));
        if (!file.getPath().equals(root.getPath()) && !file.getPath().startsWith(root.getPath() + File.separator)) {
            throw new SecurityException("Outside of the shared roots: " + uri);
        }
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        String[] columns = projection != null ? projection : COLUMNS;
        String[] names = new String[columns.length];
        Object[] values = new Object[columns.length];
        int n = 0;
        for (String column : columns) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                names[n] = column;
                values[n++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(column)) {
                names[n] = column;
                values[n++] = file.length();
            }
        }
        String[] outNames = new String[n];
        Object[] outValues = new Object[n];
        System.arraycopy(names, 0, outNames, 0, n);
        System.arraycopy(values, 0, outValues, 0, n);
        MatrixCursor cursor = new MatrixCursor(outNames, 1);
        cursor.addRow(outValues);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFileForUri(uri);
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(dot + 1).toLowerCase());
            if (!TextUtils.isEmpty(mime)) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFileForUri(uri).delete() ? 1 : 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
