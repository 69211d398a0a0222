package com.qihoo.sdk.report.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.MultiprocessEditor;
import unnamed.PreferenceChangeReceiver;

/**
 * SharedPreferences that all processes of the app share: each instance reads and writes through
 * this class's own content provider, which keeps the real preference files in the main process
 * and broadcasts the changed keys to the listeners of every process. The static accessors
 * (getAuthorityUri, nameOf, listenersOf, isSafeMode, contextOf, modeOf, ...) are the ones
 * MultiprocessEditor, PreferenceChangeReceiver and MultiprocessPrefs call.
 */
public class MultiprocessSharedPreferences extends ContentProvider implements SharedPreferences {
    private static final String ACTION_CHANGED = ".MultiprocessSharedPreferences.CHANGED";
    private static final int TYPE_STRING = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_INT = 3;
    private static final int TYPE_FLOAT = 4;
    private static final int TYPE_BOOLEAN = 5;
    private static final int TYPE_CONTAINS = 6;
    private static final int TYPE_ALL = 7;
    private static final int TYPE_STRING_SET = 8;

    private static String authority;
    private static volatile Uri authorityUri;

    private Context context;
    private String name;
    private int mode;
    private boolean safeMode;
    private final Map<OnSharedPreferenceChangeListener, Object> listeners = new WeakHashMap<OnSharedPreferenceChangeListener, Object>();
    private PreferenceChangeReceiver receiver;

    /** Needed by the system to create the provider. */
    public MultiprocessSharedPreferences() {
    }

    private MultiprocessSharedPreferences(Context context, String name, int mode) {
        this.context = context;
        this.name = name;
        this.mode = mode;
        PackageManager pm = context.getPackageManager();
        this.safeMode = pm != null && pm.isSafeMode();
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return new MultiprocessSharedPreferences(context.getApplicationContext(), name, mode);
    }

    /** Start-up of the reporting: finds this provider's authority once. */
    public static class Initializer {
        public static void init(Context context) {
            findAuthority(context);
        }
    }

    /** The provider's uri; finds the authority first. */
    public static Uri getAuthorityUri(Context context) {
        findAuthority(context);
        return authorityUri;
    }

    /** The provider's uri once the authority is known. */
    public static Uri getAuthorityUri() {
        return authorityUri;
    }

    public static String nameOf(MultiprocessSharedPreferences prefs) {
        return prefs.name;
    }

    public static Map<OnSharedPreferenceChangeListener, Object> listenersOf(MultiprocessSharedPreferences prefs) {
        return prefs.listeners;
    }

    public static boolean isSafeMode(MultiprocessSharedPreferences prefs) {
        return prefs.safeMode;
    }

    public static Context contextOf(MultiprocessSharedPreferences prefs) {
        return prefs.context;
    }

    public static int modeOf(MultiprocessSharedPreferences prefs) {
        return prefs.mode;
    }

    /** True when e comes from a package manager (or provider process) that died. */
    public static boolean isPackageManagerDead(MultiprocessSharedPreferences prefs, RuntimeException e) {
        return e.getCause() instanceof DeadObjectException
                || (e.getMessage() != null && e.getMessage().contains("Package manager has died"));
    }

    /** Looks up the authority under which the manifest declares this provider. */
    public static void findAuthority(Context context) {
        if (authorityUri != null) {
            return;
        }
        synchronized (MultiprocessSharedPreferences.class) {
            if (authorityUri != null) {
                return;
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                if (info.providers != null) {
                    for (ProviderInfo provider : info.providers) {
                        if (MultiprocessSharedPreferences.class.getName().equals(provider.name)) {
                            authority = provider.authority;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not possible for the own package
            }
            if (authority == null) {
                throw new IllegalStateException("MultiprocessSharedPreferences is not declared in the manifest");
            }
            authorityUri = Uri.parse("content://" + authority);
        }
    }

    // ---- client side ----

    private Bundle get(String key, int type, Bundle extra) {
        if (safeMode) {
            return null;
        }
        try {
            Bundle args = extra != null ? extra : new Bundle();
            args.putString("K_SP_FILE_NAME", name);
            args.putString("K_SP_KEY", key);
            args.putInt("K_SP_VALUE_TYPE", type);
            return context.getContentResolver().call(getAuthorityUri(context), "SP_GET_M", null, args);
        } catch (RuntimeException e) {
            if (isPackageManagerDead(this, e)) {
                return null;
            }
            throw e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, ?> getAll() {
        Bundle b = get(null, TYPE_ALL, null);
        Object all = b == null ? null : b.getSerializable("K_RETURN_VALUE");
        return all instanceof Map ? (Map<String, ?>) all : new HashMap<String, Object>();
    }

    @Override
    public String getString(String key, String defValue) {
        Bundle args = new Bundle();
        args.putString("K_DEF_VALUE", defValue);
        Bundle b = get(key, TYPE_STRING, args);
        return b == null ? defValue : b.getString("K_RETURN_VALUE", defValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Bundle b = get(key, TYPE_STRING_SET, null);
        Object value = b == null ? null : b.getSerializable("K_RETURN_VALUE");
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Bundle args = new Bundle();
        args.putInt("K_DEF_VALUE", defValue);
        Bundle b = get(key, TYPE_INT, args);
        return b == null ? defValue : b.getInt("K_RETURN_VALUE", defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        Bundle args = new Bundle();
        args.putLong("K_DEF_VALUE", defValue);
        Bundle b = get(key, TYPE_LONG, args);
        return b == null ? defValue : b.getLong("K_RETURN_VALUE", defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        Bundle args = new Bundle();
        args.putFloat("K_DEF_VALUE", defValue);
        Bundle b = get(key, TYPE_FLOAT, args);
        return b == null ? defValue : b.getFloat("K_RETURN_VALUE", defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Bundle args = new Bundle();
        args.putBoolean("K_DEF_VALUE", defValue);
        Bundle b = get(key, TYPE_BOOLEAN, args);
        return b == null ? defValue : b.getBoolean("K_RETURN_VALUE", defValue);
    }

    @Override
    public boolean contains(String key) {
        Bundle b = get(key, TYPE_CONTAINS, null);
        return b != null && b.getBoolean("K_RETURN_VALUE", false);
    }

    @Override
    public Editor edit() {
        return new MultiprocessEditor(this);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            listeners.put(listener, this);
            if (receiver == null) {
                receiver = new PreferenceChangeReceiver(this);
                IntentFilter filter = new IntentFilter(context.getPackageName() + ACTION_CHANGED);
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
            }
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            if (listeners.isEmpty() && receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    // ---- provider side ----

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (extras == null) {
            return result;
        }
        SharedPreferences sp = getContext().getSharedPreferences(extras.getString("K_SP_FILE_NAME"), Context.MODE_PRIVATE);
        if ("SP_PUT_M".equals(method)) {
            Object map = extras.getSerializable("K_SP_VALUE");
            boolean ok = false;
            if (map instanceof Map) {
                ok = write(sp, extras.getString("K_SP_FILE_NAME"), (Map<String, Object>) map, false, true);
            }
            result.putBoolean("K_RETURN_VALUE", ok);
        } else if ("SP_GET_M".equals(method)) {
            String key = extras.getString("K_SP_KEY");
            switch (extras.getInt("K_SP_VALUE_TYPE")) {
                case TYPE_STRING:
                    result.putString("K_RETURN_VALUE", sp.getString(key, extras.getString("K_DEF_VALUE")));
                    break;
                case TYPE_LONG:
                    result.putLong("K_RETURN_VALUE", sp.getLong(key, extras.getLong("K_DEF_VALUE")));
                    break;
                case TYPE_INT:
                    result.putInt("K_RETURN_VALUE", sp.getInt(key, extras.getInt("K_DEF_VALUE")));
                    break;
                case TYPE_FLOAT:
                    result.putFloat("K_RETURN_VALUE", sp.getFloat(key, extras.getFloat("K_DEF_VALUE")));
                    break;
                case TYPE_BOOLEAN:
                    result.putBoolean("K_RETURN_VALUE", sp.getBoolean(key, extras.getBoolean("K_DEF_VALUE")));
                    break;
                case TYPE_CONTAINS:
                    result.putBoolean("K_RETURN_VALUE", sp.contains(key));
                    break;
                case TYPE_ALL:
                    result.putSerializable("K_RETURN_VALUE", new HashMap<String, Object>(sp.getAll()));
                    break;
                case TYPE_STRING_SET:
                    Set<String> set = sp.getStringSet(key, null);
                    if (set != null) {
                        result.putSerializable("K_RETURN_VALUE", new java.util.HashSet<String>(set));
                    }
                    break;
            }
        }
        return result;
    }

    /** uri: authority / name / "apply" or "commit"; selectionArgs: mode, clear flag. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return 0;
        }
        String prefsName = segments.get(0);
        boolean clear = selectionArgs != null && selectionArgs.length > 1 && Boolean.parseBoolean(selectionArgs[1]);
        Map<String, Object> changes = new HashMap<String, Object>();
        if (values != null) {
            for (String key : values.keySet()) {
                changes.put(key, values.get(key));
            }
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return write(sp, prefsName, changes, clear, "commit".equals(segments.get(1))) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private boolean write(SharedPreferences sp, String prefsName, Map<String, Object> changes, boolean clear, boolean commit) {
        SharedPreferences.Editor editor = sp.edit();
        if (clear) {
            editor.clear();
        }
        ArrayList<String> keys = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : changes.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value.toString());
            }
            keys.add(key);
        }
        boolean ok = true;
        if (commit) {
            ok = editor.commit();
        } else {
            editor.apply();
        }
        if (!keys.isEmpty()) {
            Intent intent = new Intent(getContext().getPackageName() + ACTION_CHANGED);
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("name", prefsName);
            intent.putExtra("value", (Serializable) keys);
            getContext().sendBroadcast(intent);
        }
        return ok;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
