/*
 * Keeps one JSON object per key in memory and mirrors it to a file named from the key under the
 * app's storage prefix. getInstance caches one persister per key in a static map, and the
 * constructor loads the file, falling back to an empty object. put updates the object and rewrites
 * the file, while getJSONObject reads a nested object. The file holds a single string written by
 * writeUTF and read by readUTF.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.json.JSONObject;

public class JsonPersister {
    /**
     * When true, errors are rethrown as RuntimeException, the file is reread on each has() call,
     * and an empty file resets the cached object.
     */
    protected static boolean rethrowErrors = false;

    private JSONObject json;
    private final String key;
    private File file;
    private String filePath;

    /**
     * One persister per key, shared by all callers; the map is read and written only inside
     * getInstance under the class lock.
     */
    private static HashMap<String, JsonPersister> instances = new HashMap<String, JsonPersister>();

    /**
     * The whole lookup is locked, so each key gets one instance, built and loaded on its first
     * lookup.
     */
    public static synchronized JsonPersister getInstance(String key) {
        JsonPersister i = null;
        if (instances.containsKey(key)) {
            i = instances.get(key);
        } else {
            synchronized (JsonPersister.class) {
                i = new JsonPersister(key);
                if (instances.containsKey(key)) {
                    i = instances.get(key);
                } else {
                    instances.put(key, i);
                }
            }
        }
        return i;
    }

    private JsonPersister(String key) {
        this.key = key;
        load();
        if (json == null) {
            json = new JSONObject();
        }
    }

    String getFilePath() {
        if (filePath != null) {
            return filePath;
        } else {
            Context context = ReportConfig.getAppContext();
            if (context != null && key != null) {
                // The path is computed lazily once the report config has an app context; until
                // then it stays null and file operations are skipped.
                filePath = FileUtils2.getStoragePrefix(context) + "QHA_JSON_PERSISTER_" + key;
            }
            return filePath;
        }
    }

    private RandomAccessFile openFile() {
        RandomAccessFile raf = null;
        String path = getFilePath();
        if (path != null) {
            try {
                if (file == null) {
                    file = new File(path);
                }
                // 确保父路径存在
                file.getParentFile().mkdirs();
                // 同步读写
                raf = new RandomAccessFile(file, "rws");
            } catch (Throwable t) {
                logError(t);
            }
        }
        return raf;
    }

    private void load() {
        readFromFile(rethrowErrors);
    }

    /**
     * When forceRefresh is true and the file is empty or missing, the in-memory object is dropped
     * and replaced by a new empty one; otherwise the previous object is kept.
     */
    private void readFromFile(boolean forceRefresh) {
        RandomAccessFile raf = openFile();
        if (raf != null) {
            String text = null;
            // 文件存在且有内容时读取
            if (file.exists() && file.length() > 0) {
                try {
                    text = raf.readUTF();
                } catch (Throwable t) {
                    logError(t);
                } finally {
                    try {
                        raf.close();
                    } catch (Throwable t1) {
                    }
                }
            } else {
                try {
                    raf.close();
                } catch (Throwable t1) {
                }
            }

            if (text != null && text.length() > 0) {
                try {
                    // A parse failure leaves the previous object in place, or rethrows when
                    // rethrowErrors is set.
                    json = new JSONObject(text);
                } catch (Throwable t) {
                    logError(t);
                }
            } else if (forceRefresh) {
                json = null;
            }

            if (json == null) {
                json = new JSONObject();
            }
        }
    }

    protected void save() {
        if (json == null) {
            return;
        }

        String text = json.toString();
        RandomAccessFile raf = openFile();
        if (raf != null) {
            try {
                // The file is not truncated first; readUTF reads only as many bytes as the
                // two-byte length prefix gives, so leftover bytes from a longer earlier write are
                // ignored. writeUTF holds at most 65535 encoded bytes, and a longer text throws
                // into logError.
                raf.writeUTF(text);
            } catch (Throwable t) {
                logError(t);
            } finally {
                try {
                    raf.close();
                } catch (Throwable t1) {
                }
            }
        }
    }

    protected boolean has(String key) {
        if (rethrowErrors) {
            load();
        }
        return json != null && json.has(key);
    }

    public JsonPersister put(String key, Object obj) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put(key, obj);
            save();
        } catch (Throwable t) {
            logError(t);
        }
        return this;
    }

    public JSONObject getJSONObject(String key) {
        JSONObject obj = null;
        if (has(key)) {
            try {
                obj = json.getJSONObject(key);
            } catch (Throwable t) {
                logError(t);
            }
        }
        return obj;
    }

    protected void logError(Throwable t) {
        t.printStackTrace();
        CommonUtil.logErrorMessage("QHA_JSON_PERSISTER", t.toString());
        if (rethrowErrors) {
            throw new RuntimeException(t);
        }
    }
}
