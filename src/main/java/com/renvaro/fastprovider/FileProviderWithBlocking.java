/*
 * Adds placeholder content URIs to a file provider. A caller inserts at the blocking path to get a
 * new BlockedFile_ URI, then calls update to bind it to a real file URI. Later reads go through
 * resolveUri, which swaps in that target. openFile, query and getType all resolve first and return
 * null for a placeholder that is not registered. Deleting a placeholder only drops its registry
 * entry. Query results also gain a _data column when the base provider leaves it out.
 */
package com.renvaro.fastprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import unnamed.BlockedFileEntry;
import unnamed.BlockedFileRegistry;
import unnamed.UriPrefixes;

public class FileProviderWithBlocking extends FastFileProvider {

    /**
     * Per-instance registry shared by insert, update, delete and resolveUri, and the only link
     * between a placeholder and its target.
     */
    private final BlockedFileRegistry registry = new BlockedFileRegistry();

    // 生成唯一名称
    private static synchronized String  generateBlockedName() {
        // Uniqueness depends on successive nanoTime readings being distinct; synchronized
        // serializes the calls.
        return "BlockedFile_" + System.nanoTime();
    }

    protected Uri createBlockedUri() {
        String auth = getProviderAuthority();
        String name = generateBlockedName();
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(auth)
                .path(name)
                .build();
        // Registered before the URI is returned, so a later update can find the entry and attach a
        // target.
        registry.add(new BlockedFileEntry(uri));
        return uri;
    }

    protected boolean attachTarget(Uri agentUri, Uri targetUri) {
        // Returns false for a URI this instance never issued or has already deleted.
        BlockedFileEntry entry = registry.find(agentUri);
        if (entry != null) {
            entry.setTargetUri(targetUri);
            return true;
        }
        return false;
    }

    @Override
    public String[] getPathConfigs() {
        // Flat array read in groups of three: element type, name and sub-path.
        return new String[]{
                "files-path", "files", "share-files/",
                "cache-path", "cache", "share-cache/",
                "external-path", "external", "360Browser/external/",
                "external-files-path", "external-files", "ext-files/",
                "external-cache-path", "external-cache", "ext-cache/"
        };
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        uri = resolveUri(uri);
        return (uri == null) ? null : super.openFile(uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        uri = resolveUri(uri);
        if (uri == null) return null;

        // 执行原始查询
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

        // 检查是否需要补充_data列
        String[] columnNames = cursor.getColumnNames();
        // Returns the very same array when _data is already present, so the reference comparison
        // below detects the no-change case.
        String[] newColumnNames = ensureDataColumn(columnNames);

        // 如果列未修改，直接返回原始cursor
        if (columnNames == newColumnNames) {
            return cursor;
        }

        // 创建新的MatrixCursor并复制数据
        MatrixCursor matrixCursor = new MatrixCursor(newColumnNames, cursor.getCount());
        // Rewinds to before the first row so the loop copies every row, wherever the base cursor
        // was left.
        cursor.moveToPosition(-1); // 重置游标位置
        while (cursor.moveToNext()) {
            MatrixCursor.RowBuilder row = matrixCursor.newRow();
            // Copies only the original columns, so the appended _data cell is never filled and
            // stays null in each row.
            for (int i = 0; i < columnNames.length; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.add(cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.add(cursor.getFloat(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.add(cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.add(cursor.getBlob(i));
                        break;
                    // Covers FIELD_TYPE_NULL.
                    default:
                        row.add(null);
                }
            }
        }

        // The source cursor is closed only on this copy path; otherwise it is returned to the
        // caller open.
        cursor.close(); // 关闭原始cursor
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        uri = resolveUri(uri);
        return (uri == null) ? null : super.getType(uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A registered placeholder is removed and reported as one deleted row without touching any
        // file; an unknown one falls through to the base delete.
        if (uri != null && uri.getPath().contains("BlockedFile_")) {
            BlockedFileEntry entry = registry.find(uri);
            if (entry != null) {
                // 清理注册表
                registry.remove(entry);
                return 1;
            }
        }
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        String path = uri.getPath();
        // The blocking path is checked first and ignores values. The file path needs a non-empty
        // "filePath" value. Any other path, or a missing value, yields null.
        if (path.startsWith(UriPrefixes.getBlockingPath())) {
            result = createBlockedUri();
        } else if (path.startsWith(UriPrefixes.getFilePath())) {
            String key = "filePath";
            String filePath = (values != null) ? values.getAsString(key) : null;
            if (filePath != null && !filePath.isEmpty()) {
                File file = new File(filePath);
                result = getUriForFile(file);
            }
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Needs both blockingUri and fileUri, and returns 1 only when the placeholder was found
        // and bound.
        if (uri.getPath().startsWith(UriPrefixes.getBlockingPath()) && values != null) {
            String blockingUri = values.getAsString("blockingUri");
            if (blockingUri == null || blockingUri.isEmpty()) return 0;

            String fileUri = values.getAsString("fileUri");
            if (fileUri != null && !fileUri.isEmpty()) {
                boolean result = attachTarget(Uri.parse(blockingUri), Uri.parse(fileUri));
                return result ? 1 : 0;

            }
        }
        return 0;
    }

    protected Uri resolveUri(Uri uri) {
        // Null and ordinary URIs pass through unchanged.
        if (uri == null || !uri.getPath().contains("BlockedFile_")) {
            return uri; // 普通Uri直接返回
        }

        // 处理用阻塞Uri：从注册表中查找
        BlockedFileEntry entry = registry.find(uri);
        // A placeholder missing from the registry resolves to null, which callers turn into a null
        // result.
        return entry != null ? entry.getTargetUri() : null;
    }

    // 确保返回的列名数组包含_data
    private String[] ensureDataColumn(String[] columnNames) {
        for (String col : columnNames) {
            if ("_data".equals(col)) {
                return columnNames; // 已有_data列，无需处理
            }
        }

        // 添加_data列
        String[] newColumnNames = Arrays.copyOf(columnNames, columnNames.length + 1);
        newColumnNames[columnNames.length] = "_data";
        return newColumnNames;
    }
}
