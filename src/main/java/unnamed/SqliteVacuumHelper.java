/*
 * Repairs SQLite files whose header page count is zero or larger than the file holds.
 * vacuumDatabase asks copyDatabaseFile for a copy with a corrected header, then tries to open the
 * original. If opening fails, the copy replaces the original; otherwise the copy is deleted. The
 * repair is skipped when the runtime SQLite version is below 3.7, which is read once through an
 * in-memory database and cached. The byte helpers read and write big-endian header fields.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Repairs sqlite database files whose header page count does not match the file size.
 * Only runs when the sqlite version is 3.7 or newer.
 */
public class SqliteVacuumHelper {

    /**
     * Cached [major, minor] version; null until the first parse, and set to 9.9 if parsing fails.
     */
    private static int[] versionParts = null;

    /**
     * <pre>
     * Creates a copy of the sqlite database with a corrected header page count.
     * Opens the original file via sqlite API.
     * Replaces the original with the copy if opening failed, else deletes the copy.
     * </pre>
     *
     * @param originalFile Source original file.
     */
    public static void vacuumDatabase(File originalFile) {
        // Does nothing for a missing file or an old SQLite version.
        if (originalFile != null && originalFile.exists()) {
            if (!isSqliteVersionTooOld()) {
                File copiedFile = copyDatabaseFile(originalFile);
                SQLiteDatabase database = null;
                boolean isFailed = false;
                try {
                    // A null copy means the header needed no repair or could not be read, so the
                    // original is left untouched.
                    if (null != copiedFile) {
                        database = openDatabase(originalFile.getPath());
                    }
                } catch (SQLException e) {
                    isFailed = true;
                } catch (Exception e) {
                    isFailed = true;
                } finally {
                    closeDatabase(database);
                }

                // Replaces the original only when opening it failed; a file that opens keeps its
                // own header and the copy is removed.
                if (copiedFile != null && copiedFile.exists()) {
                    if (isFailed) {
                        if (originalFile.exists()) {
                            originalFile.delete();
                        }
                        copiedFile.renameTo(originalFile);
                    } else {
                        copiedFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns the corrected copy at path + ".bak", or null when no repair is needed or any error
     * occurs.
     */
    private static File copyDatabaseFile(File srcFile) {
        if (srcFile == null) {
            return null;
        }

        final String EXT_BAK = ".bak";
        FileInputStream fin = null;
        FileOutputStream fout = null;

        try {
            long physicalFileSize = srcFile.length();
            fin = new FileInputStream(srcFile);

            // read header to correct page counts
            byte header[] = readBytes(fin, 100);
            if (header != null && header.length == 100) {
                // The page size is a big-endian 2-byte field at offset 16, and the page count is a
                // 4-byte field at offset 28. In the SQLite format, a stored size of 1 means 65536.
                int pageSize = readShort(header, 16) & 0xFFFF;
                int pageCount = readInt(header, 28);
                if (pageSize == 0x01) {
                    pageSize = 65536;
                }

                if (pageSize != 0) {
                    // Example: a 40960-byte file with 4096-byte pages and a header count of 12
                    // gives 49152 > 40960, so the count becomes 40960 / 4096 = 10.
                    if (pageCount == 0 || pageCount * pageSize > physicalFileSize) {
                        pageCount = (int) (physicalFileSize / pageSize);
                        writeInt(header, 28, pageCount);
                    } else {
                        // page count is valid, no copy needed
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

            String newFilename = srcFile.getPath() + EXT_BAK;
            File newFile = new File(newFilename);
            // Any leftover copy from an earlier run is deleted before writing.
            if (newFile.exists()) {
                newFile.delete();
            }
            fout = new FileOutputStream(newFile);

            // write header bytes
            fout.write(header, 0, header.length);

            // write contents
            byte[] buf = new byte[1024];
            // The stream is already past the 100 header bytes, so this copies the rest of the file
            // unchanged after the fixed header.
            int readLength = 0;
            while (readLength != -1) {
                readLength = fin.read(buf);
                if (readLength > 0) {
                    fout.write(buf, 0, readLength);
                }
            }

            return newFile;

        } catch (FileNotFoundException e) {
            if (ScreenUtils.DEBUG) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (ScreenUtils.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (ScreenUtils.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            // Both streams are closed on every path, including the early returns.
            closeOutputStream(fout);
            closeInputStream(fin);
        }

        return null;
    }

    /**
     * Opens the database located at <code>path</code> using
     * {@link SQLiteDatabase#openDatabase(String, SQLiteDatabase.CursorFactory, int)}
     * with flags set to {@link SQLiteDatabase#NO_LOCALIZED_COLLATORS} and sets
     * the journal mode to DELETE.
     *
     * @return instance of <code>SQLiteDatabase</code>
     */
    public static SQLiteDatabase openDatabase(String path) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        try {
            DatabaseUtils.stringForQuery(database, "PRAGMA journal_mode=DELETE", null);
        } catch (RuntimeException e) {
            closeDatabase(database);
            throw e;
        }
        return database;
    }

    public static boolean isDatabaseValid(String path) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase(path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return false;
    }

    /**
     * True for a major version below 3 or for 3.x with x below 7. A parse failure or exception
     * gives false, so the repair still runs.
     */
    public static boolean isSqliteVersionTooOld() {
        try {
            if (versionParts == null) {
                parseSqliteVersion();
            }

            if (versionParts != null) {
                if (versionParts[0] < 3
                        || (versionParts[0] == 3 && versionParts[1] < 7)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Example: "3.8.10" splits into [3, 8]. A string with no dot, such as "unknown", falls back to
     * 9.9.
     */
    private static void parseSqliteVersion() {
        String ver = getSqliteVersion();
        if (!TextUtils.isEmpty(ver) && ver.indexOf(".") != -1) {
            String[] parts = ver.split("\\.");
            if (parts != null && parts.length >= 2) {
                versionParts = new int[2];
                try {
                    versionParts[0] = Integer.parseInt(parts[0]);
                    versionParts[1] = Integer.parseInt(parts[1]);
                } catch (Exception ex) {
                    versionParts = null;
                }
            }
        }

        if (versionParts == null) {
            versionParts = new int[2];
            versionParts[0] = 9;
            versionParts[1] = 9;
        }
    }

    /**
     * Gets the sqlite version, may do a database access
     */
    public static String getSqliteVersion() {
        // Stays "unknown" when the query fails, so callers then take the fallback version.
        String value = "unknown";
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // An in-memory database needs no file and is only used to ask SQLite for its version.
            database = SQLiteDatabase.openDatabase(":memory:", null,
                    (SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
            cursor = database.rawQuery("select sqlite_version() as sqlite_version", null);

            cursor.moveToFirst();
            value = cursor.getString(0);
        } catch (Exception ex) {

        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }

        return value;
    }

    private static void closeOutputStream(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeInputStream(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Exception ex) {

            }
        }
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Reads up to size bytes and loops because a single read may return fewer. It returns fewer
     * bytes when the stream ends first.
     */
    private static byte[] readBytes(InputStream input, int size) throws IOException {
        byte[] buff = null;
        // the read buffer is capped at 1024 bytes
        if (size > 1024) {
            buff = new byte[1024];
        } else {
            buff = new byte[size];
        }

        int readLength = 0;
        int total = 0;
        int count;

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            while (readLength != -1) {
                count = size - total;
                readLength = input.read(buff, 0, count);
                // Reaching end of stream sets readLength to -1, which ends the loop at its
                // condition.
                if (readLength == -1) {
                    continue;
                }
                total += readLength;
                out.write(buff, 0, readLength);
                if (total >= size) {
                    break;
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }

        return out.toByteArray();
    }

    /**
     * Combines four unsigned bytes in big-endian order; for example, 00 00 01 00 gives 256.
     */
    public static int readInt(byte[] byteArray, int offset) throws EOFException {
        int ch1 = (byteArray[offset] & 0xff);
        int ch2 = (byteArray[offset + 1] & 0xff);
        int ch3 = (byteArray[offset + 2] & 0xff);
        int ch4 = (byteArray[offset + 3] & 0xff);

        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }

        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }

    /**
     * Big-endian signed short, so callers mask with 0xFFFF; for example, 0x10 0x00 gives 4096.
     */
    public static short readShort(byte[] byteArray, int offset) {
        return (short) ((byteArray[offset] << 8) + (byteArray[offset + 1] & 0xff));
    }

    /**
     * Inverse of readInt: writes value as four big-endian bytes starting at offset.
     */
    public static void writeInt(byte[] byteArray, int offset, int value) {
        byteArray[offset] = (byte) (value >>> 24 & 0xFF);
        byteArray[offset + 1] = (byte) (value >>> 16 & 0xFF);
        byteArray[offset + 2] = (byte) (value >>> 8 & 0xFF);
        byteArray[offset + 3] = (byte) (value & 0xFF);
    }
}
