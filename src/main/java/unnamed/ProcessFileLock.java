/*
 * Provides a lock on a path that excludes other threads of this process through a per-path
 * Semaphore with one permit. In file mode it also excludes other processes through a FileChannel
 * lock on the same file. Instances made for the same path share one semaphore through the static
 * map, so separate forPath calls still exclude each other. A lock or tryLock must be paired with
 * unlock, which releases the file lock and then the permit. File mode is off when an SdkSettings
 * feature flag is set, leaving only the semaphore.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import static unnamed.CommonUtil.logDebug;
import static unnamed.CommonUtil.logError;

public class ProcessFileLock implements Closeable {

    /**
     * Held from a successful lock or tryLock until unlock.
     */
    private FileLock lock = null;

    private String path;

    private RandomAccessFile file = null;

    private FileChannel channel = null;

    private boolean fileBased = true;

    private Semaphore semaphore;

    private ProcessFileLock(String path) {
        super();
        this.path = path;
        this.fileBased = !SdkSettings.hasFeature(4);
        this.openFile();
    }

    /**
     * Entries are never removed, so each path keeps its semaphore for the life of the process.
     */
    private static HashMap<String, Semaphore> semaphores = new HashMap<String, Semaphore>();

    /**
     * The semaphore is set up even when not file-based; file errors are logged and leave channel
     * null.
     */
    private void openFile() {
        synchronized (semaphores) {
            if (semaphores.containsKey(path)) {
                semaphore = semaphores.get(path);
            }else {
                semaphore = new Semaphore(1);
                semaphores.put(path, semaphore);
            }
        }
        if (fileBased) {
            try {
                final File f = new File(path);
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                if (!f.exists()) {
                    try {
                        f.createNewFile();
                    } catch (Throwable t) {
                        logError("FL", "", t);
                    }
                }
                file = new RandomAccessFile(path, "rw");
                channel = file.getChannel();
            } catch (Throwable e) {
                logError("FL", "", e);
            }
        }
    }

    public boolean tryLock() {
        try {
            // Blocks for the in-process permit; only the file lock attempt is non-blocking.
            semaphore.acquire();
            if (fileBased) {
                logDebug("FL", "tryLock");
                if (channel == null) {
                    openFile();
                }
                try {
                    if (channel == null) {
                        return false;
                    }
                    lock = channel.tryLock();
                } catch (Throwable t) {
                    return false;
                }
                // On a false result the permit is still held, so unlock still has to be called to
                // release it.
                return (lock == null)? false : true;
            }
            return true;
        }catch (Exception e){
            // An InterruptedException from acquire is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    public void lock() {
        try {
            semaphore.acquire();
            if (fileBased) {
                logDebug("FL", "lock");
                if (channel == null) {
                    openFile();
                }
                // Blocks until no other process holds the file lock.
                lock = channel.lock();
            }
        }catch (Exception e){
            throw sneakyThrow(e);
        }
    }

    public void unlock() {
        //用户lockfile后 文件锁会阻塞其它进程的操作  所有用信号量阻塞本进程的其它线程
        if (fileBased && lock != null) {
            logDebug("FL", "unlock");
            try {
                lock.release();
                lock = null;
            } catch (Throwable e) {

            }
        }

        synchronized (semaphore) {
            // Releasing only at zero permits keeps the count at one or below, so a second unlock
            // cannot let two threads in.
            if (semaphore.availablePermits() == 0) {
                semaphore.release();
            }
        }
    }

    /**
     * Closing the channel drops any file lock held on it, but the semaphore permit stays taken
     * until unlock.
     */
    public synchronized void close() {
        if (fileBased) {
            if (channel != null) {
                logDebug("FL", "close");
                try {
                    channel.close();
                    channel = null;
                } catch (Throwable e) {

                }
            }

            if (file != null) {
                try {
                    file.close();
                    file = null;
                } catch (Throwable e) {

                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    private static String lockDir = "";

    public static String getLockPath(Context context, String appKey) {
        // Resolved once per process and cached in lockDir; later calls reuse it, whatever context
        // they pass.
        if (TextUtils.isEmpty(lockDir)) {
            // Prefers the app's external dcsdk files directory when storage is mounted, and falls
            // back to files/dcsdk in internal storage otherwise.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalFilesDir = context.getExternalFilesDir("dcsdk");
                if (null == externalFilesDir) {
                    lockDir = context.getFilesDir().getPath() + File.separator + "dcsdk";
                }else {
                    lockDir = externalFilesDir.getPath();
                }
            } else {
                lockDir = context.getFilesDir().getPath() + File.separator + "dcsdk";
            }
            FileUtils2.createDirectory(lockDir);
        }
        // For app key "abc" this gives <lockDir>/abc.lock.
        return lockDir + File.separator + appKey + ".lock";
    }

    public static ProcessFileLock forContext(Context context, String appKey) {
        return ProcessFileLock.forPath(getLockPath(context, appKey));
    }

    public static synchronized ProcessFileLock forPath(String path) {
        // Returns a new instance on each call; instances share state only through the path-keyed
        // semaphore map.
        return new ProcessFileLock(path);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so any Throwable passes the
        // compiler here, and the return type lets callers write throw.
        throw (T) thrown;
    }
}
