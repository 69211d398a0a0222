/*
 * A SharedPreferences.Editor that buffers edits in a map and sends them in a single
 * ContentResolver update. The update goes to a URI built from the authority and the preferences
 * name, with apply or commit as the last segment. Every put, remove and clear locks on the editor.
 * A removal is stored as a null value, and clear only sets a flag, which is sent with the mode as
 * the selection arguments. apply and commit share writeChanges, and commit returns true when the
 * provider reports more than zero rows changed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 实现提交和应用变更的 SharedPreferences.Editor。
 */
public final class MultiprocessEditor
        implements SharedPreferences.Editor {
    final MultiprocessSharedPreferences preferences;
    /**
     * Maps each key to its new value, with null meaning remove. A later put of the same key
     * replaces the earlier one.
     */
    private final Map<String, Object> pending;
    private boolean clearRequested;

    /**
     * Instantiates a new Multiprocess editor.
     *
     * @param preferences the preferences
     */
    public MultiprocessEditor(MultiprocessSharedPreferences preferences) {
        this.preferences = preferences;
        pending = new HashMap<>();
        clearRequested = false;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        synchronized (this) {
            pending.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        synchronized (this) {
            // Copies the set, so later changes to the caller's set don't alter the pending edit. A
            // null set is kept as null, which the map holds the same way as a removal.
            pending.put(key, values == null ? null : new HashSet(values));
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        synchronized (this) {
            pending.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        synchronized (this) {
            pending.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        synchronized (this) {
            pending.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            pending.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        synchronized (this) {
            pending.put(key, null);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor clear() {
        synchronized (this) {
            // Clear does not drop pending puts; the flag and the map go out in the same update.
            clearRequested = true;
            return this;
        }
    }

    @Override
    public void apply() {
        writeChanges("apply");
    }

    @Override
    public boolean commit() {
        return writeChanges("commit");
    }

    private boolean writeChanges(String method) {
        boolean result = false;
        // Safe mode skips the write entirely: apply does nothing and commit returns false.
        if (MultiprocessSharedPreferences.isSafeMode(preferences)) return result;
        try {
            // The authority lookup runs only to bring out a package manager failure before
            // writing; its result is not used here.
            MultiprocessSharedPreferences.findAuthority(MultiprocessSharedPreferences.contextOf(preferences));
        } catch (RuntimeException e) {
            // A RuntimeException that isPackageManagerDead(preferences, e) accepts yields false, and
            // any other is rethrown. Other throwables are ignored and the write goes on.
            if (MultiprocessSharedPreferences.isPackageManagerDead(preferences, e)) return result;
            throw e;
        } catch (Throwable e) {
        }
        // For example, mode 0 with clear requested gives the arguments {"0", "true"}.
        String[] selectionArgs = {
                String.valueOf(MultiprocessSharedPreferences.modeOf(preferences)),
                String.valueOf(clearRequested)};
        synchronized (this) {
            // The path is getAuthorityUri(), then nameOf(preferences), then "apply" or "commit".
            Uri uri = Uri.withAppendedPath(
                    Uri.withAppendedPath(
                            MultiprocessSharedPreferences.getAuthorityUri(),
                            MultiprocessSharedPreferences.nameOf(preferences)),
                    method);
            // The cast works because the constructor creates pending as a HashMap.
            ContentValues contentValues = ValuesConverter.toContentValues((HashMap<String, Object>) pending);
            try {
                // A RuntimeException that isPackageManagerDead does not accept reaches the caller,
                // even from apply. Other throwables leave result false.
                result = MultiprocessSharedPreferences.contextOf(preferences).getContentResolver().update(uri, contentValues, null, selectionArgs) > 0;
            } catch (RuntimeException e) {
                if (!MultiprocessSharedPreferences.isPackageManagerDead(preferences, e)) {
                    throw e;
                }
            } catch (Throwable e) {
            }
            // Returning inside the lock keeps other threads' edits out until the update has
            // finished.
            return result;
        }
    }
}
