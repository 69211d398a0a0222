/*
 * Implements SharedPreferences over one JSON object file per name, kept in a qhcache folder under
 * the app cache directory. getInstance hands out one shared instance per name, and the constructor
 * starts a LoadThread that parses the file into the data map. Every getter, contains and edit()
 * first takes lock and waits in awaitLoaded until loadFromFile has set loaded and called
 * notifyAll. edit() returns a CachePrefsEditor bound to this instance. Registered listeners are
 * held weakly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

import static unnamed.CommonUtil.logDebug;
import static unnamed.CommonUtil.logError;

public class CachePrefs implements SharedPreferences {
    /**
     * Null when constructed with a null context, since no path is built and no load thread starts
     * then.
     */
    File file;
    /**
     * Null until loadFromFile replaces it with a fresh map; read it only after awaitLoaded has
     * returned.
     */
    Map<String,Object> data;
    /**
     * Volatile so the flag set by the loader thread is seen by readers; it is also changed under
     * lock for the wait/notify handshake.
     */
    private volatile boolean loaded = false;
    /**
     * Created lazily under instancesLock; entries are never removed, so each name keeps one
     * instance for the life of the process.
     */
    private static Map<String,SharedPreferences> instances;
    private static final Object instancesLock = new Object();
    /**
     * Weak keys let a registered listener be collected once nothing else references it; PRESENT is
     * only a placeholder value.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, Object> listeners = new WeakHashMap<OnSharedPreferenceChangeListener,Object>();
    private static final Object PRESENT = new Object();

    private CachePrefs(Context context, String name) {
        if(null != context) {
            // For name "foo" the path is <cacheDir>/qhcache/foo.
            file = new File(context.getCacheDir() + File.separator + "qhcache" + File.separator + name);
            loaded = false;
            data = null;
            startLoad();
        }
    }

    public static SharedPreferences getInstance(Context context,String name){
        synchronized (instancesLock) {
            // A null or empty name falls back to the shared default file name.
            if (TextUtils.isEmpty(name)) {
                name = "qdas_sp_data";
            }
            if (null == instances) {
                instances = new HashMap<String, SharedPreferences>();
            }
            SharedPreferences sp = instances.get(name);
            // Lookup and creation both happen under instancesLock, so concurrent callers asking
            // for one name get the same object.
            if (sp == null) {
                sp = new CachePrefs(context, name);
                instances.put(name, sp);
            }
            return sp;
        }
    }

    private void startLoad(){
        // Reset under lock before the loader starts, so readers wait for this load to finish.
        synchronized (lock){
            loaded = false;
        }
        new LoadThread(this,"QHSharedPreferencesImpl-load").start();
    }

    /**
     * Runs on the LoadThread; the !loaded check turns any repeat call into a no-op once a load has
     * finished.
     */
    final void loadFromFile(){
        synchronized (lock) {
            if (!loaded) {
                FileInputStream stream = null;
                try{
                    // The parent directory and an empty file are created on first use, so a
                    // missing file reads back as an empty map.
                    if(!file.getParentFile().exists()){
                        file.getParentFile().mkdirs();
                    }
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    stream = new FileInputStream(file);
                    byte[] buf = new byte[1024];
                    int len = -1;
                    // Reads the whole file in 1 KB chunks; read returns -1 at end of stream, which
                    // ends the loop.
                    while((len = stream.read(buf)) > 0){
                        bout.write(buf, 0, len);
                    }
                    buf = bout.toByteArray();
                    bout.close();
                    // Decoded with the platform default charset.
                    String text = new String(buf);
                    data = new HashMap<String, Object>();
                    // An empty file leaves data as an empty map instead of being handed to
                    // JSONObject.
                    if(!TextUtils.isEmpty(text)){
                        JSONObject object = new JSONObject(text);
                        Iterator<String> keyItr = object.keys();
                        String curKey = null;
                        Object curValue = null;
                        while(keyItr.hasNext()){
                            curKey = keyItr.next();
                            curValue = object.get(curKey);
                            // JSON numbers arrive as Integer or Long depending on size, or as Double
                            // for a float written with a fraction, which is kept as a Float.
                            if(curValue instanceof String){
                                data.put(curKey, (String)curValue);
                            }else if(curValue instanceof Integer){
                                data.put(curKey, (Integer)curValue);
                            }else if(curValue instanceof Boolean){
                                data.put(curKey, (Boolean)curValue);
                            }else if(curValue instanceof Float){
                                data.put(curKey, (Float)curValue);
                            }else if(curValue instanceof Double){
                                data.put(curKey, ((Double)curValue).floatValue());
                            }else if(curValue instanceof Long){
                                data.put(curKey, (Long)curValue);
                            }else {
                                data.put(curKey, (String)curValue);
                            }
                        }
                    }
                }catch (Exception e){
                    logError("QHSharedPreferencesImpl", "", e);
                } finally {
                    CommonUtil.closeQuietly(stream);
                    // Set in finally even when reading or parsing throws, so waiting readers are
                    // released by notifyAll.
                    loaded = true;
                    lock.notifyAll();
                }
            }
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        synchronized(lock) {
            listeners.put(listener, PRESENT);
        }

    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        synchronized(lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * startLoad can already synchronize on it.
     */
    final Object lock = new Object();

    /**
     * Must be called while holding lock, because wait needs the monitor; wait releases it so
     * loadFromFile can enter, and the loop rechecks loaded after each wakeup.
     */
    private void awaitLoaded() {
        while (!loaded){
            try{
                logDebug("QHSharedPreferencesImpl","is not loaded is waiting");
                lock.wait();
            }catch (InterruptedException e){

            }
        }
    }

    @Override
    public Map<String, ?> getAll() {
        synchronized (lock){
            awaitLoaded();
            // Returns a copy, so callers cannot change the cached map through it.
            return new HashMap<>(data);
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        synchronized (lock){
            awaitLoaded();
            String v = (String) data.get(key);
            return (v == null)?defaultValue : v;
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        synchronized (lock){
            awaitLoaded();
            Set<String> v = (Set<String>) data.get(key);
            return (v == null)?defaultValue : v;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        synchronized (lock){
            awaitLoaded();
            Integer v = (Integer) data.get(key);
            return (v == null)?defaultValue : v;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        synchronized (lock){
            awaitLoaded();
            // A small JSON number loads as an Integer, so it is widened here; for example, a
            // stored Integer 42 returns 42L.
            Long v = (data.get(key) instanceof Integer)?new Long((Integer)data.get(key)) : (Long) data.get(key);
            return (v == null)?defaultValue : v;
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        synchronized (lock){
            awaitLoaded();
            // A whole float is written as a JSON integer, so it reads back as Integer or Long.
            Object stored = data.get(key);
            Float v = (stored instanceof Number)?Float.valueOf(((Number)stored).floatValue()) : (Float) stored;
            return (v == null)?defaultValue : v;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        synchronized (lock){
            awaitLoaded();
            Boolean value =  (Boolean)  data.get(key);
            return (value == null)?defaultValue : value;
        }
    }

    @Override
    public boolean contains(String key) {
        synchronized (lock){
            awaitLoaded();
            return data.containsKey(key);
        }

    }

    @Override
    public Editor edit() {
        // Only waits for the load to finish; the editor itself is created outside the lock.
        synchronized (lock){
            awaitLoaded();
        }
        return new CachePrefsEditor(this);
    }
}
