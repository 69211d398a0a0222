/*
 * Base class that stores one serialized object under a single key in a named private
 * shared-preferences file. Subclasses supply the key and the string conversion in both directions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 
 * 本地存储
 * 
 * @param <T> 存储的对象类型
 */
public abstract class PrefsStore3<T> {

    private String prefsName;
    private SharedPreferences prefs;

    public PrefsStore3(Context context, String prefsName) {
        this.prefsName = prefsName;
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    /** 序列化 */
    protected abstract String serialize(T object);

    /** 反序列化 */
    protected abstract T deserialize(String string);

    /** 存储的key */
    protected abstract String getStoreKey();

    public void save(T phoneCountryEntry) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getStoreKey(), serialize(phoneCountryEntry));
        editor.commit();
    }

    /**
     * Clears the whole preferences file, not just this store's key.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public T load() {

        String string = prefs.getString(getStoreKey(), "");

        // An empty or absent value returns null without calling deserialize.
        return TextUtils.isEmpty(string) ? null : deserialize(string);
    }
}
