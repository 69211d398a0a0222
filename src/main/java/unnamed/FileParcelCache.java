/*
 * Loads a cached object from the app's private files directory. The file's raw bytes are read
 * whole, then unmarshalled through an Android Parcel, either into a string list or with a supplied
 * Parcelable.Creator. readParcelableFromFile holds a shared read lock through both steps and turns
 * every failure into a null result, including running out of memory.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileParcelCache {
    /**
     * One lock is shared by all callers in the process. Reads here take only its read side, so
     * concurrent reads don't block each other.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static <T> T readParcelableFromFile(Context cxt, Parcelable.Creator<T> creator,
            boolean isStringList, String fileName) {
        T ret = null;
        lock.readLock().lock();
        byte[] bytes = readFileBytes(cxt, fileName);
        try {
            ret = unmarshallParcelable(bytes, creator, isStringList);
        } catch (OutOfMemoryError oom) {
            ret = null;
        } finally {
            lock.readLock().unlock();
        }
        return ret;
    }

    /**
     * Returns null when the file is absent or any exception is raised, and a zero-length array for
     * an empty file. The buffer is sized by available() and filled by a single read call.
     */
    public static byte[] readFileBytes(Context context, String fileName) {
        byte[] data = null;
        InputStream in = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            if (file.exists()) {
                in = new FileInputStream(file);
                data = new byte[in.available()];
                in.read(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    data = null;
                }
            }
        }
        return data;
    }

    
    private static <T> T unmarshallParcelable(byte[] data, Parcelable.Creator<T> creator,
            boolean isStringList) {
        Parcel p;
        T ret = null;
        if (data == null) {
            AppLogger.verboseFormatted("fuck", "data is null");
        } else if (creator == null && !isStringList) {
            AppLogger.verboseFormatted("fuck", "creator is null && not StringList");
        } else {
            p = Parcel.obtain();
            p.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so without rewinding
            // every read would find nothing.
            p.setDataPosition(0); // Important!
            if (isStringList) {
                // With isStringList true the creator is ignored and may be null. The result is an
                // ArrayList of strings, cast unchecked to T.
                ret = (T) p.createStringArrayList();
            } else {
                ret = creator.createFromParcel(p);
            }
            p.recycle();
        }
        return ret;
    }
}
