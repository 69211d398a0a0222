package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * A bounded disk cache of string values: each key holds valueCount values, one file each
 * ("key.0", "key.1", ...). Reads mark an entry as used; past maxSize bytes or maxCount entries
 * the least recently used entries go. A new app version starts with an empty cache.
 */
public class DiskLruStore {
    private static final String VERSION_FILE = "version";
    private static final Pattern SAFE_KEY = Pattern.compile("[a-z0-9_-]{1,120}");

    final File directory;
    final int valueCount;
    private final long maxSize;
    private final int maxCount;

    DiskLruStore(File directory, int valueCount, long maxSize, int maxCount) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static DiskLruStore open(File directory, int appVersion, int valueCount, long maxSize, int maxCount) throws IOException {
        prepare(directory, appVersion);
        return new DiskLruStore(directory, valueCount, maxSize, maxCount);
    }

    /** Makes the directory and empties it when it was written by another app version. */
    static void prepare(File directory, int appVersion) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        if (!version.equals(readText(versionFile))) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            FileOutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(version.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
    }

    /** The file's text, or null when it cannot be read. */
    static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    String fileKey(String key) {
        return SAFE_KEY.matcher(key).matches() ? key : Md5Utils2.md5(key);
    }

    File valueFile(String key, int index) {
        return new File(directory, fileKey(key) + "." + index);
    }

    public synchronized CacheWriter edit(String key) {
        return new CacheWriter(this, key);
    }

    /** The entry, or null when one of its values is missing. */
    public synchronized CacheReader get(String key) throws IOException {
        String[] values = read(key);
        return values == null ? null : new CacheReader(values);
    }

    String[] read(String key) throws IOException {
        String[] values = new String[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.isFile()) {
                return null;
            }
            values[i] = readText(file);
            file.setLastModified(now);
        }
        return values;
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= valueFile(key, i).delete();
        }
        return removed;
    }

    /** Moves the written values in place of the entry's old ones, then trims the cache. */
    synchronized void commit(String key, File[] written) throws IOException {
        for (int i = 0; i < written.length; i++) {
            if (written[i] != null) {
                File target = valueFile(key, i);
                target.delete();
                if (!written[i].renameTo(target)) {
                    throw new IOException("cannot store " + target);
                }
            }
        }
        trim();
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        int count = 0;
        for (File file : files) {
            String name = file.getName();
            if (name.equals(VERSION_FILE) || name.endsWith(".tmp")) {
                continue;
            }
            size += file.length();
            if (name.endsWith(".0")) {
                count++;
            }
            if (size > maxSize || count > maxCount) {
                file.delete();
                String base = name.substring(0, name.lastIndexOf('.') + 1);
                for (int i = 0; i < valueCount; i++) {
                    new File(directory, base + i).delete();
                }
            }
        }
    }
}
