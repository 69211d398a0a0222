package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Editor of CachePrefs: the changes apply to the values in memory and the whole set is written
 * back to the JSON file.
 */
class CachePrefsEditor implements SharedPreferences.Editor {
    private final CachePrefs prefs;
    private final Map<String, Object> changes = new HashMap<String, Object>();
    private final Set<String> removals = new HashSet<String>();
    private boolean clear;

    CachePrefsEditor(CachePrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        changes.put(key, values == null ? null : new HashSet<String>(values));
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        changes.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        removals.add(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        clear = true;
        return this;
    }

    @Override
    public boolean commit() {
        synchronized (prefs.lock) {
            if (prefs.data == null) {
                prefs.data = new HashMap<String, Object>();
            }
            if (clear) {
                prefs.data.clear();
            }
            for (String key : removals) {
                prefs.data.remove(key);
            }
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                if (change.getValue() == null) {
                    prefs.data.remove(change.getKey());
                } else {
                    prefs.data.put(change.getKey(), change.getValue());
                }
            }
            return write();
        }
    }

    private boolean write() {
        if (prefs.file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(prefs.file);
            out.write(new JSONObject(prefs.data).toString().getBytes());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }

    @Override
    public void apply() {
        commit();
    }
}
